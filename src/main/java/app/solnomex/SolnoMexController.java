/*
 * Drives the subscription purchase panel on a product details screen. The constructor looks up the
 * panel's views and asks the store API for the product's recurring-order offer, and
 * parseSubscriptionData turns the reply into a SubscriptionConfig and fills the length,
 * frequency-type and billing-plan spinners. Spinner and checkbox listeners write the user's
 * choices back into that config, call refreshListener.onUpdate and push the same values to
 * ProductDetailsActivity as custom attributes. Two fields share the config: config is the live one
 * and is null while one-time purchase is chosen, and savedConfig keeps it in the meantime. For
 * checkout, openRecurringCheckout posts a form body built from config and the logged-in customer
 * through BrowserActivity, while the static startRecurringCheckout first creates a cart and asks
 * the API for the body. The callbacks call refreshListener without a null check, so it should be
 * set before the offer reply arrives.
 */
package app.solnomex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.config.Address;
import app.config.AppConfig;
import app.config.AutoLoginResult;
import app.config.Product;
import app.network.ApiCallback;
import app.network.StoreApi;
import app.core.resources.cart.token.CartTokenStore;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.thefringedpineapple.R;
import com.qualaro.robin.activity.BrowserActivity;
import com.qualaro.robin.activity.ProductDetailsActivity;
import com.qualaro.utils.Localization;
import com.qualaro.utils.PriceFormatter;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.other.FontCheckBox;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.other.MessageDialog;
import com.qualaro.widget.other.RecursiveRadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SolnoMexController extends LocalizationActivity {
    /**
     * Static, so it is shared by every instance and by the static checkout flow.
     * showProgressDialog replaces it and dismissProgress closes it.
     */
    private static AlertDialog progressDialog;
    private FontTextView subscriptionLengthText;
    private LinearLayout prepayContainer;
    private FrameLayout oneTimeLayout;
    private FontTextView discountedPrepayPrice;
    private LinearLayout subscriptionTextContainer;
    private FontTextView subscriptionTitle;
    private Activity activity = null;
    private Context context = null;
    /**
     * Holds the config while one-time purchase is chosen. parseSubscriptionData also points it at
     * each freshly parsed config, so the spinner listeners can still reach the selection when
     * config is null.
     */
    private SubscriptionConfig savedConfig = null;
    private Spinner lengthSpinner;
    private Spinner frequencyTypeSpinner;
    private RecursiveRadioGroup purchaseTypeGroup;
    private RadioButton subscriptionRadio;
    private RadioButton oneTimeRadio;
    private FontCheckBox giftCheckBox;
    private FontCheckBox prepayCheckBox;
    private Product product = null;
    private Spinner billingPlanSpinner;
    private FontTextView titleText;
    FrameLayout billingPlanFrame;
    /**
     * Public and set by the owner of this controller. It is called after every change that alters
     * the price or the selection: the purchase type, a spinner pick or the prepay box.
     */
    public RefreshListener refreshListener;
    /**
     * The views are looked up in the given activity, so that activity's layout must already be
     * inflated. The offer request is started last, so every view field is assigned before its
     * callbacks can run.
     */
    @SuppressLint("ResourceAsColor")
    public SolnoMexController(Activity myActivity, final Context context, final Product product) {

        this.activity = myActivity;
        this.context = context;
        this.product = product;

        // This id comes from a library's R class rather than the app's own R; findViewById only
        // needs the integer to match a view in the activity's layout.
        this.lengthSpinner = (Spinner) activity.findViewById(androidx.preference.ktx.R.id.spinner);
        this.frequencyTypeSpinner = (Spinner) activity.findViewById(R.id.spinner1);
        this.purchaseTypeGroup = (RecursiveRadioGroup) activity.findViewById(R.id.bold_subscription_layout);
        this.subscriptionRadio = (RadioButton) activity.findViewById(R.id.subscription_radio_button);
        this.oneTimeRadio = (RadioButton) activity.findViewById(R.id.one_time_purchase_radio_button);
        this.giftCheckBox = (FontCheckBox) activity.findViewById(R.id.gifting_checkbox);
        this.prepayCheckBox = (FontCheckBox) activity.findViewById(R.id.prepay_checkbox);
        this.billingPlanFrame = (FrameLayout) activity.findViewById(R.id.frame_spinner3);
        this.titleText = (FontTextView) activity.findViewById(R.id.header_boldsubs_title);
        oneTimeLayout = (FrameLayout)  activity.findViewById(R.id.one_time_purchase_radio_button_layout);
        subscriptionTextContainer = (LinearLayout) activity.findViewById(R.id.subscription_text_container_layout);
        prepayContainer = (LinearLayout) activity.findViewById(R.id.prepay_container_layout);
        discountedPrepayPrice = (FontTextView) activity.findViewById(R.id.discounted_prepay_price_textview);
        subscriptionTitle = (FontTextView) activity.findViewById(R.id.subscription_title_textview);
        subscriptionLengthText = (FontTextView) activity.findViewById(R.id.subscription_length_textview);
        // Local, but the purchase-type lambda captures it to hide the spinners while one-time
        // purchase is chosen.
        LinearLayout spinnerContainer = (LinearLayout) activity.findViewById(R.id.spinner_container_layout);

        // Each label falls back to the bundled string resource when the localization lookup has no
        // value for its key.
        oneTimeRadio.setText(Localization.getValue("static_key_bold_subscription_one_time_purchase", context.getString(R.string.one_time_purchase_text)));
        prepayCheckBox.setText(Localization.getValue("static_key_bold_subscription_prepay",context.getString(R.string.prepay_text)));
        giftCheckBox.setText(Localization.getValue("static_key_bold_subscription_is_this_gift",context.getString(R.string.gifting_text)));
        // Uses getValue with no fallback, unlike the labels above, so the header shows whatever the
        // localization lookup yields for a missing key.
        titleText.setText(Localization.getValue("static_key_bold_subscription_title"));
        billingPlanSpinner = (Spinner) activity.findViewById(R.id.spinner3);
        // While one-time purchase is chosen, the subscription config is parked in savedConfig
        purchaseTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Nulling config makes hasRecurringSelection return false, and makes
            // addCustomAttributes, sendDataToProductDetails and updatePrepayOption skip their
            // work, until the subscription radio is checked again.
            if (checkedId == R.id.one_time_purchase_radio_button) {
                savedConfig = config;
                config = null;
                spinnerContainer.setVisibility(View.GONE);
            } else if (checkedId == R.id.subscription_radio_button) {
                // If no offer has been parsed yet, savedConfig is null and config stays null.
                config = savedConfig;
                spinnerContainer.setVisibility(View.VISIBLE);
            }
            // Runs for every checked-id change, including ids that match neither branch.
            refreshListener.onUpdate();
        });

        // Button tint lists need API 21. On older devices the radios and checkboxes keep their
        // default colours, and the two checkboxes also keep their default typeface, because the
        // setTypeface calls sit inside this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // ColorStateList picks the first state set that matches; the negated attribute matches
            // when the view is not checked. Unchecked controls therefore draw dark grey and
            // checked ones the accent colour.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_checked}, // unchecked
                            new int[]{android.R.attr.state_checked}  // checked
                    },
                    new int[]{
                            Color.DKGRAY
                            , Color.parseColor(AppConfig.ACCENT_COLOR)
                    }
            );

            oneTimeRadio.setButtonTintList(colorStateList);
            subscriptionRadio.setButtonTintList(colorStateList);
            prepayCheckBox.setButtonTintList(colorStateList);
            giftCheckBox.setButtonTintList(colorStateList);
            giftCheckBox.setTypeface(AppConfig.TYPEFACE_DEFAULT);
            prepayCheckBox.setTypeface(AppConfig.TYPEFACE_DEFAULT);
        }
        // Starts the offer request; the panel is filled in asynchronously from its callback.
        fetchRecurringOrderInfo(product);
    }

    /**
     * Builds the object that openRecurringCheckout consumes: the customer fields plus "url" and a
     * form-encoded "post_data" body. It needs a live config; any exception, including a null
     * config, ends in the catch and yields null.
     */
    private JSONObject buildCheckoutObject(Product cartItem) {
        try {

            JSONObject checkoutObj = buildCustomerObject();
            if (checkoutObj == null)
                return null;
            // The checkout address is built from the shop name and shop URL that
            // parseSubscriptionData stored.
            String url = "https://recurringcheckout.com/s/" + config.shopName + "/checkout/recurring_product" + "?" + "shop_url=" + config.shopUrl;

            checkoutObj.put("url", url);
            String postData = "";
            // The array-style keys each carry a single value, because one product is checked out.
            // Product id and quantity are appended as they are, while the variant id first goes
            // through StringUtils.idToString.
            postData += "product_id[]=" + cartItem.getProductID();
            postData += "&variant_id[]=" + StringUtils.idToString(cartItem.getOptionString());
            postData += "&quantities[]=" + cartItem.getQuantity();
            postData += "&quantity=" + cartItem.getQuantity();

            // Fixed-interval offers send the server's frequencyNum; otherwise the chosen length is
            // sent. For example, with fixedInterval false and length "6" selected, this appends
            // frequency_num=6.
            if (config.fixedInterval)
                postData += "&frequency_num=" + config.frequencyNum;
            else
                postData += "&frequency_num=" + config.totalRecurrences;

            // Prepaid fields are added only while the prepay box is checked. The gift flag is read
            // straight from the checkbox, so a gift tick left over after prepay was unchecked is
            // not sent.
            if (config.prepaidSelected) {
                postData += "&is_prepaid=on";
                postData += "&prepaid_length_id=" + config.selectedPrepaid.id;
                if (giftCheckBox.isChecked())
                    postData += "&is_gift=on";
            }

            // Only the display text is URL-encoded; the id is appended as is.
            postData += "&frequency_type=" + config.frequencyTypeId;
            postData += "&frequency_type_text=" + StringUtils.encode(config.frequencyTypeText);

            // The comparison ignores case, so "Ongoing" also yields an empty total_recurrences.
            if (config.totalRecurrences.equalsIgnoreCase("ongoing"))
                postData += "&total_recurrences=";
            else
                postData += "&total_recurrences=" + config.totalRecurrences;

            postData += "&csrf_bold_token=" + config.csrfToken;
            postData += "&group_id=" + config.groupId;
            // The customer query begins with "&" for each field, so it can be appended directly;
            // it is empty when nobody is logged in.
            postData += buildCustomerQuery();

            checkoutObj.put("post_data", postData);
            return checkoutObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Shows the message dialog, then requests the offer for this product and variant. Both
     * callbacks dismiss the dialog. A failure hides the purchase-type group, and a success parses
     * the offer and fills the labels. Tags and product type are URL-encoded because they are free
     * text.
     */
    private void fetchRecurringOrderInfo( final Product product) {
        MessageDialog.show(context);
        String shopifyVariantId = StringUtils.idToString(product.optionString);
        try {
            String endPoint = AppConfig.BASE_API_URL
                    + "/get_recurring_order_info?"
                    + "appid=" + AppConfig.APP_ID
                    + "&product_id=" + product.getProductID()
                    + "&variant_id=" + shopifyVariantId
                    + "&tags=" + StringUtils.encode(product.tags)
                    + "&product_type=" + StringUtils.encode(product.productType);

            StoreApi.fetchJson(endPoint, new ApiCallback<JSONObject>() {
                @Override
                public void onError(String error) {
                    // On a network or API error the subscription choice is never shown and config
                    // stays null, so the product is bought as a one-time purchase.
                    purchaseTypeGroup.setVisibility(View.GONE);
                    MessageDialog.dismiss();
                }

                @Override
                public void onSuccess(JSONObject result) {
                    MessageDialog.dismiss();
                    try {
                        String status = result.getString("status");
                        // A "failure" status means the product has no subscription offer; config
                        // is cleared so nothing downstream treats it as recurring.
                        if (status.equalsIgnoreCase("failure")) {
                            config = null;
                            purchaseTypeGroup.setVisibility(View.GONE);
                            return;
                        }
                        // Replaces config and savedConfig with a fresh object and wires up all
                        // three spinners.
                        parseSubscriptionData(result);
                        // Price fields are filled only for a positive discount. For a selling
                        // price of 20.00 and 10 percent, discountAmount is 2.00 and
                        // unformattedPrice is 18.00. With no discount, unformattedPrice keeps its
                        // default 0, and addCustomAttributes and sendDataToProductDetails report
                        // that value.
                        if(config.discountPercentage > 0) {
                            config.discountAmount = (product.sellingPrice * config.discountPercentage) / 100;
                            config.unformattedPrice = product.sellingPrice - config.discountAmount;
                            String subscribeSaveString = Localization.getValue("static_key_bold_subscription_subscribe_save");
                            // Without a secondary discount, the second key is looked up with the
                            // first template as its fallback.
                            if (config.secondaryDiscount == 0)
                                subscribeSaveString = Localization.getValue("static_key_bold_subscription_subscribe_save_without_secondary_discount", subscribeSaveString);

                            // "{{amount}}" is the discounted price and "{{discount_amount}}"
                            // the amount saved.
                            subscribeSaveString = subscribeSaveString.replace("{{discount}}", config.discountPercentage+"")
                                    .replace("{{amount}}", PriceFormatter.formatPrice(config.unformattedPrice,true))
                                    .replace("{{decimal_amount}}", PriceFormatter.formatPrice(config.unformattedPrice,false))
                                    .replace("{{discount_amount}}", PriceFormatter.formatPrice(config.discountAmount,true))
                                    .replace("{{discount_decimal_amount}}", PriceFormatter.formatPrice(config.discountAmount,false));

                            // The secondary amount is computed from the full selling price and is
                            // not subtracted from unformattedPrice. For example, 5 percent of
                            // 20.00 gives 1.00.
                            if (config.secondaryDiscount > 0) {
                                config.secondaryDiscountAmount = (product.sellingPrice * config.secondaryDiscount ) / 100;
                                subscribeSaveString = subscribeSaveString.replace("{{secondary_discount}}", config.secondaryDiscount +"")
                                        .replace("{{secondary_discount_amount}}", PriceFormatter.formatPrice(config.secondaryDiscountAmount,true))
                                        .replace("{{secondary_discount_decimal_amount}}", PriceFormatter.formatPrice(config.secondaryDiscountAmount,false));
                            }
                            // The same text is used for the panel title and the subscription radio
                            // label.
                            subscriptionTitle.setText(subscribeSaveString);
                            subscriptionRadio.setText(subscribeSaveString);
                        }
                        else
                        {
                            // Only the title changes here; the radio keeps the label it already
                            // has.
                            subscriptionTitle.setText(Localization.getValue("static_key_bold_subscription_title_no_discount"));
                        }
                        // These placeholders are upper case, unlike the price ones. FREQUENCY_TYPE
                        // gets the first frequency type, which parseSubscriptionData selects by
                        // default.
                        String subscriptionLengthString = Localization.getValue("static_key_bold_subscription_order_shipping_frequency_text");
                        subscriptionLengthString = subscriptionLengthString
                                .replace("{{FREQUENCY_NUM}}", config.frequencyNum)
                                .replace("{{FREQUENCY_TYPE}}", config.frequencyTypeText);
                        subscriptionLengthText.setText(subscriptionLengthString);
                        purchaseTypeGroup.setVisibility(View.VISIBLE);

                        // Subscription-only products hide the one-time choice and the radio, and
                        // show a plain text summary instead. Otherwise one-time is checked afresh,
                        // which fires the group listener and parks the config into savedConfig,
                        // also when an earlier offer on this page left it checked.
                        if (config.fixedIntervalOption) {
                            oneTimeLayout.setVisibility(View.GONE);
                            subscriptionRadio.setVisibility(View.GONE);
                            subscriptionTextContainer.setVisibility(View.VISIBLE);
                            subscriptionLengthText.setGravity(4);
                        } else {
                            oneTimeLayout.setVisibility(View.VISIBLE);
                            subscriptionRadio.setVisibility(View.VISIBLE);
                            subscriptionTextContainer.setVisibility(View.GONE);
                            oneTimeRadio.setChecked(false);
                            oneTimeRadio.toggle();
                            subscriptionLengthText.setGravity(2);
                        }

                        // In the branch that toggles one-time, config is already null at this
                        // point, so this call returns at once; only the subscription-only branch
                        // reaches the prepay setup here.
                        updatePrepayOption();

                        // Pre-order items never offer the subscription choice. The one-time toggle
                        // above has parked the config, so it is read from savedConfig.
                        if(savedConfig.preOrder)
                        {
                            purchaseTypeGroup.setVisibility(View.GONE);
                            // Notifies the owner again, because the group was hidden after the
                            // earlier update.
                            refreshListener.onUpdate();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            MessageDialog.dismiss();
        }
    }

    /**
     * Closes the shared dialog only if it exists and is still showing. Any exception from dismiss
     * is logged and ignored.
     */
    private static void dismissProgress(Activity activity) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the prepay box with its price text and wires up the prepay and gift listeners, or
     * hides and unchecks it when the offer has no prepaid option. It does nothing while config is
     * null. setOnCheckedChangeListener replaces any earlier listener, so repeated calls do not
     * stack handlers.
     */
    private void updatePrepayOption(){
        try {
            if(config == null)
                return;
            if (config.prepaidEnabled) {
                prepayContainer.setVisibility(View.VISIBLE);

                prepayCheckBox.setOnCheckedChangeListener((button,check) -> onPrepayToggled(check, product));
                // The gift listener only logs; checkout reads the gift state from the checkbox
                // itself.
                giftCheckBox.setOnCheckedChangeListener((button,check) -> Log.d("Gift", String.valueOf(check)));
                float sellingPrice = product.sellingPrice;
                // Per-unit prepaid price: for 30.00 and a 10 percent prepaid discount,
                // discountAmount is 3.00 and {{amount}} shows 27.00. Both {{percentage}} and
                // {{discount}} receive the same percentage.
                float discountAmount = (sellingPrice * config.selectedPrepaid.discount) / 100;
                float discountedPrice = sellingPrice - discountAmount;
                String prepayText = Localization.getValue("static_key_bold_subscription_prepay",context.getString(R.string.prepay_text));
                prepayText = prepayText
                        .replace("{{percentage}}",config.selectedPrepaid.discount+"")
                        .replace("{{discount}}",config.selectedPrepaid.discount+"")
                        .replace("{{amount}}",PriceFormatter.formatPrice(discountedPrice,true))
                        .replace("{{decimal_amount}}",PriceFormatter.formatPrice(discountedPrice,false));
                prepayCheckBox.setText(prepayText);
            } else {
                // Unchecking fires the prepay listener if an earlier call set one, which clears
                // prepaidSelected and hides the gift and price views.
                prepayCheckBox.setChecked(false);
                prepayContainer.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checkout for a whole cart. It shows the blocking progress dialog, creates a cart from the
     * products, posts the cart with the customer and subscription token to the API, and opens the
     * returned URL and body in the browser. Every error path that has a callback closes the
     * dialog.
     */
    public static void startRecurringCheckout(final Context context, final Activity activity,final List<Product> products) {
        try {
            showProgressDialog(activity);
            CartTokenStore.createCart(context,products, new ApiCallback<JSONObject>() {
                @Override
                public void onError(String error) {
                    dismissProgress(activity);
                }

                @Override
                public void onSuccess(JSONObject cart) {
                    try {

                        JSONObject solnoMex = new JSONObject();
                        // Every product writes to the same key, so the token of the last product
                        // that has one wins. Products without the attribute, or with no attributes
                        // at all, throw and are skipped.
                        for(Product product:products) {
                            try {
                                solnoMex.put("csrf_token", product.customAttributes.getString("csrf_token"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Uses the logged-in customer, or the all-empty defaults when nobody is
                        // logged in.
                        JSONObject customerObject = buildCustomerObject();
                        JSONObject content = new JSONObject();
                        content.put("customer_object", customerObject);
                        content.put("cart_object", cart);
                        content.put("bold_subscription_object", solnoMex);
                        content.put("domain", AppConfig.SHOPIFY_DOMAIN);
                        String endPoint = AppConfig.BASE_API_URL
                                + "/getRecurringOrderBodyFormat";
                        // The response is expected to carry "url" and "body"; openBrowserCheckout
                        // reads exactly those two keys.
                        StoreApi.postWithCallback(endPoint, content, new ApiCallback<JSONObject>() {
                            @Override
                            public void onError(String error) {
                                dismissProgress(activity);
                            }

                            @Override
                            public void onSuccess(JSONObject checkoutObject) {
                                dismissProgress(activity);
                                openBrowserCheckout(context, checkoutObject);
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false whenever the feature flag is off. Otherwise it returns true on the first
     * product whose custom attributes hold a csrf_token, which addCustomAttributes writes. A
     * product with null attributes throws inside the loop and is skipped.
     */
    public static boolean containsSubscriptionItem(List<Product> products) {
        if(!AppConfig.solnoMexEnabled)
            return false;
        for (Product cartItem : products) {
            try {
                if (cartItem.customAttributes.has("csrf_token"))
                    return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Pulls the URL out of the object and posts the "body" string to it through BrowserActivity.
     * Unlike openRecurringCheckout, it reads "body" rather than "post_data". A null object does
     * nothing, and a missing key is logged without opening anything.
     */
    private static void openBrowserCheckout(Context context, JSONObject checkoutObject) {
        if (checkoutObject != null) {
            try {
                String url = checkoutObject.getString("url");
                checkoutObject.remove("url");
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("screenName", "");
                intent.putExtra("should_post_url", true);
                intent.putExtra("post_data", checkoutObject.getString("body"));
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Records the prepay choice, notifies the owner, and then shows or hides the gift box and the
     * total prepaid price. The gift box appears only when the offer enables gifting.
     */
    private void onPrepayToggled(Boolean isChecked, Product product) {
        try {
            config.prepaidSelected = isChecked;
            refreshListener.onUpdate();
            if (isChecked) {
                if (config.giftEnabled)
                    giftCheckBox.setVisibility(View.VISIBLE);
                discountedPrepayPrice.setVisibility(View.VISIBLE);
                // Only a positive prepaid discount recomputes the total shown.
                if (config.selectedPrepaid.discount > 0) {
                    // The length string is the number of prepaid deliveries. A non-numeric length
                    // throws here and lands in the catch; updatePrepayVisibility hides the prepay
                    // box for "ongoing".
                    int count = Integer.parseInt(config.selectedPrepaid.length);
                    float sellingPrice = product.sellingPrice;
                    float discountAmount = (sellingPrice * config.selectedPrepaid.discount) / 100;
                    float discountedPrice = sellingPrice - discountAmount;
                    // The rounded per-unit price is multiplied by the length. For price 20,
                    // discount 10 and length "6", discountedPrice is 18 and the total is
                    // roundPrice(18) × 6.
                    float discountedPriceTotal = PriceFormatter.roundPrice(discountedPrice)*count;
                    if (discountedPriceTotal  > 0){
                        String prepayText = Localization.getValue("static_key_bold_subscription_prepay",context.getString(R.string.prepay_text));
                        // The amount format follows the localized prepay template: the extended
                        // format when it uses {{decimal_amount}}, the plain format otherwise.
                        if(prepayText.contains("{{decimal_amount}}")){
                            discountedPrepayPrice.setText(PriceFormatter.formatPriceExtended(discountedPriceTotal,false,true));
                        }
                        else
                            discountedPrepayPrice.setText(PriceFormatter.formatPrice(discountedPriceTotal,true));

                        discountedPrepayPrice.setVisibility(View.VISIBLE);
                    }
                    else
                        discountedPrepayPrice.setVisibility(View.GONE);

                }
            } else {
                // The gift box is hidden but not unchecked; buildCheckoutObject sends the gift
                // flag only while prepay is selected.
                giftCheckBox.setVisibility(View.GONE);
                discountedPrepayPrice.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * One subscription offer as parsed from the API, together with the user's current choices in
     * it. Most fields are package-private and are read and written only by this controller. The
     * Boolean fields are boxed.
     */
    public static class SubscriptionConfig {
        /**
         * Taken from "subscription_only". When true, the one-time choice and the subscription
         * radio are hidden.
         */
        Boolean fixedIntervalOption = false;
        float discountPercentage = 0;
        float unformattedPrice = 0;
        float discountAmount = 0;
        float secondaryDiscount = 0;
        float secondaryDiscountAmount = 0;
        /**
         * Decides whether frequency_num comes from frequencyNum (true) or from the chosen length
         * (false).
         */
        Boolean fixedInterval = true;
        public Boolean singleProduct = false;
        /**
         * Mirrors the prepay checkbox through onPrepayToggled, and together with singleProduct
         * feeds hasRecurringSelection.
         */
        public Boolean prepaidSelected = false;
        /**
         * When true, fetchRecurringOrderInfo hides the whole purchase-type group.
         */
        public Boolean preOrder = false;
        Boolean prepaidEnabled = false;
        Boolean giftEnabled = false;
        /**
         * Also the marker that containsSubscriptionItem looks for in a product's custom
         * attributes.
         */
        String csrfToken = "";
        String groupId = "";
        String shopUrl = "";
        String shopName = "";
        String frequencyTypeId = "";
        String frequencyTypeText = "";
        String frequencyNum = "";
        /**
         * Set from the chosen length; either a count string or "ongoing", which is sent as an
         * empty value.
         */
        String totalRecurrences= "";
        /**
         * An empty option until the length spinner reports a selection.
         */
        PrepaidOption selectedPrepaid = new PrepaidOption();
        /**
         * Same order as the length spinner's entries, so a spinner position indexes this list
         * directly.
         */
        List<PrepaidOption> prepaidOptions = new ArrayList<>();
        /**
         * Stays empty when the offer lists no billing plans.
         */
        String billingPlanId = "";
    }

    /**
     * Inflates the progress layout into a dialog that cannot be cancelled, so only dismissProgress
     * closes it. The new dialog replaces the shared static reference.
     */
    private static void showProgressDialog(Activity activity) {
        try {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View popupView = inflater.inflate(R.layout.template_progress_popup, null, false);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.MyDialogTheme);
            builder.setView(popupView);
            builder.setCancelable(false);
            progressDialog = builder.create();
            progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Live selection. It is null before the offer arrives, after a failure status, and while
     * one-time purchase is chosen.
     */
    public SubscriptionConfig config = null;

    public interface RefreshListener {
        public void onUpdate();
    }

    /**
     * A spinner entry. ArrayAdapter labels each row with toString, so the spinner shows
     * dayTranslation while id goes into billingPlanId.
     */
    public class BillingPlan {

        String id = "";
        String dayTranslation = "";

        public void setDayTranslation(String dayTranslation) {
            this.dayTranslation = dayTranslation;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return this.dayTranslation;
        }
    }

    /**
     * Runs on every length change. It always unchecks prepay first, so a prepay choice never
     * carries over to a new length. Prepay is hidden for "ongoing" and re-priced through
     * updatePrepayOption otherwise. Offers without prepay are left alone. It reads config
     * directly, so with config null the exception is caught and nothing changes.
     */
    private void updatePrepayVisibility() {
        try {
            if (config.prepaidEnabled) {
                if (config.totalRecurrences.equalsIgnoreCase("ongoing")) {
                    prepayCheckBox.setChecked(false);
                    prepayContainer.setVisibility(View.GONE);
                } else {
                    prepayCheckBox.setChecked(false);
                    prepayContainer.setVisibility(View.VISIBLE);
                    updatePrepayOption();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every key is preset to an empty string, so the object always has the full field set even for
     * a guest. It is filled from the logged-in user, if any. On an exception it returns an empty
     * object rather than a partly filled one.
     */
    private static JSONObject buildCustomerObject() {
        try {
            JSONObject customerObject = new JSONObject();
            customerObject.put("shopify_customer_id", "");
            customerObject.put("email", "");
            customerObject.put("address1", "");
            customerObject.put("address2", "");
            customerObject.put("city", "");
            customerObject.put("company", "");
            customerObject.put("country", "");
            customerObject.put("first_name", "");
            customerObject.put("last_name", "");
            customerObject.put("phone", "");
            customerObject.put("province", "");
            customerObject.put("zip", "");

            if (AutoLoginResult.getCurrentUser() != null) {
                customerObject.put("shopify_customer_id", AutoLoginResult.getCurrentUser().id);
                customerObject.put("email", AutoLoginResult.getCurrentUser().email);
                customerObject.put("first_name", AutoLoginResult.getCurrentUser().firstName);
                customerObject.put("last_name", AutoLoginResult.getCurrentUser().lastName);

                // With no default address, the first saved address is used and stored back on the
                // shared user object, so later calls and buildCustomerQuery see it as the default.
                if (AutoLoginResult.getCurrentUser().defaultAddress == null && AutoLoginResult.getCurrentUser().addressList.size() > 0)
                    AutoLoginResult.getCurrentUser().defaultAddress = AutoLoginResult.getCurrentUser().addressList.get(0);
                if (AutoLoginResult.getCurrentUser().defaultAddress != null) {
                    Address address = AutoLoginResult.getCurrentUser().defaultAddress;
                    customerObject.put("address1", address.getAddress1());
                    customerObject.put("address2", address.getAddress2());
                    customerObject.put("city", address.getCity());
                    customerObject.put("province", address.getState());
                    customerObject.put("country", address.getCountry());
                    customerObject.put("zip", address.getZipcode());
                    customerObject.put("phone", address.getPhone());
                    customerObject.put("company", address.getCompany());
                }
            }

            return customerObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * The same customer fields as buildCustomerObject, but as URL-encoded query pairs each
     * starting with "&". A guest gets an empty string, and any exception also yields an empty
     * string, dropping fields already added.
     */
    private static String buildCustomerQuery() {
        String postData = "";
        try {
            if (AutoLoginResult.getCurrentUser() != null) {
                postData += "&shopify_customer_id=" + StringUtils.encode(AutoLoginResult.getCurrentUser().id);
                postData += "&email=" + StringUtils.encode(AutoLoginResult.getCurrentUser().email);
                postData += "&first_name=" + StringUtils.encode(AutoLoginResult.getCurrentUser().firstName);
                postData += "&last_name=" + StringUtils.encode(AutoLoginResult.getCurrentUser().lastName);
                if (AutoLoginResult.getCurrentUser().defaultAddress == null && AutoLoginResult.getCurrentUser().addressList.size() > 0)
                    AutoLoginResult.getCurrentUser().defaultAddress = AutoLoginResult.getCurrentUser().addressList.get(0);

                if (AutoLoginResult.getCurrentUser().defaultAddress != null) {
                    Address address = AutoLoginResult.getCurrentUser().defaultAddress;
                    postData += "&address1=" + StringUtils.encode(address.getAddress1());
                    postData += "&address2=" + StringUtils.encode(address.getAddress2());
                    postData += "&city=" + StringUtils.encode(address.getCity());
                    postData += "&province=" + StringUtils.encode(address.getState());
                    postData += "&country=" + StringUtils.encode(address.getCountry());
                    postData += "&zip=" + StringUtils.encode(address.getZipcode());
                    postData += "&phone=" + StringUtils.encode(address.getPhone());
                    postData += "&company=" + StringUtils.encode(address.getCompany());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return postData;
    }

    /**
     * A prepaid choice: length matches an entry of the offer's lengths list, id is the server's
     * prepaid length id, and discount is a percentage.
     */
    public static class PrepaidOption {
        String length = "";
        String id = "";
        float discount = 0;
    }

    /**
     * Looks up the prepaid entry whose length equals po.length, ignoring case, and returns a new
     * option with its discount, length and id. For entries [{length "3", id "x1", discount 5}] and
     * po.length "3", the result is discount 5 and id "x1". When nothing matches, or data has no
     * "prepaid" key, it returns an empty option. When "prepaid" is present but not an object, it
     * returns po itself. As a side effect it sets prepaidEnabled and giftEnabled on config.
     */
    private PrepaidOption parsePrepaidOption(JSONObject data, PrepaidOption po) {
        PrepaidOption prepaidOption = new PrepaidOption();
        try {
            if (data.has("prepaid")) {
                try {
                    if (data.get("prepaid") instanceof JSONObject) {
                        config.prepaidEnabled = true;
                        JSONObject prepaid = data.getJSONObject("prepaid");
                        for (int i = 0; i < prepaid.getJSONArray("lengths").length(); i++) {
                            JSONObject item = (JSONObject) prepaid.getJSONArray("lengths").get(i);
                            if (item.getString("length").equalsIgnoreCase(po.length)) {
                                prepaidOption.discount = (float) item.getDouble("discount");
                                prepaidOption.length = item.getString("length");
                                prepaidOption.id = item.getString("id");
                                break;
                            }

                        }
                        // A missing "enable_is_gift" throws into the inner catch, leaving
                        // giftEnabled as it was; the matched option is still returned.
                        config.giftEnabled = prepaid.getBoolean("enable_is_gift");
                    } else {
                        config.prepaidEnabled = false;
                        config.giftEnabled = false;
                        return po;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prepaidOption;
    }

    /**
     * Writes the current selection into the product's custom attributes, creating the object if
     * needed, and returns it. With config null the attributes are returned untouched, which may be
     * null. The keys match sendDataToProductDetails, and the csrf_token written here is what
     * containsSubscriptionItem checks for.
     */
    public JSONObject addCustomAttributes(Product product) {
        try {
            if (config != null) {
                if (product.customAttributes == null)
                    product.customAttributes = new JSONObject();
                String freqCount = "";
                if (config.fixedInterval)
                    freqCount = config.frequencyNum;
                else
                    freqCount = config.totalRecurrences;
                product.customAttributes.put("frequency_num", freqCount);

                product.customAttributes.put("frequency_type", config.frequencyTypeId);
                product.customAttributes.put("frequency_type_text", config.frequencyTypeText);
                product.customAttributes.put("group_id", config.groupId);
                if (config.totalRecurrences.equalsIgnoreCase("ongoing"))
                    product.customAttributes.put("total_recurrences", "");
                else
                    product.customAttributes.put("total_recurrences", config.totalRecurrences);

                product.customAttributes.put("_ro_discount_percentage", config.discountPercentage);
                // The price is stored scaled by 100; an unformattedPrice of 18.00 is stored as
                // 1800.
                product.customAttributes.put("_ro_unformatted_price", config.unformattedPrice * 100);
                product.customAttributes.put("discounted_price", PriceFormatter.formatPrice(config.unformattedPrice,true));
                product.customAttributes.put("csrf_token", config.csrfToken);

                product.customAttributes.put("_ro_billing_plan", config.billingPlanId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return product.customAttributes;
    }

    /**
     * Returns true only once the browser activity has been started. It returns false when the
     * checkout object could not be built or a key is missing.
     */
    public boolean openRecurringCheckout(Product product) {
        try {
            JSONObject checkoutObject = buildCheckoutObject(product);
            if (checkoutObject != null) {
                String url = checkoutObject.getString("url");
                checkoutObject.remove("url");
                Intent intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("screenName", "");
                intent.putExtra("should_post_url", true);
                intent.putExtra("post_data", checkoutObject.getString("post_data"));
                context.startActivity(intent);
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }



    /**
     * Rebuilds config from the reply's "data" object, so earlier choices are dropped. It fills the
     * length, billing-plan and frequency-type spinners and their listeners, then copies the scalar
     * fields. Lengths and frequency types are required; billing plans and the pre-order and
     * secondary-discount keys are optional. A missing required key ends the parse in the catch,
     * leaving config partly filled and savedConfig not pointing to it.
     */
    private void parseSubscriptionData(JSONObject result) {
        try {
            config = new SubscriptionConfig();
            ArrayList<String> lengthsStringArray = new ArrayList<>();
            final List<BillingPlan> billingPlans = new ArrayList<>();
            JSONObject data = result.getJSONObject("data");
            // Each length is turned into a string with toString, so numbers and words such as
            // "ongoing" are both accepted.
            JSONArray lengths = data.getJSONObject("limited_subscription").getJSONArray("lengths");
            for(int i = 0; i  < lengths.length(); i++)
            {
                String category = lengths.get(i).toString();
                lengthsStringArray.add(category);
                PrepaidOption prepaidOption = new PrepaidOption();
                prepaidOption.length = category;
                // Both lines call parsePrepaidOption, each scanning the prepaid list again for the
                // same length, so discount and id come from the same entry.
                prepaidOption.discount = parsePrepaidOption(data, prepaidOption).discount;
                prepaidOption.id = parsePrepaidOption(data, prepaidOption).id;
                config.prepaidOptions.add(prepaidOption);
            }

            if (data.has("billing_plans")) {
                final JSONArray billingPlansArray = data.getJSONArray("billing_plans");
                for(int i = 0; i  < billingPlansArray.length(); i++)
                {
                    JSONObject billingPlanObject = billingPlansArray.getJSONObject(i);
                    BillingPlan plan = new BillingPlan();
                    plan.setId(billingPlanObject.optString("id"));
                    plan.setDayTranslation(billingPlanObject.optString("day_translation"));
                    billingPlans.add(plan);
                }
                // The billing-plan frame is shown only when plans exist; otherwise its visibility
                // from the layout is kept.
                billingPlanFrame.setVisibility(View.VISIBLE);
                // The row layout's root must be a TextView, because both overrides cast to it to
                // apply the default typeface.
                ArrayAdapter<BillingPlan> planArrayAdapter = new ArrayAdapter<BillingPlan>(context, R.layout.custom_simple_spinner_item,  billingPlans){
                    @NonNull
                    @Override
                    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        ((TextView) view).setTypeface(AppConfig.TYPEFACE_DEFAULT);
                        return view;
                    }

                    @NonNull
                    @Override
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        ((TextView) view).setTypeface(AppConfig.TYPEFACE_DEFAULT);
                        return view;
                    }
                };
                planArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                billingPlanSpinner.setAdapter(planArrayAdapter);

                // Spinner also reports its initial selection once the adapter is laid out, so the
                // first plan is recorded without any user action. The id goes to the live or the
                // parked config.
                billingPlanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A spinner with no entries reports INVALID_POSITION; such reports are
                        // ignored.
                        if (position != AdapterView.INVALID_POSITION) {
                            try {
                                (config != null ? config : savedConfig).billingPlanId = String.valueOf(billingPlans.get(position).id);
                                sendDataToProductDetails();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }


                });
            }
            // Same typeface override as the billing-plan adapter, applied to the length strings.
            ArrayAdapter<String> lengthAdapter = new ArrayAdapter<String>(context,R.layout.custom_simple_spinner_item,  lengthsStringArray){
                @NonNull
                @Override
                public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    ((TextView) view).setTypeface(AppConfig.TYPEFACE_DEFAULT);
                    return view;
                }

                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    ((TextView) view).setTypeface(AppConfig.TYPEFACE_DEFAULT);
                    return view;
                }
            };
            lengthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            lengthSpinner.setAdapter(lengthAdapter);

            lengthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != AdapterView.INVALID_POSITION) {
                        try {
                            // Positions line up with prepaidOptions because both lists were filled
                            // in the same loop. While one-time is chosen, the length goes to the
                            // parked config.
                            SubscriptionConfig chosen = config != null ? config : savedConfig;
                            chosen.selectedPrepaid = chosen.prepaidOptions.get(position);
                            chosen.totalRecurrences = chosen.selectedPrepaid.length;
                            // This re-prices prepay for the new length through the live config
                            // only.
                            updatePrepayVisibility();
                            refreshListener.onUpdate();
                            sendDataToProductDetails();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }


            });

            // Both lists are filled in the same loop, so a spinner position indexes frequencyTypes
            // directly.
            final List<FrequencyType> frequencyTypes = new ArrayList<>();
            ArrayList<String> frequencyTypeStrings = new ArrayList<>();
            JSONArray frequencies = data.getJSONArray("frequency_type");
            for(int i = 0; i  < frequencies.length(); i++)
            {
                String translation = frequencies.getJSONObject(i).getString("frequency_type_translation");
                String freqId = frequencies.getJSONObject(i).getString("frequency_type_id");

                frequencyTypes.add(new FrequencyType(translation, freqId));
                frequencyTypeStrings.add(translation);
            }
            ArrayAdapter<String> frequencyTypeAdapter = new ArrayAdapter<String>(context, R.layout.custom_simple_spinner_item, frequencyTypeStrings){
                @NonNull
                @Override
                public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);
                    ((TextView) view).setTypeface(AppConfig.TYPEFACE_DEFAULT);
                    return view;
                }

                @NonNull
                @Override
                public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    ((TextView) view).setTypeface(AppConfig.TYPEFACE_DEFAULT);
                    return view;
                }
            };
            frequencyTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            frequencyTypeSpinner.setAdapter(frequencyTypeAdapter);

            // Unlike the other two spinners, this listener writes only to config, not to
            // savedConfig.
            frequencyTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position != AdapterView.INVALID_POSITION) {
                        try {
                            config.frequencyTypeId = frequencyTypes.get(position).id;
                            config.frequencyTypeText = frequencyTypes.get(position).translation;

                            refreshListener.onUpdate();
                            sendDataToProductDetails();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }


            });

            // The first type is set as the default so that the shipping-frequency text in
            // fetchRecurringOrderInfo has a value before the user picks one.
            if (frequencyTypes.size() > 0) {
                config.frequencyTypeId = frequencyTypes.get(0).id;
                config.frequencyTypeText = frequencyTypes.get(0).translation;
            }
            // The larger of the two discounts wins: 10 with a group discount of 15 gives 15, and
            // 15 with 10 stays 15.
            config.discountPercentage = (float) data.getDouble("discount_percentage");
            if (data.has("group_discount")) {
                float groupDiscount = (float) data.getDouble("group_discount");
                if (config.discountPercentage < groupDiscount)
                    config.discountPercentage = groupDiscount;
            }
            config.fixedIntervalOption = data.getBoolean("subscription_only");
            config.csrfToken = data.getString("csrf_token");
            config.shopUrl = data.getString("shop_url");
            // Dropping the hosted-domain suffix from the shop URL leaves the bare shop name used
            // in the checkout address.
            config.shopName = config.shopUrl.replace(".myshopify.com","");
            config.frequencyNum = data.getString("frequency_num");
            config.groupId = data.getString("group_id");
            config.fixedInterval = data.getBoolean("fixed_interval");
            // "recurring_mode" is required, and single_product feeds hasRecurringSelection.
            config.singleProduct = data.getJSONObject("recurring_mode").getBoolean("single_product");
            if(data.has("vjr_pre_order"))
                config.preOrder = data.getBoolean("vjr_pre_order");
            if(data.has("secondary_discount"))
            {
                if(data.getJSONObject("secondary_discount").has("discount"))
                    config.secondaryDiscount = (float) data.getJSONObject("secondary_discount").getDouble("discount");
            }

            // Runs only when every required key parsed, so the listeners' fallback always points
            // at a complete config.
            this.savedConfig = config;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * True only for a live config whose offer is single-product or whose prepay box is checked.
     * One-time purchase, a missing offer and any exception give false.
     */
    public boolean hasRecurringSelection() {
        try {
            if (config != null) {
                return config.singleProduct || config.prepaidSelected;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a fresh attribute object from the live config, hands it to the hosting activity, and
     * returns it. It returns an empty object when config is null. The keys and derivations match
     * addCustomAttributes. If the activity is not a ProductDetailsActivity, the cast fails into
     * the catch, but the filled object is still returned.
     */
    public JSONObject sendDataToProductDetails() {
        JSONObject customAttributes = new JSONObject();
        try {
            if (config != null) {
                String freqCount = "";
                if (config.fixedInterval)
                    freqCount = config.frequencyNum;
                else
                    freqCount = config.totalRecurrences;
                customAttributes.put("frequency_num", freqCount);

                customAttributes.put("frequency_type", config.frequencyTypeId);
                customAttributes.put("frequency_type_text", config.frequencyTypeText);
                customAttributes.put("group_id", config.groupId);
                if (config.totalRecurrences.equalsIgnoreCase("ongoing"))
                    customAttributes.put("total_recurrences", "");
                else
                    customAttributes.put("total_recurrences", config.totalRecurrences);

                customAttributes.put("_ro_discount_percentage", config.discountPercentage);
                customAttributes.put("_ro_unformatted_price", config.unformattedPrice * 100);
                customAttributes.put("discounted_price", PriceFormatter.formatPrice(config.unformattedPrice,true));
                customAttributes.put("csrf_token", config.csrfToken);
                customAttributes.put("_ro_billing_plan", config.billingPlanId);

                ((ProductDetailsActivity)activity).updateSubscriptionAttributes(customAttributes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return customAttributes;
    }

    /**
     * Pairs a frequency type's display translation with the id that is sent to checkout and to the
     * product attributes.
     */
    public class FrequencyType {
        String translation;
        String id;

        FrequencyType(String translation, String id) {
            this.translation = translation;
            this.id = id;
        }
    }
}
