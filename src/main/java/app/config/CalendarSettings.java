package app.config;

import java.util.ArrayList;

/**
 * Which days the delivery or pickup calendar lets a shopper pick: from minDate to maxDate
 * (yyyy/MM/dd), less, for the type "disabled", the listed dates (yyyy/MM/dd) and week days
 * ("monday"); for any other type only those dates and days.
 */
public class CalendarSettings {
    /**
     * Both lists start empty, so until they are set no date or week day is listed.
     */
    private ArrayList<String> dates = new ArrayList<>();
    private ArrayList<String> days = new ArrayList<>();
    /**
     * "disabled" is the default, so the listed dates and days are taken out of the min to max
     * range unless another type is set.
     */
    private String type = "disabled";
    private String status;
    /**
     * minDate and maxDate are yyyy/MM/dd strings and stay null until set.
     */
    private String minDate;
    private String maxDate;
    private String timezone;
    private int interval;

    public ArrayList<String> getDates() {
        return dates;
    }

    public void setDates(ArrayList<String> dates) {
        this.dates = dates;
    }

    public ArrayList<String> getDays() {
        return days;
    }

    public void setDays(ArrayList<String> days) {
        this.days = days;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMinDate() {
        return minDate;
    }

    public void setMinDate(String minDate) {
        this.minDate = minDate;
    }

    public String getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(String maxDate) {
        this.maxDate = maxDate;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
