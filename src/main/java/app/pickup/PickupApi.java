/*
 * Builds cart tokens and fetches pickup and local-delivery data from remote endpoints, turning
 * JSON responses into DeliveryOptions, DaySlots, StoreLocation, CalendarSettings and Product
 * objects. init must run first: it stores the controller in the static settings field, which
 * sendCheckoutUpdate later reads, then loads CartTokenStore and starts createCartToken, whose
 * per-product requests end in sendCheckoutUpdate. The static fields locationId, dateFormat,
 * defaultHeaders and settings are shared by every call. Most fetch methods log parse errors and
 * still report success with a partly filled result, while transport errors reach the caller as
 * "generic".
 */
package app.pickup;

import android.util.Log;

import app.config.AppConfig;
import app.config.CalendarSettings;
import app.config.Product;
import app.config.ProductReview;
import app.network.ApiCallback;
import app.network.StoreApi;
import app.core.resources.cart.token.CartTokenStore;

import com.qualaro.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PickupApi {
    /**
     * Nothing in this class assigns this; fetchStoreCalendar copies its current value into every
     * DaySlots it builds, so it must hold the wanted id before that fetch returns.
     */
    public static String locationId;
    /**
     * Shared yyyy-MM-dd formatter in the default time zone: it formats blackout days in
     * fetchStoreCalendar and parses minDate in fetchPickupLocations and fetchLocalDeliveryOptions.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Adds each product to the store cart with one request per product and collects the returned
     * line keys. When the last outstanding response arrives, it asks CartTokenStore for a token
     * and passes token and keys to sendCheckoutUpdate. The callback only ever gets onSuccess; an
     * empty string stands for failure. With an empty product list no request is sent and the
     * callback is never called.
     */
    private static void createCartToken(List<Product> products, final ApiCallback<String> callback) {
        try {
            // The %s takes the URL-encoded option string and %d the quantity, so option "123" with
            // quantity 2 gives .../cart/add.js?id=123&quantity=2.
            String basicUrl = AppConfig.STORE_URL + "/cart/add.js?id=%s&quantity=%d";
            final JSONArray itemsToCreate = new JSONArray();
            // A one-element array so the anonymous callbacks can change it. It counts outstanding
            // requests: raised before each request, lowered on each success or error, and the
            // response that brings it to zero finishes the flow. With three products and no early
            // replies it climbs to 3, and the third response takes it to 0.
            final int[] deep = {0};
            for (Product product :
                    products) {
                String url = String.format(basicUrl, StringUtils.encode(product.optionString), product.quantity);
                if (url.contains("http://")) url = url.replace("http://", "https://");
                deep[0] = deep[0] + 1;
                // Request headers come from defaultHeaders after passing through
                // CartTokenStore.cookie.
                StoreApi.fetchJsonWithBody(url, CartTokenStore.cookie(defaultHeaders), new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // A response without "key" throws here; the item is logged and left
                            // out, but the counter below still drops, so the flow can still
                            // finish.
                            String key = response.getString("key");
                            JSONObject item = new JSONObject();
                            item.put("key", key);
                            item.put("properties", new JSONArray());
                            itemsToCreate.put(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Lowered outside the try so a parse failure still counts this request as
                        // done.
                        deep[0] = deep[0] - 1;
                        if (deep[0] == 0) {
                            // Reached once per flow, by whichever response is last; only the items
                            // collected by then become line items.
                            CartTokenStore.create(true, new ApiCallback<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    try {
                                        String cartToken = response.getString("token");
                                        sendCheckoutUpdate(cartToken, itemsToCreate, callback);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // A token response without "token" ends the flow with an
                                        // empty string, the same signal as the other failures.
                                        callback.onSuccess("");
                                    }
                                }

                                @Override
                                public void onError(String code) {
                                    callback.onSuccess("");
                                    Log.e("Error cart token", code);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // If a failing request is the last one to finish, the flow ends here with
                        // an empty string and no token is requested, even if earlier adds
                        // succeeded; if an earlier one fails, the counter simply drops and a later
                        // success can still create the token.
                        deep[0] = deep[0] - 1;
                        if (deep[0] == 0) {
                            callback.onSuccess("");
                            Log.e("Error cart token", message);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors thrown while building or sending requests end the flow with an empty string.
            callback.onSuccess("");
        }
    }

    /**
     * Posts a checkouts/update payload for the cart token. The caller gets the token back whether the
     * post succeeds, fails or throws.
     */
    private static void sendCheckoutUpdate(final String cartToken, JSONArray itemsToCreate, final ApiCallback<String> callback) {
        try {
            // Marks the body as JSON and names the shop domain and the checkouts/update topic for
            // the receiving endpoint.
            JSONObject headers = new JSONObject();
            headers.put("Content-Type", "application/json");
            headers.put("X-Shopify-Shop-Domain", AppConfig.SHOPIFY_DOMAIN);
            headers.put("X-Shopify-Topic", "checkouts/update");
            JSONObject body;
            // The token is inserted as raw text and each line item still has an empty properties
            // array, which the replace below fills. The default note attribute sets the checkout
            // method to shipping.
            String bodyString = String.format("{\"cart_token\":\"%s\",\"line_items\":%s,\"note_attributes\":[{\"name\":\"Checkout-Method\",\"value\":\"shipping\"}]}", cartToken, itemsToCreate.toString());
            String orderAttributes = "[{\"name\":\"_ZapietId\", \"value\":\"" + cartToken + "\"}]";
            // Fills every item's empty properties with a _ZapietId entry holding the cart token. For
            // example, {"key":"k1","properties":[]} becomes
            // {"key":"k1","properties":[{"name":"_ZapietId","value":"<cartToken>"}]}.
            bodyString = bodyString.replace("\"properties\":[]", "\"properties\":" + orderAttributes);
            // Reparsed into an object so note_attributes can be swapped as a whole for pickup.
            body = new JSONObject(bodyString);
            // Type 2 is the value deliveryTypeName maps to "pickup". This needs settings set by
            // init and a selected store; any exception here is caught below and the token is still
            // returned.
            if (settings.deliveryType == 2) {
                String att = "[{\"name\":\"Checkout-Method\",\"value\":\"pickup\"},{\"name\":\"Pickup-Location-Id\",\"value\":\"" + settings.getSelectedStore().getId() + "\"}]";
                body.put("note_attributes", new JSONArray(att));
            }
            // The 'Z' is a quoted literal, not a zone pattern letter, so the time is printed in UTC.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String date = sdf.format(new Date());
            // updated_at carries the current instant in UTC with millisecond precision.
            body.put("updated_at", date);
            // The response is ignored: success and error both hand the token to the caller, so a
            // failed post does not block checkout.
            StoreApi.postJsonWithStatus(AppConfig.STOREPICKUP_CHECKOUTS_URL, headers, body, new ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    callback.onSuccess(cartToken);
                }

                @Override
                public void onError(String message) {
                    callback.onSuccess(cartToken);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onSuccess(cartToken);
        }
    }

    /**
     * Clamps a yyyy/MM/dd date to today: a date before today returns today's formatted string, and
     * today or later returns the input unchanged. If today formats as T, an input one day before T
     * returns T, while T itself or a later date comes back as given. The input must use slashes,
     * because that is the pattern parsed.
     */
    static String getValidMinDate(final String dateStr) {
        final Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // Formatting today and parsing it back drops the time of day, so the comparison below
        // works on whole days only.
        String currentDateStr = sdf.format(cal.getTime());
        Date startDate = null;
        Date currentDate = null;
        try {
            startDate = sdf.parse(dateStr);
            currentDate = sdf.parse(currentDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (startDate.compareTo(currentDate) < 0)
            return currentDateStr;
        else if (startDate.compareTo(currentDate) == 0) {
            // same day: the given date is kept
        }
        return dateStr;
    }

    /**
     * Fetches one store's pickup calendar by GET. A "failure" status goes to onError with the
     * server's message; otherwise the weekly slots and blackout days are filled into a
     * DeliveryOptions. Parse errors after the status check are logged and whatever was filled so
     * far is still delivered through onSuccess. Transport errors become "generic".
     */
    public static void fetchStoreCalendar(final String store_id, final ApiCallback<DeliveryOptions> callback) {
        String url = AppConfig.BASE_API_URL + "/zapiet/store_pickup/fetchcalendar?domain=" + AppConfig.SHOPIFY_DOMAIN + "&appid=" + AppConfig.APP_ID + "&store_id=" + store_id;
        StoreApi.fetchJson(url, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                DeliveryOptions result = new DeliveryOptions();
                try {
                    // A response without "status" throws, is caught below, and the caller gets an
                    // empty DeliveryOptions as a success.
                    String status = response.getString("status");
                    if (status.equals("failure")) {
                        callback.onError(response.getString("message"));
                        return;
                    }
                    JSONObject calendar = response.getJSONObject("calendar");
                    JSONArray daysOfWeek = calendar.getJSONArray("daysOfWeek");
                    // Each daysOfWeek entry becomes one DaySlots whose slots are the string forms
                    // of its timeInterval values, in response order.
                    for (int i = 0; i < daysOfWeek.length(); i++) {
                        List<String> daySlots = new ArrayList<>();
                        DaySlots aDay = new DaySlots();
                        String day = daysOfWeek.getJSONObject(i).getString("day");
                        aDay.setDay(day);
                        JSONArray times = daysOfWeek.getJSONObject(i).getJSONArray("timeInterval");
                        for (int j = 0; j < times.length(); j++) {
                            daySlots.add(String.valueOf(times.get(j)));
                        }
                        aDay.setLocationId(locationId);
                        aDay.setSlots(daySlots);
                        result.days.add(aDay);
                    }
                    JSONArray blackoutArray = calendar.getJSONArray("disabled");
                    for (int i = 0; i < blackoutArray.length(); i++) {
                        try {
                            // Blackout entries look like [year,month,day]: brackets are stripped
                            // and the text split on commas. Only entries with exactly three parts
                            // are used, and a non-numeric part skips just that entry. The month
                            // goes straight into Calendar.MONTH, which counts from zero, so
                            // [y,0,15] is formatted as y-01-15.
                            String[] dateStrComp = String.valueOf(blackoutArray.get(i)).replace("[", "").replace("]", "").split(",");
                            if (dateStrComp.length == 3) {
                                Calendar blackoutCalendar = Calendar.getInstance();
                                blackoutCalendar.set(Calendar.YEAR, Integer.parseInt(dateStrComp[0]));
                                blackoutCalendar.set(Calendar.MONTH, Integer.parseInt(dateStrComp[1]));
                                blackoutCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateStrComp[2]));
                                Date day = blackoutCalendar.getTime();
                                // Blackouts are stored as yyyy-MM-dd; only the date part of
                                // blackoutCalendar is kept.
                                String date = dateFormat.format(day);
                                result.blackouts.add(date);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached after every non-failure response, including ones that threw part way.
                callback.onSuccess(result);
            }

            @Override
            public void onError(String message) {
                callback.onError("generic");
            }
        });
    }

    /**
     * Headers with a User-Agent value, used by createCartToken's cart requests. The JSON uses
     * single quotes, which org.json accepts; if parsing failed the field would stay null.
     */
    static JSONObject defaultHeaders = null;

    static {
        new CalendarSettings();
        try {
            defaultHeaders = new JSONObject("{'User-Agent': 'Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/67.0.3396.99 Safari/537.36'}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A pickup location as parsed by fetchPickupLocations. Text fields default to an empty string
     * except postalCode; openingHours starts null and is created on the first addOpeningHour, and
     * isClosedOn treats a null list as open every day.
     */
    public static class StoreLocation {
        String companyName = "";
        String addressLine1 = "";
        String addressLine2 = "";
        String city = "";
        String country = "";
        String state = "";
        String postalCode;
        String id = "";
        List<OpeningHour> openingHours;

        public void addOpeningHour(OpeningHour hour) {
            if (openingHours == null) openingHours = new ArrayList<>();
            openingHours.add(hour);
        }

        public String getAddressLine1() {
            return addressLine1;
        }

        public void setAddressLine1(String addressLine1) {
            this.addressLine1 = addressLine1;
        }

        public String getAddressLine2() {
            return addressLine2;
        }

        public void setAddressLine2(String addressLine2) {
            this.addressLine2 = addressLine2;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setTimezone(String timezone) {
        }
    }

    /**
     * Time slots for one weekday at one location. day is null until set, setSlots replaces the
     * list as a whole, and getSlots returns the stored list itself.
     */
    public static class DaySlots {
        String day;
        List<String> slots = new ArrayList<>();
        String locationId = "";

        public String getLocationId() {
            return locationId;
        }

        public String getDay() {
            return day;
        }

        public List<String> getSlots() {
            return slots;
        }

        public void setLocationId(String locationId) {
            this.locationId = locationId;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setSlots(List<String> slots) {
            this.slots = slots;
        }
    }

    /**
     * Result holder shared by the fetch methods, each filling a subset: fetchStoreCalendar sets
     * days and blackouts, fetchPickupLocations sets locations and minDate, and
     * fetchLocalDeliveryOptions sets locationId, days, minDateSlots, blackouts and minDate. Fields
     * not filled keep their empty-list or null defaults.
     */
    public static class DeliveryOptions {
        public List<StoreLocation> locations = new ArrayList<>();
        public List<DaySlots> days = new ArrayList<>();
        public List<String> blackouts = new ArrayList<>();
        public Date minDate;
        public DaySlots minDateSlots;
        public String locationId;

    }

    /**
     * An opening-hour row; isClosedOn reads only day and closed.
     */
    private static class OpeningHour {
        String day;

        Boolean closed = false;

        private OpeningHour(String day, String hour, Boolean closed) {
            this.day = day;
            this.closed = closed;
        }
    }

    /**
     * Posts an empty body to the calendar endpoint for local delivery and copies each key present
     * in the response into a CalendarSettings, clamping minDate with getValidMinDate. A parse
     * error stops the copying but the partly filled settings still go to onSuccess. The parsing
     * matches fetchPickupSettings line for line, so a change to one usually belongs in both.
     */
    public static void fetchLocalCalendarSettings(final ApiCallback<CalendarSettings> callback, String store_id) {
        try {
            JSONObject body = new JSONObject();
            String url = AppConfig.BASE_API_URL + "/fetch_calendar?appid=" + AppConfig.APP_ID + "&delivery_type=local_delivery&store_id=" + store_id;
            StoreApi.postWithCallback(url, body, new ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    CalendarSettings rps = new CalendarSettings();
                    try {
                        if (result.has("dates")) {
                            JSONArray dates = result.getJSONArray("dates");
                            ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < dates.length(); i++) {
                                list.add(dates.getString(i));
                            }
                            rps.setDates(list);
                        }
                        if (result.has("days")) {
                            JSONArray days = result.getJSONArray("days");
                            ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < days.length(); i++) {
                                list.add(days.getString(i));
                            }
                            rps.setDays(list);
                        }
                        if (result.has("type")) {
                            rps.setType(result.optString("type"));
                        }
                        if (result.has("status")) {
                            rps.setStatus(result.optString("status"));
                        }
                        if (result.has("minDate")) {
                            // minDate must use the yyyy/MM/dd pattern that getValidMinDate parses.
                            rps.setMinDate(getValidMinDate(result.optString("minDate")));
                        }
                        if (result.has("maxDate")) {
                            rps.setMaxDate(result.optString("maxDate"));
                        }
                        if (result.has("timezone")) {
                            rps.setTimezone(result.optString("timezone"));
                        }
                        if (result.has("interval")) {
                            // optInt yields 0 when the value cannot be read as a number.
                            rps.setInterval(result.optInt("interval"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onSuccess(rps);
                }

                @Override
                public void onError(String code) {
                    callback.onError("generic");
                }
            });
        } catch (Exception e) {
            // An exception while setting up the request is only logged; the callback receives
            // nothing.
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page of reviews for a product by GET and builds a Product with the average
     * rating, the reviews parsed from this page and a review count. Transport errors become
     * "generic"; parse errors are logged and the Product is still returned.
     */
    public static void fetchReviews(final ApiCallback<Product> callback, String productId, int page) {
        try {
            String url = AppConfig.BASE_API_URL + "/v1/reviews?appid=" + AppConfig.APP_ID + "&productid=" + productId + "&page=" + page;
            StoreApi.fetchJson(url, new ApiCallback<JSONObject>() {
                // Held by this callback object; each call of fetchReviews makes a new callback and
                // so a new Product.
                Product product = new Product();

                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        // Zero rating and count and an empty review list are set first, so a
                        // response that fails early still yields a usable Product.
                        product.setAverageRating(0f);
                        product.setRatingCount(0);
                        product.setReviewCount(0);
                        List<ProductReview> productReviews = new ArrayList<>();
                        product.setReviews(new ArrayList<ProductReview>());
                        // The rating arrives as a string; if it is missing or not numeric, the
                        // outer catch leaves the zeros and the empty review list.
                        float rating = Float.parseFloat(result.getString("rating"));
                        product.setAverageRating(rating);
                        for (int j = 0; j < result.getJSONArray("reviews").length(); j++) {
                            // Each review is parsed in its own try, so one malformed entry is
                            // skipped without losing the rest.
                            try {
                                ProductReview productReview = new ProductReview();
                                productReview.setCustomerName(result.getJSONArray("reviews").getJSONObject(j).getString("customer_name"));
                                productReview.setReviewContent(result.getJSONArray("reviews").getJSONObject(j).getString("content"));
                                productReview.setReviewTitle(result.getJSONArray("reviews").getJSONObject(j).getString("title"));
                                productReview.setTimestamp(result.getJSONArray("reviews").getJSONObject(j).getString("date"));
                                productReview.setRating((float) result.getJSONArray("reviews").getJSONObject(j).getDouble("rating"));
                                productReviews.add(productReview);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        product.setReviews(productReviews);
                        // The server's review_count, sent as a string, is preferred; without it
                        // the count is the number of reviews parsed from this page, so a page of
                        // 10 valid reviews gives 10.
                        if (result.has("review_count"))
                            product.setReviewCount(Integer.parseInt(result.getString("review_count")));
                        else product.setReviewCount(productReviews.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onSuccess(product);
                }

                @Override
                public void onError(String code) {
                    callback.onError("generic");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request and parsing as fetchLocalCalendarSettings but for store pickup, and the whole
     * response is logged before parsing.
     */
    public static void fetchPickupSettings(final ApiCallback<CalendarSettings> callback, String store_id) {
        try {
            final DeliveryOptions result = new DeliveryOptions();
            JSONObject body = new JSONObject();
            String url = AppConfig.BASE_API_URL + "/fetch_calendar?appid=" + AppConfig.APP_ID + "&delivery_type=store_pickup&store_id=" + store_id;
            StoreApi.postWithCallback(url, body, new ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    Log.d("Print response ", String.valueOf(result));
                    CalendarSettings rps = new CalendarSettings();
                    try {
                        if (result.has("dates")) {
                            JSONArray dates = result.getJSONArray("dates");
                            ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < dates.length(); i++) {
                                list.add(dates.getString(i));
                            }
                            rps.setDates(list);
                        }
                        if (result.has("days")) {
                            JSONArray days = result.getJSONArray("days");
                            ArrayList<String> list = new ArrayList<>();
                            for (int i = 0; i < days.length(); i++) {
                                list.add(days.getString(i));
                            }
                            rps.setDays(list);
                        }
                        if (result.has("type")) {
                            rps.setType(result.optString("type"));
                        }
                        if (result.has("status")) {
                            rps.setStatus(result.optString("status"));
                        }
                        if (result.has("minDate")) {
                            rps.setMinDate(getValidMinDate(result.optString("minDate")));
                        }
                        if (result.has("maxDate")) {
                            rps.setMaxDate(result.optString("maxDate"));
                        }
                        if (result.has("timezone")) {
                            rps.setTimezone(result.optString("timezone"));
                        }
                        if (result.has("interval")) {
                            rps.setInterval(result.optInt("interval"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onSuccess(rps);
                }

                @Override
                public void onError(String code) {
                    callback.onError("generic");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the app id, method name and, when given, the cart products, and builds a
     * DeliveryOptions with the pickup locations of the requested page plus a minimum date. A
     * "failure" status goes to onError as "generic". Each location needs id, company_name,
     * address_line_1, address_line_2, city, postal_code, country, timezone and opening_hours; a
     * missing one throws, ends the loop, and the caller gets the locations parsed so far with
     * minDate left null.
     */
    public static void fetchPickupLocations(final ApiCallback<DeliveryOptions> callback, int page, final JSONArray specialRestrictions) {
        try {
            final DeliveryOptions result = new DeliveryOptions();
            JSONObject body = new JSONObject();
            body.put("appid", AppConfig.APP_ID);
            body.put("method_name", "store_pickup");
            if (specialRestrictions != null) {
                body.put("cart_products", specialRestrictions);
            }
            String url = AppConfig.BASE_API_URL + "/delivery_options?appid=" + AppConfig.APP_ID + "&method_name=store_pickup&version=v2&page=" + page;
            StoreApi.postWithCallback(url, body, new ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        String status = response.getString("status");
                        if (status.equals("failure")) {
                            callback.onError("generic");
                            return;
                        }
                        JSONArray locations = response.getJSONArray("locations");
                        for (int i = 0; i < locations.length(); i++) {
                            StoreLocation loc = new StoreLocation();
                            loc.setId(locations.getJSONObject(i).getString("id"));
                            loc.setCompanyName(locations.getJSONObject(i).getString("company_name"));
                            loc.setAddressLine1(locations.getJSONObject(i).getString("address_line_1"));
                            loc.setAddressLine2(locations.getJSONObject(i).getString("address_line_2"));
                            loc.setCity(locations.getJSONObject(i).getString("city"));
                            loc.setPostalCode(locations.getJSONObject(i).getString("postal_code"));
                            loc.setCountry(locations.getJSONObject(i).getString("country"));
                            loc.setTimezone(locations.getJSONObject(i).getString("timezone"));
                            // state is preferred over province; with neither, the state stays an
                            // empty string.
                            if (locations.getJSONObject(i).has("state"))
                                loc.setState(locations.getJSONObject(i).getString("state"));
                            else if (locations.getJSONObject(i).has("province"))
                                loc.setState(locations.getJSONObject(i).getString("province"));
                            JSONArray hours = locations.getJSONObject(i).getJSONArray("opening_hours");
                            for (int j = 0; j < hours.length(); j++) {
                                String hour = hours.getJSONObject(j).getString("day");
                                // Builds text such as "09:00 - 17:00" from the open and close
                                // values.
                                String time = hours.getJSONObject(j).getString("open") + " - " + hours.getJSONObject(j).getString("close");
                                Boolean closed = hours.getJSONObject(j).getBoolean("closed");
                                loc.addOpeningHour(new OpeningHour(hour, time, closed));
                            }
                            result.locations.add(loc);
                        }
                        // With a calendar the minimum date is its minDate parsed as yyyy-MM-dd;
                        // without one it is the current instant from Joda-Time.
                        if (response.has("calendar")) {
                            String minDate = response.getJSONObject("calendar").getString("minDate");
                            result.minDate = dateFormat.parse(minDate);
                        } else {
                            result.minDate = org.joda.time.DateTime.now().toDate();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    callback.onSuccess(result);
                }

                @Override
                public void onError(String code) {
                    callback.onError("generic");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the postal code and, when given, the cart products, and builds a DeliveryOptions for
     * the single local-delivery location in the response. Weekly slots come from
     * locations.delivery, the first day's slots and minDate from calendar, and blackouts from
     * delivery.blackouts. Transport and setup errors both reach the caller as "generic".
     */
    static void fetchLocalDeliveryOptions(String pin, ApiCallback<DeliveryOptions> callback, JSONArray cartProducts) {
        try {
            final DeliveryOptions result = new DeliveryOptions();
            JSONObject body = new JSONObject();
            body.put("pincode", pin);
            if (cartProducts != null) {
                body.put("cart_products", cartProducts);
            }
            String url = AppConfig.BASE_API_URL + "/delivery_options?appid=" + AppConfig.APP_ID + "&method_name=local_delivery";
            StoreApi.postWithCallback(url, body, new ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // Here "locations" is a single object, not an array as in
                        // fetchPickupLocations.
                        String id = response.getJSONObject("locations").getString("id");
                        result.locationId = id;
                        JSONObject deliverySlots = response.getJSONObject("locations").getJSONObject("delivery");
                        List<DaySlots> daysSlotsList = new ArrayList<>();
                        // Always seven days in Sunday-first order, so each index in result.days
                        // matches its weekday.
                        String[] daysList = new String[]{"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
                        for (String day : daysList) {
                            // Stays null when the day is missing from the response, and that null
                            // is still added below, so days the store does not deliver on keep
                            // their place as null entries.
                            DaySlots daySlots = null;
                            try {
                                JSONObject daySlotsObject = deliverySlots.getJSONObject(day);
                                daySlots = new DaySlots();
                                daySlots.setDay(day);
                                List<String> slots = new ArrayList<>();
                                JSONArray slotArray = daySlotsObject.getJSONObject("slots").getJSONArray("slots");
                                for (int i = 0; i < slotArray.length(); i++) {
                                    JSONObject slotObject = slotArray.getJSONObject(i);
                                    String slot = "";
                                    try {
                                        slot = slotObject.getString("from") + " - " + slotObject.getString("until");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Slots missing "from" or "until" leave an empty string and
                                    // are dropped, so "10:00" and "12:00" give "10:00 - 12:00"
                                    // while a half-filled slot is skipped.
                                    if (slot.length() > 0) {
                                        slots.add(slot);
                                    }
                                }
                                daySlots.setLocationId(id);
                                daySlots.setSlots(slots);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            daysSlotsList.add(daySlots);
                        }
                        // Slots for the first deliverable day; if calendar.minDateSlots is missing
                        // or malformed, result.minDateSlots stays null.
                        DaySlots minDateSlots = null;
                        try {
                            JSONArray mindateSlotsArray = response.getJSONObject("calendar").getJSONArray("minDateSlots");
                            minDateSlots = new DaySlots();
                            List<String> minDateSlotTimes = new ArrayList<>();
                            for (int i = 0; i < mindateSlotsArray.length(); i++) {
                                JSONObject slotObject = mindateSlotsArray.getJSONObject(i);
                                // Set for every entry, so the last entry's day_of_week is the one
                                // kept.
                                minDateSlots.setDay(slotObject.getString("day_of_week"));
                                String slot = "";
                                try {
                                    slot = slotObject.getString("available_from") + " - " + slotObject.getString("available_until");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (slot.length() > 0) {
                                    minDateSlotTimes.add(slot);
                                }
                            }
                            minDateSlots.setLocationId(id);
                            minDateSlots.setSlots(minDateSlotTimes);
                            result.minDateSlots = minDateSlots;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Blackouts are kept as the raw string forms, unlike fetchStoreCalendar,
                        // which reformats them.
                        List<String> blackouts = new ArrayList<>();
                        for (int i = 0; i < deliverySlots.getJSONArray("blackouts").length(); i++) {
                            blackouts.add(String.valueOf(deliverySlots.getJSONArray("blackouts").get(i)));
                        }
                        // days and blackouts are assigned only after the blackouts parse; if that
                        // step throws, result keeps empty lists and a null minDate while
                        // locationId and minDateSlots are already set.
                        result.blackouts = blackouts;
                        result.days = daysSlotsList;
                        String minDate = response.getJSONObject("calendar").getString("minDate");
                        // calendar.minDate must be yyyy-MM-dd to match dateFormat.
                        result.minDate = dateFormat.parse(minDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback.onSuccess(result);
                }

                @Override
                public void onError(String code) {
                    Log.d("Zapiet_Delivery", code);
                    callback.onError("generic");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other fetches, a setup error here also reports "generic" to the caller.
            callback.onError("generic");
        }
    }

    /**
     * Controller stored by init; sendCheckoutUpdate reads its deliveryType and selected store, so
     * it is null until init has run.
     */
    static ZapietDeliveryController settings = null;

    /**
     * True only if some opening hour has exactly this day name (case-sensitive equals) and is
     * flagged closed. No hours, or no matching day, counts as open; with duplicate entries for a
     * day, any closed one wins.
     */
    static boolean isClosedOn(StoreLocation nearestLocation, String day) {
        if (nearestLocation.openingHours == null) return false;
        for (OpeningHour hour :
                nearestLocation.openingHours) {
            if (hour.day.equals(day) && hour.closed) return true;
        }
        return false;
    }

    public static void init(ZapietDeliveryController settings, final List<Product> products, final ApiCallback<String> callback) {
        // Stored before anything else because the checkout update at the end of the token flow
        // reads it.
        PickupApi.settings = settings;
        // Token creation starts whether loading succeeds or fails; the callback finally receives
        // the cart token or an empty string.
        CartTokenStore.load(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                createCartToken(products, callback);
            }

            @Override
            public void onError(String code) {
                createCartToken(products, callback);
            }
        });
    }

    /**
     * Maps 0 to "shipping", 1 to "delivery", and every other value, 2 and negatives included, to
     * "pickup", in line with sendCheckoutUpdate treating 2 as pickup.
     */
    static String deliveryTypeName(int deliveryType) {
        if (deliveryType == 0) return "shipping";
        else if (deliveryType == 1) return "delivery";
        else return "pickup";
    }
}
