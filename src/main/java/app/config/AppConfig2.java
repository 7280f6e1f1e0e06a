package app.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Process-wide holder of store settings and feature flags; almost all state is static, so every
 * screen reads and writes the same values.
 */
public class AppConfig2 {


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
    public static Boolean currency_comma_enabled = false;
    public static Boolean autoApplyCouponEnabled = false;
    public static Boolean productVideoEnabled = false;
    public static List<Product> cartProducts;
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
     * Created eagerly at class load, so getInstance never builds one; after clearInstance it
     * returns null until the class is reloaded.
     */
    private static AppConfig2 instance = new AppConfig2();
    private Context appContext;
    public static JSONObject shopifyAutoLogin;
    public static JSONObject addonConfigJson;
    public static List<DynamicObject> deepLinkMappings;
    public static String postAffiliateProAppTrackingLink = "";
    public static Drawable globalPlaceholder = null;
    public static String globalPlaceholderURL = "";
    public static String customPageJavascript = "";
    public static String google_client_id = "";
    /**
     * -1 means no decimal-place count has been configured.
     */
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
     * After this call get() throws a NullPointerException, because getInstance() returns null and
     * nothing here recreates the instance.
     */
    public static void clearInstance() {
        instance = null;
    }

    /**
     * Returns null until init has been called with a non-null context.
     */
    public static Context get() {
        return getInstance().getContext();
    }

    /**
     * Never returns null: a missing list is replaced by a new empty one, which later calls keep
     * sharing.
     */
    public static List<Category> getCategories() {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        return categories;
    }

    public static synchronized AppConfig2 getInstance() {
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

    public static String getPriceFormat() {
        return priceFormat;
    }

    public static Product getSelectedProduct() {
        return selectedProduct;
    }

    public static String getrPriceFormat() {
        return rPriceFormat;
    }

    /**
     * Unboxes the Boolean, so assigning null to currency_comma_enabled makes this throw a
     * NullPointerException.
     */
    public static boolean isCurrencyCommaEnabled() {
        return currency_comma_enabled;
    }

    /**
     * Stores the caller's list itself, so later changes to it show through getCategories; null is
     * accepted and getCategories turns it into an empty list.
     */
    public static void setCategories(List<Category> categoriesList) {
        categories = categoriesList;
    }

    public static void setCurrentOrder(Order currentOrder1) {
        currentOrder = currentOrder1;
    }

    public static void setPagesJSONObject(JSONObject pagesJSONObject) {
        AppConfig2.pagesJSONObject = pagesJSONObject;
    }


    public static void setPriceFormat(String priceFormat) {
        AppConfig2.priceFormat = priceFormat;
    }

    public static void setSelectedProduct(Product selectedProduct) {
        AppConfig2.selectedProduct = selectedProduct;
    }

    public static void setrPriceFormat(String rPriceFormat) {
        AppConfig2.rPriceFormat = rPriceFormat;
    }


    /**
     * The first non-null context wins; later calls are ignored, so the stored context cannot be
     * swapped once set.
     */
    public void init(Context ctx) {
        if (appContext == null)
            appContext = ctx;
    }
}
