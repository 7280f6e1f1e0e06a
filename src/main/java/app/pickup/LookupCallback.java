/*
 * Handles the calendar-settings reply that follows a successful zipcode lookup. On success it
 * applies the settings to the controller's shared date picker, and on either outcome it closes the
 * progress dialog.
 */
package app.pickup;

import app.config.CalendarSettings;
import app.network.ApiCallback;

import com.qualaro.utils.StringUtils;

class LookupCallback implements ApiCallback<CalendarSettings> {

    final ZipcodeCallback zipcodeCallback;

    LookupCallback(ZipcodeCallback callback) {
        this.zipcodeCallback = callback;
    }

    @Override
    public void onSuccess(CalendarSettings result) {
        StringUtils.applyCalendarSettings(zipcodeCallback.controller.datePicker, result);

        zipcodeCallback.controller.dismissProgressDialog();
    }

    @Override
    public void onError(String error) {
        zipcodeCallback.controller.dismissProgressDialog();

    }
}
