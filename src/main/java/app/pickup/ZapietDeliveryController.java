/*
 * Drives a checkout section where the user picks shipping (type 0), local delivery (type 1) or
 * store pickup (type 2). Setup reads the add-on config into fields, highlights the default type
 * and builds one shared date picker. Choosing type 1 or 2 resets any date choice and sends the
 * current cart lines to PickupApi, storing the returned options in zapietData. Picking a date
 * matches its weekday against zapietData.days, fills the time spinner and writes the choice into
 * checkoutData, which isDeliverySelectionValid inspects before checkout. The chosen pickup store
 * is tracked as selectedIndex into zapietData.locations.
 */
package app.pickup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentActivity;

import app.config.AppConfig;
import app.config.Address;
import app.config.CalendarSettings;
import app.config.Product;
import app.network.ApiCallback;
import app.pickup.PickupApi.DaySlots;
import app.pickup.PickupApi.DeliveryOptions;
import app.pickup.PickupApi.StoreLocation;
import app.core.resources.cart.CartManager;
import app.core.resources.cart.CartUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.thefringedpineapple.R;
import com.qualaro.robin.activity.StoreListActivity;
import com.qualaro.utils.Localization;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.other.MessageDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZapietDeliveryController {

    /**
     * Package-private so ZipcodeCallback can show dialogs on the activity and read strings from
     * the context.
     */
    Activity activity = null;
    Context context = null;

    /**
     * Adapter for the in-page pickup store list. It is null until the first pickup-location lookup
     * succeeds, and the list click handler ignores clicks while it is null.
     */
    private StoreAdapter storeAdapter;

    /**
     * Index into zapietData.locations of the chosen pickup store, or -1 for none. It becomes 0
     * when a store list arrives, the clicked row on a click, or the position passed to
     * showSelectedStore.
     */
    private int selectedIndex = -1;

    /**
     * On and off icon URLs for each delivery type, read from the config's images object. An empty
     * URL makes loadDeliveryImages skip the Glide load for that icon.
     */
    private String shippingOffImageUrl = "";
    private String shippingOnImageUrl = "";

    private String storePickupOffImageUrl = "";
    private String storePickupOnImageUrl = "";

    private String localDeliveryOffImageUrl = "";
    private String localDeliveryOnImageUrl = "";

    /**
     * Icon edge length in pixels, used both for the icon layout params and the Glide size
     * override. loadConfig sets it, falling back to 40 passed through StringUtils.toPixels when
     * the config gives no positive size.
     */
    private int imageSize = 0;

    /**
     * Config switches read in loadConfig. datetimeStorePicker makes a store click fetch that
     * store's calendar, hideTimeSlot records a picked date without showing the time spinner, and
     * hideZipcodeLocalDelivery runs the local delivery lookup at once with an empty zipcode
     * instead of waiting for input.
     */
    private Boolean datetimeStorePicker = true, hideTimeSlot = false, hideZipcodeLocalDelivery = false;

    /**
     * Package-private so ZipcodeCallback can read it. When true, a valid zipcode reveals the date
     * section, and isDeliverySelectionValid requires a chosen date rather than just a valid
     * zipcode.
     */
    Boolean datetimeLocalDelivery = true;

    /**
     * Set true by a successful local delivery lookup and false when a type is selected or a lookup
     * fails. isDeliverySelectionValid consults it only when local delivery dates are off.
     */
    Boolean zipcodeValid = false;

    private boolean darkMode = false;
    /**
     * When true, store pickup opens StoreListActivity instead of listing stores here, and the
     * chosen store is passed back in through showSelectedStore.
     */
    private boolean storePickupSeparatePage = false;
    /**
     * Pattern for the Delivery-Date value written into checkoutData, replaced by the config's
     * output_date_format. The on-screen date field uses its own fixed pattern in the date
     * handlers.
     */
    private String outputDateFormat = "MMM dd, yyyy";
    /**
     * Color string for the selected tile's background, parsed with Color.parseColor. loadConfig
     * starts it from AppConfig.ACCENT_COLOR and prefers a non-empty bg_color from the config.
     */
    private String accentColor = "";
    /**
     * When true, the zipcode field is switched to plain text input so postal codes with letters
     * can be typed.
     */
    private boolean textPincodeEnabled = false;

    /**
     * Latest delivery options from PickupApi. The date handler reads days, minDate and
     * minDateSlots from it, and store selection indexes its locations. A store calendar fetch
     * swaps in only days and blackouts, so the locations list and selectedIndex stay aligned.
     */
    public DeliveryOptions zapietData;
    /**
     * Starts at 0 and may be changed by the config default in loadConfig; selectDeliveryType
     * overwrites it on every tile click.
     */
    public int deliveryType = 0;

    /**
     * Created once during view setup and shared by all types; each lookup's calendar settings are
     * applied onto this same instance, so limits from an earlier lookup stay until new ones
     * arrive.
     */
    DatePickerDialog datePicker;

    /**
     * Cart lines sent with the most recent lookup, rebuilt from the cart before each request as
     * objects holding variant_id, product_id, sku and quantity.
     */
    JSONArray cartItems;

    /**
     * Key/value pairs handed to checkout: method, location id, date, time and pickup address. Null
     * means nothing has been chosen; resetDateTimeFields sets it back to null and putDeliveryDate
     * starts a fresh object.
     */
    public JSONObject checkoutData = null;

    CartManager cart;

    /**
     * The single blocking progress dialog. showProgressDialog does not open a second one while
     * this one shows, so one dismiss closes it for all pending requests.
     */
    private AlertDialog progressDialog;

    /**
     * The activity variant needs a cart so the lookups can send the cart lines. The cart is
     * created before the views are set up, since the first lookup reads it when it builds
     * cartItems.
     */
    public ZapietDeliveryController(AppCompatActivity activity, Context context) {
        this.activity = activity;
        this.context = context;

        cart = new CartManager(context);

        // Reads config, wires the tiles and runs the first selectDeliveryType, which may already
        // start a network lookup that reads cart.
        setupDeliveryViews();

    }

    /**
     * The view variant looks up the top-level views inside the given view. Helpers that call
     * activity.findViewById still rely on the activity's layout.
     */
    public ZapietDeliveryController(Activity activity, Context context,  View view) {
        this.activity = activity;
        this.context = context;
        cart = new CartManager(context);

        setupDeliveryViewsIn(view);

    }

    /**
     * Adds the chosen store's company, address lines, city, postal code, country and id to
     * checkoutData, but only for store pickup with a store selected. It creates checkoutData when
     * it is null, which is how choosing a store without store dates still gives
     * isDeliverySelectionValid a non-null object.
     */
    private void putPickupLocation() {
        try {
            if (deliveryType == 2) {
                if (selectedIndex == -1) return;

                if (checkoutData == null) {
                    checkoutData = new JSONObject();
                }

                StoreLocation loc = zapietData.locations.get(selectedIndex);

                checkoutData.put("Pickup-Location-Company", loc.companyName);
                checkoutData.put("Pickup-Location-Address-Line-1", loc.addressLine1);

                if (loc.addressLine2.length() > 0) {
                    checkoutData.put("Pickup-Location-Address-Line-2", loc.addressLine2);
                }

                // When putDeliveryDate ran first, this replaces the slot's location id with the
                // store's own id.
                checkoutData.put("Delivery-Location-Id", loc.getId());

                checkoutData.put("Pickup-Location-City", loc.city);
                checkoutData.put("Pickup-Location-Postal-Code", loc.postalCode);
                checkoutData.put("Pickup-Location-Country", loc.country);

            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces checkoutData with a new object holding the method name, the slot's location id and
     * the date formatted with outputDateFormat, then lets putPickupLocation add the store address
     * for store pickup. Because the object is replaced, any Delivery-Time written earlier is
     * dropped.
     */
    private void putDeliveryDate(Date date, DaySlots slots) {
        try {
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputDateFormat);

            checkoutData = new JSONObject();

            checkoutData.put("Checkout-Method", PickupApi.deliveryTypeName(deliveryType));
            checkoutData.put("Delivery-Location-Id", slots.getLocationId());
            checkoutData.put("Delivery-Date", outputFormat.format(date));
            putPickupLocation();

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the on icon for the selected type and off icons for the other two; for type 1,
     * shipping and pickup load their off URLs and local delivery its on URL. A type outside 0 to 2
     * leaves all three URLs empty, so nothing loads.
     */
    private void loadDeliveryImages(int type) {
        try {
            ImageView shipping_image = (ImageView) activity.findViewById(R.id.zapiet_shipping_image);
            ImageView local_delivery_image = (ImageView) activity.findViewById(R.id.zapiet_local_delivery_image);
            ImageView store_pickup_image = (ImageView) activity.findViewById(R.id.zapiet_store_pickup_image);

            String shippingUrl = "";
            String pickupUrl = "";
            String deliveryUrl = "";

            Drawable placeholder = StringUtils.getPlaceholderDrawable(context, true);


            if (type == 0) {
                shippingUrl = shippingOnImageUrl;
                deliveryUrl = localDeliveryOffImageUrl;
                pickupUrl = storePickupOffImageUrl;

            } else if (type == 1) {
                shippingUrl = shippingOffImageUrl;
                deliveryUrl = localDeliveryOnImageUrl;
                pickupUrl = storePickupOffImageUrl;

            } else if (type == 2) {
                shippingUrl = shippingOffImageUrl;
                deliveryUrl = localDeliveryOffImageUrl;
                pickupUrl = storePickupOnImageUrl;
            }

            // Each icon is loaded as an imageSize square, centered inside, cached on disk and
            // shown with the placeholder until it arrives.
            if (shippingUrl.length() > 0) {
                RequestOptions options = new RequestOptions().override(imageSize, imageSize).centerInside().placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform();

                Glide
                    .with(context)
                    .load(shippingUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(shipping_image);
            }

            if (deliveryUrl.length() > 0) {
                RequestOptions options = new RequestOptions().override(imageSize, imageSize).centerInside().placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform();

                Glide
                        .with(context)
                        .load(deliveryUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(local_delivery_image);
            }

            if (pickupUrl.length() > 0) {
                RequestOptions options = new RequestOptions().centerInside().override(imageSize, imageSize).placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform();

                Glide
                        .with(context)
                        .load(pickupUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .into(store_pickup_image);
            }


        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears any previous date choice for the newly chosen store and shows an optional localized
     * notice. With store dates on it fetches the store's calendar before revealing the date
     * section; otherwise the store alone is recorded in checkoutData.
     */
    private void onPickupLocationSelected(StoreLocation location) {
        final LinearLayout dateTimeLayout = (LinearLayout) activity.findViewById(R.id.zapiet_date_time_linearlayout);

        resetDateTimeFields();

        // The notice appears only when the localized key has text; an empty value means no dialog.
        if (Localization.getValue("static_key_zapiet_pickup_location_selected").length() > 0) {
            MessageDialog message = new MessageDialog();

            message.show(activity, "", Localization.getValue("static_key_zapiet_pickup_location_selected"));
        }


        if (datetimeStorePicker) {
            try {
                final String locationId = location.id;

                PickupApi.fetchStoreCalendar(locationId, new ApiCallback<DeliveryOptions>(){
                    @Override
                    public void onSuccess(DeliveryOptions result) {

                        try {
                            // Only days and blackouts are taken from the store calendar, keeping
                            // zapietData.locations so selectedIndex still points at the same
                            // store.
                            zapietData.days = result.days;
                            zapietData.blackouts = result.blackouts;

                            dateTimeLayout.setVisibility(View.VISIBLE);

                            // Store-specific picker limits come from a second request keyed by the
                            // same location id; its failure is ignored and the picker keeps its
                            // previous settings.
                            PickupApi.fetchPickupSettings(new ApiCallback<CalendarSettings>(){
                                @Override
                                public void onSuccess(CalendarSettings storeResult) {
                                    StringUtils.applyCalendarSettings(datePicker, storeResult);
                                }

                                @Override
                                public void onError(String error) {

                                }
                            }, locationId);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String error) {
                        // Without a calendar no date can be picked, so the date section stays
                        // hidden.
                        dateTimeLayout.setVisibility(View.GONE);
                        Log.e("dsd", "" + error);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            dateTimeLayout.setVisibility(View.GONE);

            // resetDateTimeFields has just set checkoutData to null, so this call creates it again
            // holding only the pickup address and store id.
            putPickupLocation();
        }

    }

    /**
     * Empties the date field, hides the date section, its divider and the time row, and sets
     * checkoutData to null. After any new type, store or zipcode, a date has to be chosen again
     * before local delivery with dates or store pickup passes validation.
     */
    private void resetDateTimeFields() {
        LinearLayout dateTimeLayout = (LinearLayout) activity.findViewById(R.id.zapiet_date_time_linearlayout);
        FontEditText date_editText = (FontEditText) activity.findViewById(R.id.date_editText);
        date_editText.setTypeface(AppConfig.TYPEFACE_DEFAULT);
        LinearLayout timeLayout = (LinearLayout) activity.findViewById(R.id.time_layout);
        FrameLayout secondDivider = (FrameLayout) activity.findViewById(R.id.second_divider);

        date_editText.setText("");
        dateTimeLayout.setVisibility(View.GONE);
        secondDivider.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        checkoutData = null;
    }

    /**
     * Builds a non-cancelable dialog from the progress template. It returns early when one is
     * already showing, so overlapping lookups share one dialog.
     */
    private void showProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) return;

            LayoutInflater layoutInflaterAndroid = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View customDialogView = layoutInflaterAndroid.inflate(R.layout.template_progress_popup, null, false);
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.MyDialogTheme);
            alertDialogBuilder.setView(customDialogView);
            alertDialogBuilder.setCancelable(false);

            progressDialog = alertDialogBuilder.create();

            progressDialog.show();

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the message for the failing type, each a localized key with a string resource
     * fallback. Local delivery uses the date message when dates are on and the zipcode message
     * otherwise; any other type leaves the message empty.
     */
    private void showDeliveryError() {
        try {
            String message = "";

            if (deliveryType == 1) {
                if (datetimeLocalDelivery) {
                    message = Localization.getValue("static_key_zapiet_checkout_error_local_delivery", context.getResources().getString(R.string.invalid_zapiet_local_delivery_with_datetime_message));
                } else {
                    message = Localization.getValue("static_key_zapiet_checkout_error_zipcode", context.getResources().getString(R.string.invalid_zapiet_zipcode_message));
                }

            } else if (deliveryType == 2) {

                message = Localization.getValue("static_key_zapiet_checkout_error_store_pickup", context.getResources().getString(
                        R.string.invalid_zapiet_store_pickup_message));

            }

            MessageDialog messageDialog = new MessageDialog();

            messageDialog.show(activity, "", message);

        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches the section to the given type. It first clears the zipcode, the validity flag and
     * any date choice and hides the separate-page store summary, then sets visibility and tile
     * colors per type and finally loads the icons. Type 1 either looks up delivery at once or
     * wires the zipcode search; type 2 either opens StoreListActivity or fetches pickup stores for
     * this screen. Each call installs new listeners in place of earlier ones.
     */
    private void selectDeliveryType(final int type) {
        this.deliveryType = type;

        ListView store_lists = (ListView) activity.findViewById(R.id.store_lists);
        LinearLayout dateTimeLayout = (LinearLayout) activity.findViewById(R.id.zapiet_date_time_linearlayout);
        LinearLayout timeLayout = (LinearLayout) activity.findViewById(R.id.time_layout);
        final LinearLayout zipcodeLayout = (LinearLayout)activity.findViewById(R.id.zapiet_zipcode_layout);
        final ImageView zipSearch = (ImageView) activity.findViewById(R.id.zipsearch);
        final FontEditText zipcodeEditText = (FontEditText)activity.findViewById(R.id.zapiet_zipcode_editText);
        zipcodeEditText.setTypeface(AppConfig.TYPEFACE_DEFAULT);
        LinearLayout shippingLayout = (LinearLayout) activity.findViewById(R.id.zapiet_shipping_layout);
        LinearLayout local_delivery_layout = (LinearLayout) activity.findViewById(R.id.zapiet_local_delivery_layout);
        LinearLayout store_pickup_layout = (LinearLayout) activity.findViewById(R.id.zapiet_store_pickup_layout);

        LinearLayout selectedpickupLocation = (LinearLayout) activity.findViewById(R.id.selected_pickup_location_layout);
        selectedpickupLocation.setVisibility(View.GONE);

        FrameLayout divider = (FrameLayout) activity.findViewById(R.id.divider);
        FrameLayout secondDivider = (FrameLayout) activity.findViewById(R.id.second_divider);

        ImageView shipping_image = (ImageView) activity.findViewById(R.id.zapiet_shipping_image);
        ImageView local_delivery_image = (ImageView) activity.findViewById(R.id.zapiet_local_delivery_image);
        ImageView store_pickup_image = (ImageView) activity.findViewById(R.id.zapiet_store_pickup_image);

        TextView shipping_name = (FontTextView) activity.findViewById(R.id.zapiet_shipping_text);
        TextView local_delivery_name = (FontTextView) activity.findViewById(R.id.zapiet_local_delivery_text);
        TextView store_pickup_name = (FontTextView) activity.findViewById(R.id.zapiet_store_pickup_text);

        // Falls back to the app accent when no color was set, since Color.parseColor needs a
        // non-empty color string.
        if (accentColor.length() == 0) {
            accentColor = AppConfig.ACCENT_COLOR;
        }

        // Clearing the zipcode and date state on every switch means nothing chosen under a
        // previous type carries into checkoutData.
        zipcodeEditText.setText("");
        zipcodeValid = false;
        resetDateTimeFields();

        if (type == 0) {
            dateTimeLayout.setVisibility(View.GONE);
            store_lists.setVisibility(View.GONE);
            zipcodeLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            secondDivider.setVisibility(View.GONE);

            //selected background
            shippingLayout.setBackgroundColor(Color.parseColor(accentColor));
            local_delivery_layout.setBackgroundColor(Color.WHITE);
            store_pickup_layout.setBackgroundColor(Color.WHITE);

            // In dark mode only the tile backgrounds change; text and icon colors keep their
            // layout values.
            if (!darkMode) {
                shipping_name.setTextColor(Color.WHITE);
                local_delivery_name.setTextColor(Color.parseColor(AppConfig.PRIMARY_TEXT_COLOR));
                store_pickup_name.setTextColor(Color.parseColor(AppConfig.PRIMARY_TEXT_COLOR));

                shipping_image.setColorFilter(Color.WHITE);
                local_delivery_image.setColorFilter(null);
                store_pickup_image.setColorFilter(null);
            }


        } else if (type == 1) {
            divider.setVisibility(View.VISIBLE);
            zipcodeLayout.setVisibility(View.VISIBLE);
            secondDivider.setVisibility(View.GONE);
            dateTimeLayout.setVisibility(View.GONE);
            store_lists.setVisibility(View.GONE);

            if (textPincodeEnabled) {
                zipcodeEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            // A new flag per call, shared by the search button, the keyboard action and their
            // callbacks, so a second lookup is refused while one is pending; the lookup callbacks
            // set it back to false when the server answers.
            final AtomicReference<Boolean> lookupInProgress = new AtomicReference<Boolean>(false);

            // No zipcode input: the lookup is sent right away with an empty zipcode and the cart
            // lines, and its answer is handled like a typed zipcode's.
            if (hideZipcodeLocalDelivery) {
                zipcodeLayout.setVisibility(View.GONE);
                resetDateTimeFields();


                showProgressDialog();

                lookupInProgress.set(true);

                // Each cart product becomes one JSON object. A JSONException stops adding lines,
                // but the request is still sent with the lines built so far.
                cartItems = new JSONArray();
                try {
                    List<Product> products = CartUtils.getProducts(cart, "");

                    JSONObject productJson;
                    for (Product product: products) {
                        productJson = new JSONObject();

                        productJson.put("variant_id", StringUtils.idToString(product.optionString));
                        productJson.put("product_id", product.productID);
                        productJson.put("sku", product.sku);
                        productJson.put("quantity", product.quantity);

                        cartItems.put(productJson);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                PickupApi.fetchLocalDeliveryOptions("", new ApiCallback<DeliveryOptions>(){
                    @Override
                    public void onSuccess(DeliveryOptions result) {

                        try {
                            // The date section is shown only when local delivery uses dates;
                            // otherwise a valid zipcode is the whole choice.
                            if (datetimeLocalDelivery) {
                                dateTimeLayout.setVisibility(View.VISIBLE);
                            } else {
                                dateTimeLayout.setVisibility(View.GONE);
                            }

                            zipcodeValid = true;

                            // The valid notice is shown only when the localized key has its own
                            // text.
                            if (Localization.getValue("static_key_zapiet_zipcode_valid_message").length() > 0) {
                                MessageDialog message = new MessageDialog();

                                message.show(activity, "", Localization.getValue("static_key_zapiet_zipcode_valid_message", context.getString(R.string.zapiet_valid_zipcode_message)));
                            }

                            secondDivider.setVisibility(View.VISIBLE);
                            zapietData = result;

                            zipcodeEditText.clearFocus();

                            // The pending flag is cleared before the settings request, so a new
                            // search is allowed while the dialog still waits for the settings.
                            lookupInProgress.set(false);

                            // Fetches date limits for the location returned by the lookup and
                            // applies them to the shared picker; the progress dialog closes only
                            // when this second request answers.
                            PickupApi.fetchLocalCalendarSettings(new ApiCallback<CalendarSettings>() {
                                @Override
                                public void onSuccess(CalendarSettings storeResult) {
                                    StringUtils.applyCalendarSettings(datePicker, storeResult);

                                    dismissProgressDialog();
                                }

                                @Override
                                public void onError(String error) {
                                    dismissProgressDialog();

                                }
                            }, result.locationId);
                        } catch(Exception e) {
                            dismissProgressDialog();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String error) {
                        try {
                            dismissProgressDialog();

                            zipcodeEditText.clearFocus();
                            zipcodeValid = false;

                            MessageDialog message = new MessageDialog();

                            // Message precedence: a localized error text wins; otherwise the code
                            // "generic" maps to the app's long generic message, and any other
                            // error string is shown as it came.
                            String zipcodeErrorMessage = Localization.getValue("static_key_zapiet_zipcode_error_message");

                            if(zipcodeErrorMessage.length() == 0) {
                                if(error.equals("generic")) {
                                    zipcodeErrorMessage = context.getString(R.string.generic_long_error_message);
                                } else {
                                    zipcodeErrorMessage = error;
                                }

                            }

                            message.show(activity, "", zipcodeErrorMessage);

                            lookupInProgress.set(false);
                        } catch(Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, cartItems);
            } else {
                // The search button goes through validateZipcode, which also hides the keyboard.
                zipSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        resetDateTimeFields();

                        validateZipcode(activity, zipcodeEditText, lookupInProgress, dateTimeLayout, secondDivider);
                    }
                });

                // The keyboard action runs the same lookup but hands the answer to
                // ZipcodeCallback; returning false leaves the action unconsumed, so the editor's
                // default handling still runs.
                zipcodeEditText.setOnEditorActionListener((v, actionId, event) -> {
                    resetDateTimeFields();

                    // Empty input or a pending lookup sends nothing.
                    if(zipcodeEditText.getText().length() == 0) return false;
                    if(lookupInProgress.get()) return false;

                    showProgressDialog();

                    lookupInProgress.set(true);

                    cartItems = new JSONArray();
                    try {
                        List<Product> products = CartUtils.getProducts(cart, "");

                        JSONObject productJson;
                        for (Product product: products) {
                            productJson = new JSONObject();

                            productJson.put("variant_id", StringUtils.idToString(product.optionString));
                            productJson.put("product_id", product.productID);
                            productJson.put("sku", product.sku);
                            productJson.put("quantity", product.quantity);

                            cartItems.put(productJson);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    PickupApi.fetchLocalDeliveryOptions(zipcodeEditText.getText().toString(), new ZipcodeCallback(this, dateTimeLayout, secondDivider, zipcodeEditText, lookupInProgress), cartItems);

                    return false;
                });
            }

            //selected background
            shippingLayout.setBackgroundColor(Color.WHITE);
            local_delivery_layout.setBackgroundColor(Color.parseColor(accentColor));
            store_pickup_layout.setBackgroundColor(Color.WHITE);

            if (!darkMode) {
                shipping_name.setTextColor(Color.parseColor(AppConfig.PRIMARY_TEXT_COLOR));
                local_delivery_name.setTextColor(Color.WHITE);
                store_pickup_name.setTextColor(Color.parseColor(AppConfig.PRIMARY_TEXT_COLOR));

                shipping_image.setColorFilter(null);
                local_delivery_image.setColorFilter(Color.WHITE);
                store_pickup_image.setColorFilter(null);
            }


        } else if (type == 2){

            // Store choice happens in StoreListActivity; this screen shows only the summary of the
            // store picked there, which showSelectedStore fills in. The summary row is hidden here
            // when StoreListActivity.selectedStoreIndex is set and shown when it is -1.
            if (storePickupSeparatePage) {
                store_lists.setVisibility(View.GONE);
                dateTimeLayout.setVisibility(View.GONE);
                zipcodeLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);

                Intent nextPage = new Intent(context, StoreListActivity.class);
                context.startActivity(nextPage);

                //selected background
                shippingLayout.setBackgroundColor(Color.WHITE);
                local_delivery_layout.setBackgroundColor(Color.WHITE);
                store_pickup_layout.setBackgroundColor(Color.parseColor(accentColor));

                if(StoreListActivity.selectedStoreIndex != -1) {
                    selectedpickupLocation.setVisibility(View.GONE);
                } else {
                    selectedpickupLocation.setVisibility(View.VISIBLE);
                }

                if (!darkMode) {
                    shipping_name.setTextColor(Color.parseColor(AppConfig.PRIMARY_TEXT_COLOR));
                    local_delivery_name.setTextColor(Color.parseColor(AppConfig.PRIMARY_TEXT_COLOR));
                    store_pickup_name.setTextColor(Color.WHITE);

                    shipping_image.setColorFilter(null);
                    local_delivery_image.setColorFilter(null);
                    store_pickup_image.setColorFilter(Color.WHITE);
                }

            } else {


                store_lists.setVisibility(View.GONE);
                dateTimeLayout.setVisibility(View.GONE);

                zipcodeLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                secondDivider.setVisibility(View.GONE);


                // The in-page store list needs a lookup first, so the dialog blocks input until
                // the stores arrive.
                showProgressDialog();

                try {
                    cartItems = new JSONArray();
                    List<Product> products = CartUtils.getProducts(cart, "");

                    JSONObject productJson;
                    for (Product product: products) {
                        productJson = new JSONObject();

                        productJson.put("variant_id", StringUtils.idToString(product.optionString));
                        productJson.put("product_id", product.productID);
                        productJson.put("sku", product.sku);
                        productJson.put("quantity", product.quantity);

                        cartItems.put(productJson);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Asks for pickup stores with the cart lines. On success selectedIndex becomes 0
                // while checkoutData stays null, so a date or a store click is still needed before
                // validation passes.
                PickupApi.fetchPickupLocations(new ApiCallback<DeliveryOptions>() {
                    @Override
                    public void onSuccess(DeliveryOptions result) {

                        dismissProgressDialog();

                        if (result != null) {
                            zapietData = result;

                            // An empty store list still replaces zapietData but leaves the list
                            // and dividers hidden.
                            if (result.locations.size() == 0) {
                                store_lists.setVisibility(View.GONE);
                                return;
                            }

                            divider.setVisibility(View.VISIBLE);
                            store_lists.setVisibility(View.VISIBLE);
                            secondDivider.setVisibility(View.VISIBLE);

                            storeAdapter = new StoreAdapter(context, zapietData.locations);

                            selectedIndex = 0;

                            store_lists.setAdapter(storeAdapter);

                            StringUtils.fitListViewHeight(store_lists);

                        } else {
                            store_lists.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                            secondDivider.setVisibility(View.GONE);

                        }

                    }

                    @Override
                    public void onError(String error) {
                        dismissProgressDialog();

                        MessageDialog message = new MessageDialog();

                        if(error.equals("generic")) {
                            message.show(activity, "", context.getString(R.string.generic_long_error_message));
                        } else {
                            message.show(activity, "", error);
                        }
                    }
                }, 0, cartItems);

                // A click marks the row in the adapter, records selectedIndex and starts that
                // store's date setup. Clicks before the list has loaded are ignored.
                store_lists.setOnItemClickListener((parent, view, position, id) -> {

                    try {
                        if (storeAdapter == null) return;

                        if (position == -1) return;

                        secondDivider.setVisibility(View.VISIBLE);

                        selectedIndex = position;

                        storeAdapter.setSelectedPosition(position);
                        storeAdapter.notifyDataSetChanged();

                        onPickupLocationSelected(zapietData.locations.get(position));

                    } catch(Exception e) {
                        e.printStackTrace();
                    }

                });

                //selected background
                shippingLayout.setBackgroundColor(Color.WHITE);
                local_delivery_layout.setBackgroundColor(Color.WHITE);
                store_pickup_layout.setBackgroundColor(Color.parseColor(accentColor));

                if (!darkMode) {
                    shipping_name.setTextColor(Color.parseColor(AppConfig.PRIMARY_TEXT_COLOR));
                    local_delivery_name.setTextColor(Color.parseColor(AppConfig.PRIMARY_TEXT_COLOR));
                    store_pickup_name.setTextColor(Color.WHITE);

                    shipping_image.setColorFilter(null);
                    local_delivery_image.setColorFilter(null);
                    store_pickup_image.setColorFilter(Color.WHITE);
                }

            }


        }

        // Runs after the per-type branches so the icons match the type just stored in
        // deliveryType.
        loadDeliveryImages(type);

    }

    /**
     * Fills the time spinner with the day's slots and selects the first. It returns false when
     * there are no slots or anything fails, and the date handler then rejects the date.
     */
    private boolean setupTimeSpinner(final DaySlots slots) {
        try {
            final List<String> slotList = slots.getSlots();

            if (slotList.size() == 0) return false;

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.custom_simple_spinner_item, slotList);

            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            AppCompatSpinner spinners = (AppCompatSpinner)activity.findViewById(R.id.time_spinner);

            spinners.setAdapter(dataAdapter);

            spinners.setSelection(0);
            dataAdapter.notifyDataSetChanged();

            // The listener writes the picked slot text as Delivery-Time into whatever checkoutData
            // object is current when a selection event arrives; if checkoutData is null the
            // exception is only printed.
            spinners.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    if (position == -1) return;

                    try {
                        checkoutData.put("Delivery-Time", slotList.get(position));

                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            return true;

        } catch(Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Package-private so ZipcodeCallback and LookupCallback can close the dialog; it does nothing
     * when no dialog is showing.
     */
    final void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads delivery_options from the add-on config into the fields above. The options object and
     * every key read without a has() check are required: a missing one throws, the catch prints
     * it, and each setting after that point keeps its previous value. Without delivery_options
     * only accentColor is reset.
     */
    private void loadConfig() {
        try {

            accentColor = AppConfig.ACCENT_COLOR;

            final LinearLayout store_pickup_layout = (LinearLayout) activity.findViewById(R.id.zapiet_store_pickup_layout);
            LinearLayout shippingLayout = (LinearLayout) activity.findViewById(R.id.zapiet_shipping_layout);
            LinearLayout local_delivery_layout = (LinearLayout) activity.findViewById(R.id.zapiet_local_delivery_layout);

            ImageView shipping_image = (ImageView) activity.findViewById(R.id.zapiet_shipping_image);
            ImageView local_delivery_image = (ImageView) activity.findViewById(R.id.zapiet_local_delivery_image);
            ImageView store_pickup_image = (ImageView) activity.findViewById(R.id.zapiet_store_pickup_image);

            final LinearLayout dateTimeLayout = (LinearLayout) activity.findViewById(R.id.zapiet_date_time_linearlayout);
            final LinearLayout dateLinear = (LinearLayout)activity.findViewById(R.id.date_linear);

            if (AppConfig.addonConfigJson.has("delivery_options")) {

                // Once images exists, all six URLs must be present; a missing one stops the rest
                // of loadConfig.
                if (AppConfig.addonConfigJson.getJSONObject("delivery_options").has("images")) {
                    JSONObject imagesObject = AppConfig.addonConfigJson.getJSONObject("delivery_options").getJSONObject("images");

                    shippingOffImageUrl = imagesObject.getString("shipping_off");
                    shippingOnImageUrl = imagesObject.getString("shipping_on");
                    storePickupOffImageUrl = imagesObject.getString("store_pickup_off");
                    storePickupOnImageUrl = imagesObject.getString("store_pickup_on");
                    localDeliveryOffImageUrl = imagesObject.getString("local_delivery_off");
                    localDeliveryOnImageUrl = imagesObject.getString("local_delivery_on");

                }

                JSONObject options = AppConfig.addonConfigJson.getJSONObject("delivery_options").getJSONObject("options");

                if (options.has("hidezipcode_local_delivery")) {
                    hideZipcodeLocalDelivery = options.getBoolean("hidezipcode_local_delivery");
                }

                if (options.has("datetime_store_picker")) {
                    datetimeStorePicker = options.getBoolean("datetime_store_picker");
                }

                if (options.has("datetime_local_delivery")) {
                    datetimeLocalDelivery = options.getBoolean("datetime_local_delivery");
                }

                if (options.has("hidetimeslot_local_delivery")) {
                    hideTimeSlot = options.getBoolean("hidetimeslot_local_delivery");
                }

                if (options.has("storepickup_separate_page_enabled")) {
                    storePickupSeparatePage = options.getBoolean("storepickup_separate_page_enabled");
                }

                // The configured size is converted with StringUtils.toPixels, and only a positive
                // result resizes the three icon views.
                if (options.has("image_size")) {

                    imageSize = options.getInt("image_size");

                    imageSize = StringUtils.toPixels(imageSize);

                    if (imageSize > 0) {
                        ViewGroup.LayoutParams layoutParams = shipping_image.getLayoutParams();

                        layoutParams.height = imageSize;
                        layoutParams.width = imageSize;

                        shipping_image.setLayoutParams(layoutParams);

                        layoutParams = local_delivery_image.getLayoutParams();

                        layoutParams.height = imageSize;
                        layoutParams.width = imageSize;

                        local_delivery_image.setLayoutParams(layoutParams);

                        layoutParams = store_pickup_image.getLayoutParams();

                        layoutParams.height = imageSize;
                        layoutParams.width = imageSize;

                        store_pickup_image.setLayoutParams(layoutParams);

                    }

                }

                // The fallback covers a missing image_size and a size that converted to 0.
                if (imageSize == 0) {
                    imageSize = StringUtils.toPixels(40.0);
                }

                // Each tile is shown or hidden by its own enabled flag; hiding a tile does not
                // change deliveryType.
                if (options.getBoolean("local_delivery_enabled")) {
                    local_delivery_layout.setVisibility(View.VISIBLE);
                } else {
                    local_delivery_layout.setVisibility(View.GONE);
                }

                if (options.getBoolean("shipping_enabled")) {
                    shippingLayout.setVisibility(View.VISIBLE);
                } else {
                    shippingLayout.setVisibility(View.GONE);
                }

                if (options.getBoolean("store_pickup_enabled")) {
                    store_pickup_layout.setVisibility(View.VISIBLE);
                } else {
                    store_pickup_layout.setVisibility(View.GONE);
                }

                darkMode = options.getBoolean("dark_mode");

                outputDateFormat = options.getString("output_date_format");


                // Only 0, 1 or 2 change deliveryType; any other default keeps its current value.
                int defaultType = options.getInt("default");

                switch(defaultType) {
                    case 0:
                        deliveryType = 0;
                        break;
                    case 1:
                        deliveryType = 1;
                        break;
                    case 2:
                        deliveryType = 2;
                        break;
                }

                // An empty bg_color is ignored so the app accent stays in place.
                if (options.has("bg_color")) {
                    if (options.getString("bg_color").length() > 0) {
                        accentColor = options.getString("bg_color");
                    }

                }

                textPincodeEnabled = options.getBoolean("text_pincode_enabled");

            }
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * When the feature flag is off the whole section is hidden and nothing else is set up, so the
     * date picker and listeners stay unset. Otherwise labels come from localization with string
     * resource fallbacks, and loadConfig must run before selectDeliveryType because the default
     * type, colors and flags that call uses are loaded there.
     */
    private void setupDeliveryViews() {
        LinearLayout choose_deliveryOption_layout = (LinearLayout) activity.findViewById(R.id.zapiet_choose_delivery_option_layout);

        RelativeLayout zapiet_containerLayout = (RelativeLayout) activity.findViewById(R.id.zapietContainer);

        if(AppConfig.zapietDeliveryOptionsEnabled) {
            choose_deliveryOption_layout.setVisibility(View.VISIBLE);
            zapiet_containerLayout.setVisibility(View.VISIBLE);

            LinearLayout store_pickup_layout = (LinearLayout) activity.findViewById(R.id.zapiet_store_pickup_layout);
            LinearLayout shippingLayout = (LinearLayout) activity.findViewById(R.id.zapiet_shipping_layout);
            LinearLayout local_delivery_layout = (LinearLayout) activity.findViewById(R.id.zapiet_local_delivery_layout);

            TextView shipping_name = (FontTextView) activity.findViewById(R.id.zapiet_shipping_text);
            TextView local_delivery_name = (FontTextView) activity.findViewById(R.id.zapiet_local_delivery_text);
            TextView store_pickup_name = (FontTextView) activity.findViewById(R.id.zapiet_store_pickup_text);

            LinearLayout timeLayout = (LinearLayout) activity.findViewById(R.id.time_layout);
            final FontEditText date_editText = (FontEditText)activity.findViewById(R.id.date_editText);
            date_editText.setTypeface(AppConfig.TYPEFACE_DEFAULT);

            shipping_name.setText(Localization.getValue("static_key_zapiet_shipping", context.getString(R.string.shipping_text)));
            local_delivery_name.setText(Localization.getValue("static_key_zapiet_local_delivery", context.getString(R.string.delivery_slot_text)));
            store_pickup_name.setText(Localization.getValue("static_key_zapiet_store_pickup", context.getString(R.string.store_pickup_text)));

            loadConfig();

            selectDeliveryType(deliveryType);

            // The picker opens on the current date.
            Calendar cal = Calendar.getInstance();

            shippingLayout.setOnClickListener(v -> selectDeliveryType(0));

            local_delivery_layout.setOnClickListener(v -> selectDeliveryType(1));

            store_pickup_layout.setOnClickListener(v -> selectDeliveryType(2));


            // On a picked date, a weekday name with its first letter lowercased is derived and
            // compared with each DaySlots day. Every matching entry is handled in turn; a
            // rejection returns at once.
            datePicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                    final String dayOfTheWeek = new SimpleDateFormat("EEEE").format(new Date(year, monthOfYear, dayOfMonth - 1));
                    String day = dayOfTheWeek.substring(0, 1).toLowerCase()+dayOfTheWeek.substring(1);

                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, monthOfYear);
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    Date selectedDate = cal.getTime();
                    // When minDateSlots exist and the picked date formats the same as minDate,
                    // those slots replace the weekday's usual ones for that day only.
                    String selectedDateStrMatch = PickupApi.dateFormat.format(selectedDate);

                    for (int i = 0; i < zapietData.days.size(); i++) {
                        DaySlots slots = zapietData.days.get(i);

                        if (day.equals(slots.getDay())) {

                            if (zapietData.minDateSlots != null &&
                                    selectedDateStrMatch.equals(PickupApi.dateFormat.format(zapietData.minDate))) {
                                slots = zapietData.minDateSlots;
                            }

                            // For store pickup, a store closed on that weekday rejects the date
                            // with a message and leaves the date field empty.
                            if (deliveryType == 2 &&
                                    PickupApi.isClosedOn(zapietData.locations.get(selectedIndex), day)) {
                                MessageDialog messageDialog = new MessageDialog();

                                messageDialog.show(activity, context.getResources().getString(R.string.title_message_text),
                                        context.getResources().getString(R.string.store_pickup_blackout_error_message));

                                return;
                            }


                            // Without time slots the date alone is recorded and the time row stays
                            // hidden.
                            if (hideTimeSlot) {
                                timeLayout.setVisibility(View.GONE);

                                SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy");
                                date_editText.setText(displayFormat.format(selectedDate));

                                try {
                                    putDeliveryDate(selectedDate, slots);

                                } catch(Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // The date is shown and recorded only if the spinner could be
                                // filled; a day without slots shows the unavailable message
                                // instead.
                                if (setupTimeSpinner(slots)) {
                                    SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy");
                                    date_editText.setText(displayFormat.format(selectedDate));
                                    timeLayout.setVisibility(View.VISIBLE);

                                    try {
                                        putDeliveryDate(selectedDate, slots);

                                    } catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    MessageDialog messageDialog = new MessageDialog();

                                    messageDialog.show(activity, context.getResources().getString(R.string.title_message_text),
                                            context.getResources().getString(R.string.zapiet_delivery_slot_unavailable_message));

                                    return;
                                }

                            }
                        }
                    }
                }
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

            // The context must be a FragmentActivity to show the picker; otherwise the cast fails
            // and the exception is only printed.
            date_editText.setOnClickListener(v -> {
                try {
                    datePicker.show(((FragmentActivity) context).getSupportFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });


        } else {
            choose_deliveryOption_layout.setVisibility(View.GONE);
            zapiet_containerLayout.setVisibility(View.GONE);

        }

    }

    /**
     * Mirrors setupDeliveryViews step for step except where the top views come from; a change to
     * one date handler has to be made in both.
     */
    private void setupDeliveryViewsIn(View view) {
        LinearLayout choose_deliveryOption_layout = (LinearLayout) view.findViewById(R.id.zapiet_choose_delivery_option_layout);

        RelativeLayout zapiet_containerLayout = (RelativeLayout) view.findViewById(R.id.zapietContainer);

        if(AppConfig.zapietDeliveryOptionsEnabled) {
            choose_deliveryOption_layout.setVisibility(View.VISIBLE);
            zapiet_containerLayout.setVisibility(View.VISIBLE);

            LinearLayout store_pickup_layout = (LinearLayout) view.findViewById(R.id.zapiet_store_pickup_layout);
            LinearLayout shippingLayout = (LinearLayout) view.findViewById(R.id.zapiet_shipping_layout);
            LinearLayout local_delivery_layout = (LinearLayout) view.findViewById(R.id.zapiet_local_delivery_layout);

            TextView shipping_name = (FontTextView) view.findViewById(R.id.zapiet_shipping_text);
            TextView local_delivery_name = (FontTextView) view.findViewById(R.id.zapiet_local_delivery_text);
            TextView store_pickup_name = (FontTextView) view.findViewById(R.id.zapiet_store_pickup_text);

            LinearLayout timeLayout = (LinearLayout) view.findViewById(R.id.time_layout);
            final FontEditText date_editText = (FontEditText)view.findViewById(R.id.date_editText);
            date_editText.setTypeface(AppConfig.TYPEFACE_DEFAULT);

            shipping_name.setText(Localization.getValue("static_key_zapiet_shipping", context.getString(R.string.shipping_text)));
            local_delivery_name.setText(Localization.getValue("static_key_zapiet_local_delivery", context.getString(R.string.delivery_slot_text)));
            store_pickup_name.setText(Localization.getValue("static_key_zapiet_store_pickup", context.getString(R.string.store_pickup_text)));

            loadConfig();

            selectDeliveryType(deliveryType);

            Calendar cal = Calendar.getInstance();

            shippingLayout.setOnClickListener(v -> selectDeliveryType(0));

            local_delivery_layout.setOnClickListener(v -> selectDeliveryType(1));

            store_pickup_layout.setOnClickListener(v -> selectDeliveryType(2));


            // Same date handling as in setupDeliveryViews: weekday match, minDate override,
            // closed-store check, then the optional time spinner and putDeliveryDate.
            datePicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    final String dayOfTheWeek = new SimpleDateFormat("EEEE").format(new Date(year, monthOfYear, dayOfMonth - 1));
                    String day = dayOfTheWeek.substring(0, 1).toLowerCase()+dayOfTheWeek.substring(1);

                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.YEAR, year);
                    cal.set(Calendar.MONTH, monthOfYear);
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    Date selectedDate = cal.getTime();
                    String selectedDateStrMatch = PickupApi.dateFormat.format(selectedDate);

                    for (int i = 0; i < zapietData.days.size(); i++) {
                        DaySlots slots = zapietData.days.get(i);

                        if (day.equals(slots.getDay())) {

                            if (zapietData.minDateSlots != null &&
                                    selectedDateStrMatch.equals(PickupApi.dateFormat.format(zapietData.minDate))) {
                                slots = zapietData.minDateSlots;
                            }

                            if (deliveryType == 2 &&
                                    PickupApi.isClosedOn(zapietData.locations.get(selectedIndex), day)) {
                                MessageDialog messageDialog = new MessageDialog();

                                messageDialog.show(activity, context.getResources().getString(R.string.title_message_text),
                                        context.getResources().getString(R.string.store_pickup_blackout_error_message));

                                return;
                            }


                            if (hideTimeSlot) {
                                timeLayout.setVisibility(View.GONE);

                                SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy");
                                date_editText.setText(displayFormat.format(selectedDate));

                                try {
                                    putDeliveryDate(selectedDate, slots);

                                } catch(Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                if (setupTimeSpinner(slots)) {
                                    SimpleDateFormat displayFormat = new SimpleDateFormat("MMM dd, yyyy");
                                    date_editText.setText(displayFormat.format(selectedDate));
                                    timeLayout.setVisibility(View.VISIBLE);

                                    try {
                                        putDeliveryDate(selectedDate, slots);

                                    } catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    MessageDialog messageDialog = new MessageDialog();

                                    messageDialog.show(activity, context.getResources().getString(R.string.title_message_text),
                                            context.getResources().getString(R.string.zapiet_delivery_slot_unavailable_message));

                                    return;
                                }

                            }
                        }
                    }
                }
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

            date_editText.setOnClickListener(v -> {
                try {
                    datePicker.show(((FragmentActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });


        } else {
            choose_deliveryOption_layout.setVisibility(View.GONE);
            zapiet_containerLayout.setVisibility(View.GONE);

        }

    }


    /**
     * Takes the store list and position chosen in StoreListActivity and acts only for store pickup
     * with the separate-page option on. It fills the summary row, adopts the given options as
     * zapietData, sets selectedIndex and then runs the same date setup as an in-page click. Null
     * locations or a position of -1 hide the summary.
     */
    public void showSelectedStore(DeliveryOptions zapietData, int pos) {

        try {
            if(deliveryType != 2) return;

            if(!AppConfig.zapietDeliveryOptionsEnabled || !storePickupSeparatePage) return;

            TextView address1 = (FontTextView)activity.findViewById(R.id.store_address1);
            TextView address2 = (FontTextView)activity.findViewById(R.id.store_address2);
            TextView city = (FontTextView)activity.findViewById(R.id.store_city);
            TextView postalCode = (FontTextView)activity.findViewById(R.id.store_postal_code);
            TextView country = (FontTextView)activity.findViewById(R.id.store_country);

            LinearLayout selected_pickup_location = (LinearLayout)activity.findViewById(R.id.selected_pickup_location_layout);
            selected_pickup_location.setVisibility(View.GONE);

            TextView changeTxt = (FontTextView)activity.findViewById(R.id.change_text);

            // The change link reopens StoreListActivity so a different store can be chosen.
            changeTxt.setOnClickListener(v -> {

                Intent i = new Intent(context, StoreListActivity.class);

                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(i);


            });

            if(zapietData.locations != null && pos != -1) {
                StoreLocation selectedStoreItem = zapietData.locations.get(pos);

                selected_pickup_location.setVisibility(View.VISIBLE);

                address1.setText(selectedStoreItem.getCompanyName() + " - " + selectedStoreItem.getAddressLine1());

                if(selectedStoreItem.getAddressLine2().isEmpty()) {

                    address2.setVisibility(View.GONE);

                } else address2.setVisibility(View.VISIBLE);

                address2.setText(selectedStoreItem.getAddressLine2());
                String cityTxt = selectedStoreItem.getCity();
                // The state is appended only when present, so city "A" with state "B" shows "A, B"
                // and with no state just "A".
                if(selectedStoreItem.getState().length() > 0) {
                    cityTxt += ", " + selectedStoreItem.getState();
                }

                city.setText(cityTxt);
                postalCode.setText(selectedStoreItem.getPostalCode());
                country.setText(selectedStoreItem.getCountry());

                // Adopting the passed options keeps zapietData.locations aligned with pos for
                // getSelectedStore and getSelectedAddress.
                this.zapietData = zapietData;

                Log.d("zapietData ret size", String.valueOf(zapietData.locations.size()));

                this.selectedIndex = pos;

                onPickupLocationSelected(zapietData.locations.get(pos));

            } else {
                selected_pickup_location.setVisibility(View.GONE);

            }

        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the local delivery lookup for the typed zipcode from the search button. Empty input or
     * a pending lookup only hides the keyboard. Otherwise it shows the progress dialog, marks the
     * lookup pending, sends the zipcode with freshly built cart lines and hides the keyboard
     * straight after sending, without waiting for the answer.
     */
    void validateZipcode(Activity activity, FontEditText zipcodeEditText, AtomicReference<Boolean> lookupInProgress, LinearLayout dateTimeLayout, FrameLayout secondDivider) {
        resetDateTimeFields();

        if (zipcodeEditText.getText().length() == 0) {
            hideKeyboard(this.activity, zipcodeEditText);
            return;
        }

        if (lookupInProgress.get()) {
            hideKeyboard(this.activity, zipcodeEditText);
            return;

        }

        lookupInProgress.get();

        showProgressDialog();

        lookupInProgress.set(true);

        cartItems = new JSONArray();
        try {
            List<Product> products = CartUtils.getProducts(cart, "");

            JSONObject productJson;
            for(Product product : products) {
                productJson = new JSONObject();

                productJson.put("variant_id", StringUtils.idToString(product.optionString));
                productJson.put("product_id", product.productID);
                productJson.put("sku", product.sku);
                productJson.put("quantity", product.quantity);

                cartItems.put(productJson);
            }

        } catch(JSONException e) {
            e.printStackTrace();
        }

        // These callbacks handle the answer the same way as ZipcodeCallback: on success the date
        // section, valid flag and zapietData are updated before the calendar settings request, and
        // on error the zipcode is marked invalid and a message is shown.
        PickupApi.fetchLocalDeliveryOptions(zipcodeEditText.getText().toString(), new ApiCallback<DeliveryOptions>(){
            @Override
            public void onSuccess(DeliveryOptions result) {

                try {
                    if(datetimeLocalDelivery) {
                        dateTimeLayout.setVisibility(View.VISIBLE);
                    } else {
                        dateTimeLayout.setVisibility(View.GONE);
                    }

                    zipcodeValid = true;

                    if(Localization.getValue("static_key_zapiet_zipcode_valid_message").length() > 0) {
                        MessageDialog message = new MessageDialog();

                        message.show(ZapietDeliveryController.this.activity, "", Localization.getValue("static_key_zapiet_zipcode_valid_message", context.getString(R.string.zapiet_valid_zipcode_message)));
                    }

                    secondDivider.setVisibility(View.VISIBLE);
                    zapietData = result;

                    zipcodeEditText.clearFocus();

                    lookupInProgress.set(false);

                    // The dialog stays up until the calendar settings answer, whether they succeed
                    // or fail.
                    PickupApi.fetchLocalCalendarSettings(new ApiCallback<CalendarSettings>(){
                        @Override
                        public void onSuccess(CalendarSettings storeResult) {
                            StringUtils.applyCalendarSettings(datePicker, storeResult);

                            dismissProgressDialog();
                        }

                        @Override
                        public void onError(String error) {
                            dismissProgressDialog();

                        }
                    }, result.locationId);
                } catch(Exception e) {
                    dismissProgressDialog();

                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                try {
                    dismissProgressDialog();

                    zipcodeEditText.clearFocus();
                    zipcodeValid = false;

                    MessageDialog message = new MessageDialog();

                    String zipcodeErrorMessage = Localization.getValue("static_key_zapiet_zipcode_error_message");

                    if(zipcodeErrorMessage.length() == 0) {
                        if(error.equals("generic")) {
                            zipcodeErrorMessage = context.getString(R.string.generic_long_error_message);
                        } else {
                            zipcodeErrorMessage = error;
                        }

                    }

                    message.show(ZapietDeliveryController.this.activity, "", zipcodeErrorMessage);

                    lookupInProgress.set(false);
                } catch(Exception e) {
                    e.printStackTrace();
                }

            }
        }, cartItems);

        hideKeyboard(this.activity, zipcodeEditText);

    }


    /**
     * Returns null instead of throwing when no options are loaded or selectedIndex is -1 or out of
     * range; the exception is printed.
     */
    StoreLocation getSelectedStore() {
        StoreLocation location = null;

        try {
            location = zapietData.locations.get(selectedIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return location;
    }

    /**
     * Copies the selected store into a new Address for checkout and returns null when
     * selectedIndex is -1. Unlike getSelectedStore it does not catch, so zapietData has to be
     * loaded whenever selectedIndex is set.
     */
    public Address getSelectedAddress() {
        Address address = null;

        if (selectedIndex != -1) {
            address = new Address();

            StoreLocation location = zapietData.locations.get(selectedIndex);

            address.setAddress1(location.getAddressLine1());
            address.setAddress2(location.getAddressLine2());
            address.setCity(location.getCity());
            address.setCountry(location.getCountry());
            address.setState(location.getState());
            address.setZipcode(location.getPostalCode());
            address.setCompany(location.getCompanyName());
            address.setState(location.getState());

        }

        return address;
    }

    /**
     * Hides the soft keyboard shown for the given field's window.
     */
    protected void hideKeyboard(Activity activity, FontEditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Check before checkout. Any existing checkoutData passes, even without a Delivery-Time. With
     * no checkoutData, store pickup fails, local delivery fails when dates are on and otherwise
     * fails only when the zipcode is not valid, and shipping passes. Each failure shows the
     * matching message first; an exception is printed and the selection counts as valid.
     */
    public boolean isDeliverySelectionValid() {
        try {
            if (checkoutData == null) {
                if (deliveryType == 2) {
                    showDeliveryError();

                    return false;
                } else if (deliveryType == 1) {
                    if(datetimeLocalDelivery) {
                        showDeliveryError();

                        return false;
                    } else {
                        if (!zipcodeValid) {
                            showDeliveryError();

                            return false;
                        }

                    }

                }

            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return true;
    }

}
