/*
 * Holds app-wide settings as mutable static fields that other code reads directly, plus helpers
 * that load or persist them. loadConstants fills names, identifiers, colors, font names and
 * feature flags from Android resources, and must run before initFonts, whose fallback font names
 * come from FONT_REGULAR and FONT_BOLD. initFonts and ImageUrls.init then apply values from server
 * JSON over these defaults. Both catch and print any exception, so startup goes on with whatever
 * was assigned before the failure. Small getter and setter pairs keep display, login, notification
 * and campaign values in SharedPreferences so they survive restarts, and an eagerly built
 * singleton keeps the first Context passed to init for get().
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.thefringedpineapple.R;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class AppConfig {

    /**
     * Holds the same value as TYPE_GRID, and getDisplayType also falls back to 1 when nothing has
     * been saved.
     */
    public static final int DISPLAY_TYPE = 1;
    public static final int TYPE_LIST = 0;
    public static final int TYPE_GRID = 1;
    /**
     * Add-on type codes. The sequence skips 3, 5, 14 and 18, so the codes are not contiguous. They
     * cannot serve directly as indexes into AddOnTypeList, since VIDEO_BANNER is 19 and that list
     * has 15 entries.
     */
    public static final int SLIDER_ADDON = 1;
    public static final int PRODUCT_GRID_ADDON = 2;
    public static final int RECENT_ADDON = 4;
    public static final int IMAGE_GRID = 6;
    public static final int BANNER_ADDON = 7;
    public static final int FOOTERVIEW_ADDON = 8;
    public static final int SPACE_ADDON = 9;
    public static final int SIMPLELIST_ADDON = 10;
    public static final int HORIZONTAL_PRODUCTS_LIST = 11;
    public static final int HORIZONTAL_DYNAMIC_LIST = 12;
    public static final int HEADER_ADDON = 13;
    public static final int TREEVIEW_ADDON = 15;
    public static final int HTML_ADDON = 16;

    public static final int BREADCRUMB_ADDON = 17;
    public static final int VIDEO_BANNER = 19;

    //Global vars
    public static String BASE_API_URL = "https://api.qualaro.com";
    /**
     * Empty until loadConstants copies the liveFirebase string resources into this field and the
     * two related fields below.
     */
    public static String LIVE_FIREBASE_API_KEY = "";
    public static String LIVE_FIREBASE_APPLICATION_ID = "";
    public static boolean IS_LIVE_VIDEO_SALE = false;
    public static String LIVE_FIREBASE_CHAT_LINK = "";
    /**
     * Read from an integer resource by loadConstants, and 0 until then.
     */
    public static Integer SPLASH_LOADING_TIME = 0;
    public static boolean FORCE_DEFAULT_COUNTRY = false;
    public static boolean URL_BASED_REGISTRATION_ENABLED = false;

    public static String CUSTOM_REGISTRATION_URL = "";
    public static String DEFAULT_COUNTRY = "";
    public static String APP_DOWNLOAD_URL = "";
    public static String IOS_APP_ID = "";
    public static String ROUTE_WOOCOMMERCE_CART = "";
    public static String SHARE_BUTTON_COLOR = "#232323";
    public static String SUPPORT_MAIL;

    //Package name
    public static String PACKAGE_NAME;
    /**
     * Set from the same package_name resource as PACKAGE_NAME, so the two match after
     * loadConstants unless other code reassigns one of them.
     */
    public static String APK_PACKAGE_NAME;

    //App name
    public static String APP_NAME;
    public static String APP_NAME_NO_SPACE;

    //Qualaro related vars
    public static String QUALARO_VERSION = "";
    /**
     * Null until loadConstants reads it from the app_id string resource.
     */
    public static String APP_ID;
    public static String ANALYTICS = "";
    public static String ANALYTIC_KEY = "";
    public static String KR_STORE_BASE_URL;
    public static String KR_STORE_KEY;
    public static boolean AUTO_MAPP_ENABLED_KARTROCKET = false;
    public static boolean ALTERNATE_CHECKOUT_FLOW = false;
    public static boolean DISABLE_SHIPPING_RATES = false;
    public static boolean HIDE_COUPONCODE_BOX = false;
    public static String STORE_URL;
    /** Where store pickup hears of checkout updates; runs and tests point it at the backend stand-in. */
    public static String STOREPICKUP_CHECKOUTS_URL = "https://rates.storepickup.io/v1/checkouts";
    /**
     * loadConstants fills some of the color fields below from color resources. Fields it does not
     * touch, such as TOOLBAR_CONTENT_COLOR and CHAT_BUTTON_COLOR, stay null until other code sets
     * them.
     */
    public static String PRIMARY_COLOR;
    public static String STORE_PLATFORM = "";
    public static String TOOLBAR_COLOR;
    public static String TOOLBAR_CONTENT_COLOR;
    public static String SYSTEM_BAR_COLOR;
    public static String BUY_BUTTON_COLOR;
    public static String CHAT_BUTTON_COLOR;
    public static String ACCENT_COLOR;
    public static String PRIMARY_TEXT_COLOR;
    public static String VENDOR_TEXT_COLOR;
    public static String DISCOUNT_TEXT_COLOR;
    public static String BADGE_COLOR;
    public static String BADGE_TEXT_COLOR;
    public static String OPTION_VALUE_COLOR;
    public static String SUB_COLLECTION_COLOR;
    public static String APP_LOGO_URL = "";
    public static String PRODUCT_VIDEO_OVERLAY_IMAGE = "https://res.cloudinary.com/vajrohq/image/upload/v1559609149/video-play-icon.png";
    public static Integer MAX_CART_QUANTITY = 100;
    public static Integer FREE_SHIPPING_THRESHOLD = 9999;
    public static Integer SHIPPING_CHARGES = 0;

    //ImageUrls
    public static class ImageUrls{
        /**
         * Empty strings until init copies server values. init sets only the three empty-state
         * fields, not the toolbar ones.
         */
        public static String EMPTY_CART_URL = "";
        public static String EMPTY_NOTIF_URL = "";
        public static String EMPTY_WISHLIST_URL = "";
        public static String TOOLBAR_CART_URL = "";
        public static String TOOLBAR_SEARCH_URL = "";
        public static String TOOLBAR_WISHLIST_URL = "";

        /**
         * Copies three empty-state image URLs from the images object of objAppInfo. A null
         * argument or an absent images key leaves every field unchanged.
         */
        public static void init(JSONObject objAppInfo){
            try {
                if(objAppInfo != null){
                    // Re-parsing through SafeJsonObject gives a copy whose own getString returns
                    // an empty string for absent keys. However, getJSONObject hands back an
                    // ordinary nested JSONObject, so the three lookups below still throw when a
                    // key is missing.
                    JSONObject object = new SafeJsonObject(objAppInfo);
                    // Checked first because getJSONObject throws when the key is absent, which
                    // would otherwise go to the catch below.
                    if(object.has("images")) {
                        // The assignments run in order. If empty_cart is missing,
                        // EMPTY_WISHLIST_URL keeps its new value while EMPTY_CART_URL and
                        // EMPTY_NOTIF_URL keep their old ones once the exception is caught.
                        EMPTY_WISHLIST_URL = object.getJSONObject("images").getString("empty_wishlist");
                        EMPTY_CART_URL = object.getJSONObject("images").getString("empty_cart");
                        EMPTY_NOTIF_URL = object.getJSONObject("images").getString("empty_notif");
                    }
                }
            }catch (Exception e){
                // Any parse or lookup failure is only printed. Callers get no signal, and the
                // fields keep whatever was assigned up to that point.
                e.printStackTrace();
            }
        }
        // Returns "" instead of throwing when a key is missing
        private static class SafeJsonObject extends JSONObject {
            /**
             * Copies by serialising the source and parsing the text again, so later changes to
             * srcObject do not reach this object. Throws JSONException if that text fails to
             * parse.
             */
            public SafeJsonObject(JSONObject srcObject) throws JSONException { super(srcObject.toString()); }
            /**
             * Creates an empty object, on which every getString call returns an empty string.
             */
            public SafeJsonObject() { super(); }
            @Override
            public String getString(String key) throws JSONException {
                // has(key) is also true for keys mapped to JSONObject.NULL, so those go to
                // super.getString rather than the empty-string branch.
                if(this.has(key))
                    return super.getString(key);
                else
                    return "";
            }
        }
    }

    public static Integer previousCartItemsCount = 0;

    // OpenCart routes
    public static String OPENCART_URL;
    public static String OPENCART_KEY;
    public static String OPENCART_ROUTE_CART = "/index.php?route=checkout/cart/add";
    public static String OPENCART_ROUTE_CHECKOUT = "/index.php?route=checkout/cart";
    /**
     * Same text as KR_ROUTE_EMPTY_CART, but the two are separate fields, and changing one does not
     * change the other.
     */
    public static String OPENCART_ROUTE_EMPTY_CART = "/index.php?route=checkout/cart&empty=1";

    // Kart rocket routes
    public static String KR_ROUTE_CHECKOUT = "/index.php?route=checkout/checkout&mapp=1";
    public static String KR_ROUTE_CART = "/index.php?route=checkout/cart/addMultiple&mapp=1";
    public static String KR_ROUTE_EMPTY_CART= "/index.php?route=checkout/cart&empty=1";

    // Storehippo
    public static String STOREHIPPO_URL;
    public static String STOREHIPPO_KEY;

    // WooCommerce
    public static String WOOCOMMERCE_BASE_URL;
    public static String WOO_ACCESS_KEY;
    public static String WOO_ACCESS_SECRET;
    /**
     * Unlike the OpenCart and KR route groups, these routes have no leading slash.
     */
    public static String W_ROUTE_CREATE_ORDER = "wc-api/v3/orders";
    /**
     * A String.format template taking one argument. Formatting it with 42 gives
     * wc-api/v3/products/42.
     */
    public static String W_ROUTE_GET_PRODUCT = "wc-api/v3/products/%s";

    /**
     * Boxed and null until loadConstants parses it, so unboxing it before then throws
     * NullPointerException.
     */
    public static Integer SQLITE_VERSION;


    public static final String VIDEO_STOP = "stop";
    public static final String VIDEO_START = "start";


    public static final int NOTIF_COUNT = 0;
    public static final int NOTIF_STATUS = 1;

    public static boolean STORE_IS_ACTIVE = true;
    public static boolean STORE_IS_TRIAL = false;

    // Shopify Configurations
    public static String SHOPIFY_DOMAIN = "";
    public static String SHOPIFY_STOREFRONT_ACCESSTOKEN = "";
    public static String SHOPIFY_CHANNEL_ID = "";
    public static String SHOPIFY_STORE_ID = "";
    public static String BUY_CLIENT_APP_ID = "8";

    /**
     * Read from the has_preview_enabled bool resource by loadConstants, which also switches
     * BASE_API_URL when it is true.
     */
    public static boolean HAS_PREVIEW_MODE_ENABLED = false;
    public static boolean PULL_TO_REFRESH_ENABLED = true;
    public static float PRODUCT_IMG_ASPECT_RATIO = 1.25f;
    public static boolean PRODUCT_IMG_ASPECT_FILL = false;


    // Fonts
    public static String FONT_REGULAR = "";
    public static String FONT_BOLD = "";

    // Typefaces
    public static Typeface TYPEFACE_DEFAULT = null;
    public static Typeface TYPEFACE_BOLD = null;


    /**
     * Only loadConstants turns this on, when APPSFLYER_ID is non-empty. Nothing here turns it back
     * off.
     */
    public static boolean APPSFLYER_ENABLED = false;
    public static String APPSFLYER_ID = "";





    public static boolean SHOULD_FORCE_UDPATE = false;

    public static boolean MAINTENANCE_MODE_ON = false;

    public static String OUT_OF_STOCK_COLOR = "";
    public static boolean OUT_OF_STOCK_IMAGE = false;
    public static boolean HIDE_OUT_OF_STOCK = false;


    /**
     * Reads from the app's default SharedPreferences. Returns 1, the TYPE_GRID value, when nothing
     * was stored, and returns any stored int without a range check.
     */
    public static int getDisplayType(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        return preferences.getInt("DisplayType", 1);
    }

    public static void setDisplayType(Context context, int DisplayType){
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // commit() writes synchronously on the calling thread, and its boolean result is ignored
        // here.
        preferences.edit().putInt("DisplayType", DisplayType).commit();
    }


    /**
     * Returns false until isAutoLoginEnabled has stored a value.
     */
    public static boolean getIsAutoLoginEnabled(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        return preferences.getBoolean("isAutoLoginEnabled", false);
    }

    /**
     * Setter paired with getIsAutoLoginEnabled. Both use the isAutoLoginEnabled key in the default
     * preferences.
     */
    public static void isAutoLoginEnabled(Context context, boolean isAutoLoginEnabled) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        preferences.edit().putBoolean("isAutoLoginEnabled", isAutoLoginEnabled).commit();
    }

    /**
     * Copies resource values into the static fields and derives the enable flags from them. It
     * needs a Context with this app's resources, and initFonts depends on the FONT_REGULAR and
     * FONT_BOLD values set here.
     */
    public static void loadConstants(Context context){
        PACKAGE_NAME = context.getResources().getString(R.string.package_name);
        APK_PACKAGE_NAME = context.getResources().getString(R.string.package_name);
        APP_NAME = context.getResources().getString(io.agora.rtc.R.string.app_name);
        QUALARO_VERSION = context.getResources().getString(R.string.qualaro_version);
        APP_ID = context.getResources().getString(R.string.app_id);
        // Integer.parseInt throws NumberFormatException for a non-numeric sqlite_version string.
        // Nothing here catches it, so the method would stop before setting the colors and flags
        // below.
        SQLITE_VERSION = Integer.parseInt(context.getResources().getString(R.string.sqlite_version));


        // TOOLBAR_COLOR and PRIMARY_COLOR share one resource, as do BUY_BUTTON_COLOR and
        // ACCENT_COLOR, so each pair matches right after loading.
        TOOLBAR_COLOR = context.getResources().getString(R.color.primary_color);
        PRIMARY_COLOR = context.getResources().getString(R.color.primary_color);
        SYSTEM_BAR_COLOR = context.getResources().getString(R.color.primary_color_dark);
        BUY_BUTTON_COLOR = context.getResources().getString(R.color.accent_color);
        ACCENT_COLOR = context.getResources().getString(R.color.accent_color);
        PRIMARY_TEXT_COLOR = context.getResources().getString(R.color.primary_text_color);
        BADGE_COLOR = context.getResources().getString(R.color.cart_badge_color);
        BADGE_TEXT_COLOR = context.getResources().getString(R.color.cart_badge_text_color);

        // Facebook SDK AppID
        FACEBOOK_SDK_APPID = context.getResources().getString(R.string.facebook_app_id);

        LIVE_FIREBASE_APPLICATION_ID = context.getResources().getString(R.string.liveFirebaseApplicationID);
        LIVE_FIREBASE_API_KEY = context.getResources().getString(R.string.liveFirebaseAPIKey);
        LIVE_FIREBASE_CHAT_LINK = context.getResources().getString(R.string.liveFirebaseChatDBLink);

        FONT_REGULAR = context.getResources().getString(R.string.global_font);
        FONT_BOLD = context.getResources().getString(R.string.global_font_bold);

        APPSFLYER_ID = context.getResources().getString(R.string.appsflyer_id);

        // Kept local, because only their lengths matter: they decide IS_CLEVERTAP_ENABLED.
        String clevertapID = context.getResources().getString(R.string.clevertap_id);
        String clevertapToken = context.getResources().getString(R.string.clevertap_token);

        SPLASH_LOADING_TIME = context.getResources().getInteger(R.integer.splash_loading_time);

        // These flags are only ever switched on here. A second call with empty resources leaves a
        // previous true in place.
        if (AppConfig.APPSFLYER_ID.length() > 0) {
            AppConfig.APPSFLYER_ENABLED = true;
        }

        if (AppConfig.FACEBOOK_SDK_APPID.length() > 0) {
            AppConfig.FACEBOOK_SDK_ENABLED = true;
        }

        // Both values need at least two characters, so an id of length 1 does not enable the flag,
        // unlike the length > 0 tests above.
        if(clevertapID.length() > 1 && clevertapToken.length() > 1){
            AppConfig.IS_CLEVERTAP_ENABLED = true;
        }

        AppConfig.HAS_PREVIEW_MODE_ENABLED = context.getResources().getBoolean(R.bool.has_preview_enabled);

        // Preview mode swaps BASE_API_URL for the development host. The assignment is one-way, so
        // nothing here restores the default once preview has been on.
        if(AppConfig.HAS_PREVIEW_MODE_ENABLED){
            AppConfig.BASE_API_URL = "https://dev-api.qualaro.com";
        }
    }

    /**
     * Chooses the regular and bold typefaces independently. Each choice is written to three places
     * that must stay in step: the FontTextView file name, the FontFileNames companion and the
     * matching TYPEFACE_ field.
     */
    public static void initFonts(JSONObject preferenceObject, Context context){
        try{
            // Reset first, so a font not found in assets leaves the platform defaults rather than
            // a choice from an earlier call.
            AppConfig.TYPEFACE_DEFAULT = Typeface.DEFAULT;
            AppConfig.TYPEFACE_BOLD = Typeface.DEFAULT_BOLD;

            FontTextView.regularFontFile = null;
            FontTextView.boldFontFile = null;

            com.qualaro.robin.kotlin.util.FontFileNames.companion.setRegularFontFileName(null);
            com.qualaro.robin.kotlin.util.FontFileNames.companion.setBoldFontFileName(null);


            // With a JSON object, a non-empty custom_font_regular or custom_font_bold value wins,
            // and an empty or absent key falls back to FONT_REGULAR or FONT_BOLD. A null object
            // uses the fallbacks for both faces.
            if(preferenceObject != null){
                if(preferenceObject.has("custom_font_regular")) {
                    if (preferenceObject.getString("custom_font_regular").length()>0){
                        // For example, a custom_font_regular of Lato gives Lato.ttf. That file
                        // must sit at the root of the assets folder, because only list("") is
                        // searched.
                        String regularFontFileName  = preferenceObject.getString("custom_font_regular")+".ttf";
                        // If the named custom file is absent, the FONT_REGULAR fallback is not
                        // tried, and the regular face stays at the default set above.
                        if(Arrays.asList(context.getResources().getAssets().list("")).contains(regularFontFileName)){
                            FontTextView.regularFontFile = regularFontFileName;

                            com.qualaro.robin.kotlin.util.FontFileNames.companion.setRegularFontFileName(regularFontFileName);

                            // If createFromAsset throws for this file, the catch at the end leaves
                            // the two file name fields already set while the typeface keeps its
                            // default.
                            AppConfig.TYPEFACE_DEFAULT = Typeface.createFromAsset(context.getAssets(), regularFontFileName);
                        }
                    }else {
                        // Key present but empty takes the same fallback path as a missing key.
                        String regularFontFileName  = AppConfig.FONT_REGULAR+".ttf";
                        if(Arrays.asList(context.getResources().getAssets().list("")).contains(regularFontFileName)){
                            FontTextView.regularFontFile = regularFontFileName;
                            com.qualaro.robin.kotlin.util.FontFileNames.companion.setRegularFontFileName(regularFontFileName);
                            AppConfig.TYPEFACE_DEFAULT = Typeface.createFromAsset(context.getAssets(), regularFontFileName);
                        }
                    }
                }else {
                    String regularFontFileName  = AppConfig.FONT_REGULAR+".ttf";
                    if(Arrays.asList(context.getResources().getAssets().list("")).contains(regularFontFileName)){
                        FontTextView.regularFontFile = regularFontFileName;
                        com.qualaro.robin.kotlin.util.FontFileNames.companion.setRegularFontFileName(regularFontFileName);
                        AppConfig.TYPEFACE_DEFAULT = Typeface.createFromAsset(context.getAssets(), regularFontFileName);
                    }
                }

                // Bold is resolved independently, so a custom regular font can pair with the
                // fallback bold font, or with the platform bold.
                if(preferenceObject.has("custom_font_bold")) {
                    if (preferenceObject.getString("custom_font_bold").length()>0){
                        String boldFontFileName  = preferenceObject.getString("custom_font_bold")+".ttf";
                        if(Arrays.asList(context.getResources().getAssets().list("")).contains(boldFontFileName)){
                            FontTextView.boldFontFile = boldFontFileName;
                            com.qualaro.robin.kotlin.util.FontFileNames.companion.setBoldFontFileName(boldFontFileName);
                            AppConfig.TYPEFACE_BOLD = Typeface.createFromAsset(context.getAssets(), boldFontFileName);
                        }
                    }else {
                        String boldFontFileName  = AppConfig.FONT_BOLD+".ttf";
                        if(Arrays.asList(context.getResources().getAssets().list("")).contains(boldFontFileName)){
                            FontTextView.boldFontFile = boldFontFileName;
                            com.qualaro.robin.kotlin.util.FontFileNames.companion.setBoldFontFileName(boldFontFileName);
                            AppConfig.TYPEFACE_BOLD = Typeface.createFromAsset(context.getAssets(), boldFontFileName);
                        }
                    }
                }else {
                    String boldFontFileName  = AppConfig.FONT_BOLD+".ttf";
                    if(Arrays.asList(context.getResources().getAssets().list("")).contains(boldFontFileName)){
                        FontTextView.boldFontFile = boldFontFileName;
                        com.qualaro.robin.kotlin.util.FontFileNames.companion.setBoldFontFileName(boldFontFileName);
                        AppConfig.TYPEFACE_BOLD = Typeface.createFromAsset(context.getAssets(), boldFontFileName);
                    }
                }

            }else {
                // With no JSON object, both faces come from the resource font names loaded by
                // loadConstants.
                String regularFontFileName  = AppConfig.FONT_REGULAR+".ttf";
                if(Arrays.asList(context.getResources().getAssets().list("")).contains(regularFontFileName)){
                    FontTextView.regularFontFile = regularFontFileName;

                    com.qualaro.robin.kotlin.util.FontFileNames.companion.setRegularFontFileName(regularFontFileName);

                    AppConfig.TYPEFACE_DEFAULT = Typeface.createFromAsset(context.getAssets(), regularFontFileName);
                }

                String boldFontFileName  = AppConfig.FONT_BOLD+".ttf";
                if(Arrays.asList(context.getResources().getAssets().list("")).contains(boldFontFileName)){
                    FontTextView.boldFontFile = boldFontFileName;
                    com.qualaro.robin.kotlin.util.FontFileNames.companion.setBoldFontFileName(boldFontFileName);
                    AppConfig.TYPEFACE_BOLD = Typeface.createFromAsset(context.getAssets(), boldFontFileName);
                }
            }
        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Campaign ids live in their own private preferences file, keyed by event name. An event with
     * nothing stored gives an empty string.
     */
    public static String getStoredCampaignId(Context context, String event) {
        SharedPreferences preferences = context.getSharedPreferences(("Store_campaign_id"), Context.MODE_PRIVATE);
        return preferences.getString(event ,"");
    }

    /**
     * Overwrites any id already stored for the same event. apply() updates the in-memory values at
     * once and writes to disk in the background, so an immediate getStoredCampaignId sees the new
     * id.
     */
    public static void storeCampaignIds(Context context, String event, String campaign_id) {
        SharedPreferences preferences = context.getSharedPreferences(("Store_campaign_id"), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(event, campaign_id);
        editor.apply();
    }

    /**
     * A single campaign id kept in the default preferences, separate from the per-event file used
     * above.
     */
    public static String getNotificationCampaignId(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        return preferences.getString("campaign_id", "");
    }

    public static void setNotificationCampaignId(Context context, String campaign_id){
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        preferences.edit().putString("campaign_id", campaign_id).commit();
    }

    /**
     * Returns 0 when no time was saved. The unit is whatever setNotificationCampaignIdTime was
     * given.
     */
    public static long getNotificationCampaignIdTime(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        return preferences.getLong("campaign_id_time", 0);
    }

    public static void setNotificationCampaignIdTime(Context context, long time){
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        preferences.edit().putLong("campaign_id_time", time).commit();
    }

    /**
     * Starts at 0, and setNotificationCount stores any int as given, including negative ones.
     */
    public static int getNotificationCount(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        return preferences.getInt("notifCount", 0);
    }

    public static void setNotificationCount(Context context, int count){
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        preferences.edit().putInt("notifCount", count).commit();
    }

    /**
     * Defaults to 1 rather than 0 when nothing is stored.
     */
    public static int getNotificationFlag(Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        return preferences.getInt("notifStatus", 1);
    }

    /**
     * The parameter named count is stored under notifStatus, the key that getNotificationFlag
     * reads.
     */
    public static void setNotificationFlag(Context context, int count){
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        preferences.edit().putInt("notifStatus", count).commit();
    }

    // Flow types
    public static final String FLOW_REGISTER_SHOPIFY_CUSTOMER = "ShopifyCustomer";
    public static final String FLOW_REGISTER_CUSTOMER = "Customer";

    public static final String FLOW_SUPER_FRAGMENT_LOAD_DATA = "LoadData";
    public static final String FLOW_SUPER_FRAGMENT_REFRESH = "Refresh";

    // Flow for login with fb and google sign in.
    public static final String FLOW_LOGIN_WITH_FB = "LoginWithFb";
    public static final String FLOW_LOGIN_WITH_GOOGLE = "LoginWithGoogle";

    public static final String FLOW_FILTER_POPUP = "FilterPopup";
    public static final String FLOW_SORT_POPUP = "SortPopup";

    // Notification ID
    public static final int NOTIFICATION_ID = 1;
    public static final int REQUEST_CODE = 1234;
    public static final String FLOW_TOOLBAR = "FlowToolbar";
    public static final String FLOW_PUSH_NOTIFICATION = "PushNotification";
    public static final String FLOW_LOGIN_FRAGMENT = "LoginFragment";

    public static final String FLOW_LOAD_EVERYTHINGS = "LoadEveryThing";
    public static final String FLOW_BROADCAST = "Broadcast";
    public static final String FLOW_SUBMIT_REVIEW = "SubmitReview";
    public static final String FLOW_COUPON = "Coupon";
    public static final String FLOW_CART_INIT_DELIVERY_PLUGIN = "InitDeliveryPlugin";
    public static final String FLOW_CART_STORE_CREDIT_CROSS_SELL = "StoreCreditAndCrossSell";
    public static final String FLOW_PAYMENT = "Payment";
    public static final String FLOW_QR_API = "FlowQrAPI";
    public static final String FLOW_UPDATE_CHECKOUT = "UpdateCheckout";

    // Add-on types
    public static ArrayList<String> AddOnTypeList = new ArrayList<String>() {
        {
            // Double-brace initialisation builds an anonymous ArrayList subclass holding these 15
            // names in this order, so indexOf gives 0 for slider through 14 for video. The list
            // stays mutable and is shared by all readers.
            add("slider");
            add("grid");
            add("recent");
            add("categoryGrid");
            add("smartBanner");
            add("footerView");
            add("space");
            add("simpleList");
            add("horizontalProductsList");
            add("horizontalDynamicList");
            add("header");
            add("categoryTree");
            add("html");
            add("crumbview");
            add("video");
        }
    };

    // Bottom Bar Tabs
    public static String BOTTOM_BAR_CART = "cart";
    public static String BOTTOM_BAR_MY_ACCOUNT = "my_account";
    public static String BOTTOM_BAR_WISH_LIST = "wish_list";
    /**
     * BOTTOM_BAR_WISH_LIST and BOTTOM_BAR_WISHLIST hold different strings, so matching one never
     * matches the other.
     */
    public static String BOTTOM_BAR_WISHLIST = "wishlist";
    public static String BOTTOM_BAR_NOTIFICATION = "notification";
    public static String BOTTOM_BAR_COLLECTION = "collection";
    public static String BOTTOM_BAR_HOME = "home";
    public static String BOTTOM_BAR_ABOUT = "about-page";
    public static String BOTTOM_BAR_SEARCH = "search";

    //Facebook sdk
    public static String FACEBOOK_SDK_APPID = "";
    /**
     * Set true by loadConstants only when FACEBOOK_SDK_APPID is non-empty.
     */
    public static boolean FACEBOOK_SDK_ENABLED = false;

    /**
     * Set by loadConstants from the lengths of the two clevertap resources. cleverTapEnabled
     * further down is a separate field that loadConstants does not touch.
     */
    public static boolean IS_CLEVERTAP_ENABLED = false;

    public static boolean IS_INITIAL_FILTER = true;

    public static JSONObject DEFAULT_PAGES_JSON;

    /**
     * Caps element sizes at their container and sizes iframes to the full viewport height in any
     * HTML this style block is included in.
     */
    public static String PRODUCT_VIDEO_WEBVIEW_CSS = "<style>div,img,iframe,ul,li,p,body,table{max-width:100% !important; max-height:100% !important; margin:0px;} iframe {height:100vh; width: 100%}</style>";

    /**
     * Reached only through getrPriceFormat and setrPriceFormat, and null until set. priceFormat
     * below works the same way.
     */
    private static String rPriceFormat;
    private static String priceFormat;
    public static String invalidDeeplinkKeywords = "";
    public static String defaultLanguage = "en";
    public static String isoCurrencyCode = "";
    public static JSONObject pagesJSONObject;
    public static JSONObject bottomBarObject = new JSONObject();
    public static boolean bottomBarHideTitleVisible = false;
    public static JSONObject onBoardPage = new JSONObject();
    public static JSONObject customRegistration = new JSONObject();
    public static boolean zapietDeliveryOptionsEnabled = false;
    public static boolean abandonedCartEnabled = false;
    public static boolean liveVideoRealTimeViewerCountEnabled = false;
    public static boolean rateUsEnabled = false;
    public static boolean sortFilterEnabled = false;
    public static boolean suggestionsEnabled = false;
    public static boolean swapMyShopifyDomain = false;
    public static boolean isShopifyEmiEnabled = false;
    public static boolean deliverySlotEnabled = false;
    public static boolean deliveryRegionEnabled = false;
    public static boolean refreshCartEnabled = false, chatEnabled = false, loyaltyRewardEnabled = false;
    public static boolean showLineItemCount = false;
    public static boolean showLineItemPriceInCart = true;
    public static boolean cleverTapEnabled = false;
    public static boolean shopifyMobileSalesChannelEnabled = false;
    public static boolean krMobileSalesChannelEnabled = false;
    public static boolean nativeCheckoutEnabled = false;
    public static boolean shareCollectionEnabled = false;
    public static boolean developerModeEnabled = false;
    public static boolean postAffiliateProEnabled = false;
    public static boolean quantityBreaksEnabled = false;
    public static boolean viaEnabled = false;
    public static boolean multiVendorCheckoutEnabled = false;
    public static boolean multiLanguageEnabled = false;
    public static boolean multiCurrencyEnabled = false;
    public static boolean crossSellEnabled = false;
    /**
     * orderNotesEnabled, showLineItemPriceInCart and hideOutOfStockProducts start true, unlike
     * most flags here.
     */
    public static boolean orderNotesEnabled = true;
    public static boolean solnoMexEnabled = false;
    public static boolean imageSearchEnabled = false;
    public static boolean firebaseAnalyticsEnabled = false;
    public static boolean disablePlusMinusForMultipleVariants = false;
    public static boolean webAppleGooglePayEnabled = false;
    public static boolean branchSDKEnabled = false;
    public static boolean hideOutOfStockOptions = false;
    public static boolean hideOutOfStockProducts = true;
    public static boolean guestCheckoutEnabled = false;
    public static boolean browserDeeplinkEnabled = false;
    public static boolean productReviewsEnabled = false;
    public static boolean rememberChosenFilters = false;
    public static boolean autoSelectOptionValues = false;
    public static boolean blogEnabled = false;
    public static boolean fbLoginEnabled = false;
    public static boolean googleLoginEnabled = false;
    /**
     * Boxed Boolean, so setting it to null makes isCurrencyCommaEnabled throw NullPointerException
     * on unboxing.
     */
    public static Boolean currency_comma_enabled = false;
    public static Boolean autoApplyCouponEnabled = false;
    public static Boolean productVideoEnabled = false;
    public static List<Product> cartProducts;
    /**
     * Private and reached through getCategories, which replaces null with an empty list.
     */
    private static List<Category> categories;
    public static boolean customProductOptionsEnabled = false;
    public static boolean textZipcodeEnabled = false;
    public static boolean agePopupEnabled = false;
    public static boolean christmasEnabled = false;
    public static boolean valentineEnabled = false;
    public static boolean relatedProductsEnabled = false;
    public static boolean flitsEnabled = false;
    public static boolean rewardifyFlagEnabled = false;
    public static boolean bactToStockFlagEnabled = false;
    public static boolean switch_search_suggestion_section = false;
    public static boolean productWishlistFlagEnabled = false;
    public static boolean reorderEnabled = false;
    private static Order currentOrder;
    public static List<Product> relatedProducts = new ArrayList<>();
    private static Product selectedProduct;
    /**
     * Created eagerly when the class loads, so getInstance never has to create it. Its appContext
     * is still null until init runs.
     */
    private static AppConfig instance = new AppConfig();
    private Context appContext;
    public static JSONObject shopifyAutoLogin;
    public static JSONObject addonConfigJson;
    public static List<DynamicObject> deepLinkMappings;
    public static String postAffiliateProAppTrackingLink = "";
    public static Drawable globalPlaceholder = null;
    public static String globalPlaceholderURL = "";
    public static String customPageJavascript = "";
    public static String google_client_id = "";
    public static int currencyDecimalPlaces = -1;
    public static boolean isWishlistEnabled = false;
    public static boolean loyaltyProgramEnabled = false;
    public static boolean askQuestionEnabled = false;
    public static boolean customRegistrationUrlEnabled = false;
    public static boolean onboardPageEnabled = false;
    public static boolean android_new_live_video_design_enabled = false;
    public static boolean androidSentry = false;
    public static boolean savedSearchNotifEnabled = false;


    /**
     * Sets the singleton to null. getInstance then returns null and nothing here builds a new
     * instance, so get() must not be called afterwards.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Returns the Context stored by the first init call, or null if init never ran.
     */
    public static Context get() {
        return getInstance().getContext();
    }

    /**
     * Creates an empty list lazily, so after setCategories(null) the next call returns a new empty
     * list instead of null. The stored list itself is returned, so adding to it changes shared
     * state.
     */
    public static List<Category> getCategories() {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        return categories;
    }

    /**
     * Returns the shared instance as it is, without creating one.
     */
    public static synchronized AppConfig getInstance() {
        return instance;
    }

    private Context getContext() {
        return appContext;
    }

    public static Order getCurrentOrder() {
        return currentOrder;
    }

    public static JSONObject getPagesJSONObject() {
        return pagesJSONObject;
    }

    /**
     * Null until setPriceFormat runs, because no default format is supplied here.
     */
    public static String getPriceFormat() {
        return priceFormat;
    }

    public static Product getSelectedProduct() {
        return selectedProduct;
    }

    public static String getrPriceFormat() {
        return rPriceFormat;
    }

    public static boolean isCurrencyCommaEnabled() {
        return currency_comma_enabled;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes also show up through
     * getCategories.
     */
    public static void setCategories(List<Category> categoriesList) {
        categories = categoriesList;
    }

    public static void setCurrentOrder(Order currentOrder) {
        AppConfig.currentOrder = currentOrder;
    }

    public static void setPagesJSONObject(JSONObject pagesJSONObject) {
        AppConfig.pagesJSONObject = pagesJSONObject;
    }


    public static void setPriceFormat(String priceFormat) {
        AppConfig.priceFormat = priceFormat;
    }

    public static void setSelectedProduct(Product selectedProduct) {
        AppConfig.selectedProduct = selectedProduct;
    }

    public static void setrPriceFormat(String rPriceFormat) {
        AppConfig.rPriceFormat = rPriceFormat;
    }


    /**
     * Keeps only the first Context. Later calls, even with a different Context, are ignored while
     * appContext is non-null.
     */
    public void init(Context ctx) {
        if (appContext == null)
            appContext = ctx;
    }
}
