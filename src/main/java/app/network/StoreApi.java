/*
 * Wraps the store backend's HTTP endpoints behind static methods that build query URLs from
 * AppConfig.BASE_API_URL and AppConfig.APP_ID. Some methods call JsonHttp directly and return the
 * parsed JSONObject on the caller's thread. Others start an AsyncTask whose doInBackground makes
 * the request and stores the outcome in a field. Its onPostExecute then hands that field to a
 * SimpleCallback, which the public method turns into ApiCallback onSuccess or onError calls. Some
 * requests also write shared static state: AppConfig.IS_INITIAL_FILTER,
 * CartActivity.checkoutAttributeKey and the current user's reward points.
 */
package app.network;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import app.config.AppConfig;
import app.config.AppNotification;
import app.config.AutoLoginResult;
import app.config.DeliveryLocation;
import app.config.Order;
import app.config.Product;

import app.resources.JsonHttp;

import com.qualaro.robin.activity.CartActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreApi {

  /**
   * The adapter calls onSuccess with the "message" string only when the response carries that key.
   * A non-null response without it fires neither onSuccess nor onError.
   */
  public static void postJson(String url, JSONObject body, ApiCallback<String> callback) {
    new PostTask(
        body,
        new SimpleCallback() {
          @Override
          public void onJsonResult(JSONObject json) {
            if (json != null) {
              if (json.has("message")) {
                callback.onSuccess(json.optString("message"));
              }
            } else {
              callback.onError("Error while fetching json data");
            }
          }
        })
        .execute(url);
  }

  /**
   * Always reports through onSuccess. A failed fetch or parse arrives as an empty list, because
   * DeliveryAreasTask starts with an empty list and keeps it on failure.
   */
  public static void fetchDeliveryAreas(ApiCallback<List<DeliveryLocation>> callback) {
    new DeliveryAreasTask(
        new SimpleCallback() {
          @Override
          public void onDeliveryAreas(List<DeliveryLocation> areas) {
            callback.onSuccess(areas);
          }
        })
        .execute();
  }

  /**
   * Plain GET through JsonFetchTask with no body. A null result from JsonHttp.get becomes onError
   * with the generic message.
   */
  public static void fetchJson(String url, ApiCallback<JSONObject> callback) {
    new JsonFetchTask(
        new SimpleCallback() {
          @Override
          public void onJsonResult(JSONObject json) {
            if (json != null) {
              callback.onSuccess(json);
            } else {
              callback.onError("Error while fetching json data");
            }
          }
        })
        .execute(url);
  }

  /**
   * Passing a body makes JsonFetchTask use JsonHttp.getWithBody instead of JsonHttp.get. Result
   * handling matches fetchJson.
   */
  public static void fetchJsonWithBody(
      String url, JSONObject body, ApiCallback<JSONObject> callback) {
    new JsonFetchTask(
        body,
        new SimpleCallback() {
          @Override
          public void onJsonResult(JSONObject json) {
            if (json != null) {
              callback.onSuccess(json);
            } else {
              callback.onError("Error while fetching json data");
            }
          }
        })
        .execute(url);
  }

  /**
   * Delegates with a null appendJson, so the status rules of postJsonWithStatus decide between
   * onSuccess and onError.
   */
  public static void postWithCallback(
      String url, JSONObject body, ApiCallback<JSONObject> callback) {
    postJsonWithStatus(url, null, body, callback);
  }

  /**
   * Runs on the calling thread and returns whatever JsonHttp.get returns. productId and pincode
   * are concatenated into the query without URL encoding.
   */
  public static JSONObject checkPincode(String productId, String pincode) {
    return JsonHttp.get(
        AppConfig.BASE_API_URL
            + "/v0.6/pincodecheck?productid="
            + productId
            + "&pincode="
            + pincode
            + "&appid="
            + AppConfig.APP_ID);
  }

  /**
   * The day goes in as the task's execute parameter and the location through the constructor. A
   * null location leaves out the zipcode and region parameters. Slots always arrive through
   * onSuccess, as an empty list when nothing could be fetched.
   */
  public static void fetchDeliverySlots(
      String day, DeliveryLocation location, ApiCallback<List<String>> callback) {
    new DeliverySlotsTask(
        new SimpleCallback() {
          @Override
          public void onDeliverySlots(List<String> slots) {
            callback.onSuccess(slots);
          }
        },
        location)
        .execute(day);
  }

  /**
   * NotificationsTask hands on null notifications when the response is null, and onError is
   * called.
   */
  public static void fetchNotifications(ApiCallback<List> callback) {
    new NotificationsTask(
        new SimpleCallback() {
          @Override
          public void onNotifications(List<AppNotification> notifications) {
            if (notifications != null) {
              callback.onSuccess(notifications);
            } else {
              callback.onError("Error while fetching json data");
            }
          }
        })
        .execute();
  }

  /**
   * Only the customer id travels to OrdersTask. The JSON is turned into orders here, inside
   * onJsonResult, which AsyncTask runs on the main thread after the request.
   */
  public static void fetchOrders(String customerId, ApiCallback<List<Order>> callback) {
    new OrdersTask(
        new SimpleCallback() {
          @Override
          public void onJsonResult(JSONObject json) {
            if (json != null) {
              callback.onSuccess(ShopifyProductParser.parseOrders(json));
            } else {
              callback.onError("Error while fetching json data");
            }
          }
        })
        .execute(customerId);
  }

  /**
   * The argument order matters: ProductTask reads params[0] as the id or handle and params[1] as
   * the lookup type. Swapping them would put the type string into the URL. A null product becomes
   * onError.
   */
  public static void fetchProduct(
      String productType, String productValue, ApiCallback<Product> callback) {
    new ProductTask(
        new SimpleCallback() {
          @Override
          public void onProduct(Product product) {
            if (product != null) {
              callback.onSuccess(product);
            } else {
              callback.onError("Could not fetch the product");
            }
          }
        })
        .execute(productValue, productType);
  }

  /**
   * Calls onSuccess whatever BackendParser.parseSingleProduct produced, including null.
   */
  public static void fetchProductReviews(String productId, ApiCallback<Product> callback) {
    new ReviewsTask(
        new SimpleCallback() {
          @Override
          public void onProduct(Product product) {
            callback.onSuccess(product);
          }
        })
        .execute(productId);
  }

  /**
   * Runs on the calling thread. collectionId is appended without encoding. language_code is added
   * only when multi-language is enabled and the current code is non-empty.
   */
  public static JSONObject fetchCollectionProducts(
      String collectionId, Integer page, String filters, String sortings, String cursor) {
    String url = buildProductsUrl(page, filters, sortings, cursor, null);
    url = url + "&collectionid=" + collectionId;

    if (AppConfig.multiLanguageEnabled
        && com.qualaro.utils.Localization.getLanguageCode().length() > 0) {
      url = url + "&language_code=" + com.qualaro.utils.Localization.getLanguageCode();
    }
    return JsonHttp.get(url);
  }

  /**
   * Parameters are appended in this order: the base products URL, the encoded handle, the optional
   * language_code, and finally the deeplink filter parameters when filterParams is non-empty.
   */
  public static JSONObject fetchProductsByHandle(
      String handle,
      Integer page,
      String filters,
      String sortings,
      String cursor,
      String filterParams) {
    String url = buildProductsUrl(page, filters, sortings, cursor, filterParams);
    try {
      // UTF-8 is a charset every Java runtime must support, so this catch is not expected to run.
      // If it did, the handle would be left out.
      url = url + "&handle=" + URLEncoder.encode(handle, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    if (AppConfig.multiLanguageEnabled
        && com.qualaro.utils.Localization.getLanguageCode().length() > 0) {
      url = url + "&language_code=" + com.qualaro.utils.Localization.getLanguageCode();
    }

    try {
      if (filterParams != null && !filterParams.isEmpty()) {
        // Base64 on one line, encoded for the query like the other values.
        String f = URLEncoder.encode(Base64.encodeToString(filterParams.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8");
        // The request sends the current value of IS_INITIAL_FILTER and then clears it. Only the
        // first filtered request after the flag is set sends initial=true; later ones send false
        // unless the flag is set to true again.
        url = url + "&initial=" + AppConfig.IS_INITIAL_FILTER + "&deeplink_url_params=" + f;
        AppConfig.IS_INITIAL_FILTER = false;
        Log.d("Final Url value-- ", url);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    Log.d("Final Url value-- ", url);
    return JsonHttp.get(url);
  }

  public static JSONObject fetchSearchResults(
      String query, Integer page, String filters, String sortings, String cursor) {
    // Same request as searchProducts with suggestion_call left off.
    return StoreApi.searchProducts(query, page, filters, sortings, cursor, false);
  }

  public static JSONObject searchProducts(
      String query,
      Integer page,
      String filters,
      String sortings,
      String cursor,
      Boolean suggestionCall) {
    // suggestionCall is a boxed Boolean, so passing null throws a NullPointerException when it is
    // unboxed in the if below.
    String url = buildProductsUrl(page, filters, sortings, cursor, null);
    try {
      url = url + "&q=" + URLEncoder.encode(query, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    if (AppConfig.multiLanguageEnabled
        && com.qualaro.utils.Localization.getLanguageCode().length() > 0) {
      url = url + "&language_code=" + com.qualaro.utils.Localization.getLanguageCode();
    }
    if (suggestionCall) {
      url = url + "&suggestion_call=true";
    }
    return JsonHttp.get(url);
  }

  /**
   * Runs on the calling thread. Unlike collectionId in fetchCollectionProducts, the vendor name is
   * URL-encoded.
   */
  public static JSONObject fetchVendorProducts(
      String vendor, Integer page, String filters, String sortings, String cursor) {
    String url = buildProductsUrl(page, filters, sortings, cursor, null);

    try {
      url = url + "&vendor=" + URLEncoder.encode(vendor, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    if (AppConfig.multiLanguageEnabled
        && com.qualaro.utils.Localization.getLanguageCode().length() > 0) {
      url = url + "&language_code=" + com.qualaro.utils.Localization.getLanguageCode();
    }
    return JsonHttp.get(url);
  }

  /**
   * Fire-and-forget refresh of the current user's reward points. Failures are printed or ignored,
   * and the caller is never told the outcome.
   */
  public static void refreshStoreCredits() {
    try {
      String customerId = StringUtils.idToString(AutoLoginResult.getCurrentUser().id);
      String url =
          AppConfig.BASE_API_URL
              + "/v1/get_store_credits?appid="
              + AppConfig.APP_ID
              + "&customer_id="
              + customerId;
      StoreApi.fetchJson(
          url,
          new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject value) {
              try {
                // org.json's getString also accepts a numeric value and returns its text, so 12.5
                // becomes "12.5" and then 12.5f. A missing key or non-numeric text throws, and the
                // old point value is kept.
                String credits = value.getString("current_points");
                float floatCredits = Float.parseFloat(credits);
                // This runs in onPostExecute on the main thread and looks up the current user
                // again at that moment.
                AutoLoginResult.getCurrentUser().currentRewardPoints = floatCredits;
              } catch (Exception e) {
                e.printStackTrace();
              }
            }

            @Override
            public void onError(String error) {}
          });
    } catch (Exception e) {
      // Catches exceptions thrown while building the URL and starting the request, so
      // refreshStoreCredits itself never throws.
      e.printStackTrace();
    }
  }

  /**
   * A null response is reported with the error text "invalid" rather than the generic message the
   * other methods use.
   */
  public static void fetchStoreData(ApiCallback<JSONObject> callback) {
    new StoreDataTask(
        new SimpleCallback() {
          @Override
          public void onJsonResult(JSONObject json) {
            if (json == null) {
              callback.onError("invalid");
            } else {
              callback.onSuccess(json);
            }
          }
        })
        .execute();
  }

  /**
   * Example: page 2, sortings "price", cursor "" and filters "" give
   * BASE_API_URL/v3/products?page=2&appid=APP_ID&sort=price. cursor and filters must be non-null
   * because their lengths are read. sortings and cursor are not encoded. Callers append further
   * parameters with "&", which works because this URL already holds the "?".
   */
  private static String buildProductsUrl(
      Integer page, String filters, String sortings, String cursor, String filterParams) {
    String url = AppConfig.BASE_API_URL + "/v3/products";
    url += "?page=" + page + "&appid=" + AppConfig.APP_ID;
    url += "&sort=" + sortings;
    if (cursor.length() > 0) url += "&cursor=" + cursor;

    // Only a filters string longer than one character is sent, so a single-character value is
    // dropped like an empty one.
    if (filters.length() > 1) {
      try {
        url += "&filter=" + URLEncoder.encode(filters, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return url;
  }

  /** Posts the body and reports a "failure" status or a missing status as an error. */
  public static void postJsonWithStatus(
      String url, JSONObject appendJson, JSONObject body, ApiCallback<JSONObject> callback) {
    new PostJsonTask(
        appendJson,
        body,
        new SimpleCallback() {
          @Override
          public void onJsonResult(JSONObject json) {
            // A "failure" status with no "message" key is reported with the generic error.
            try {
              if (json != null) {
                if (json.has("status")) {
                  if (json.getString("status").equals("failure")) {
                    callback.onError(json.optString("message", "Error while fetching json data"));
                  } else {
                    callback.onSuccess(json);
                  }
                } else {
                  callback.onError("Error while fetching json data");
                }
              } else {
                callback.onError("Error while fetching json data");
              }
            } catch (Exception e) {
              // If the status lookup or the callback itself throws, the exception is logged here.
              // Neither callback is called again for this response.
              MyApplicationKt.logException(e, false);
              e.printStackTrace();
            }
          }
        })
        .execute(url);
  }

  /**
   * The first list handed on is the one ProductsByIdTask parsed from "products", and the second is
   * built from "shopify_products" and "kr_products", whatever the parameter names say. On a null
   * response the task calls onProducts, which this adapter does not forward, so the caller
   * receives nothing. ids go into the query unencoded.
   */
  public static void fetchProductsWithIds(String ids, final SimpleCallback callback) {
    new ProductsByIdTask(
        new SimpleCallback() {
          @Override
          public void onProductLists(List<Product> shopifyProducts, List<Product> qualaroProducts) {
            callback.onProductLists(shopifyProducts, qualaroProducts);
          }
        })
        .execute(ids);
  }

  /**
   * The json argument is parsed in the background and posted as the request body. The caller gets
   * the available products first and a second list that AvailabilityTask never fills.
   */
  public static void fetchCheckoutAvailability(String json, final SimpleCallback callback) {
    new AvailabilityTask(
        new SimpleCallback() {
          @Override
          public void onProductLists(List<Product> available, List<Product> unavailable) {
            callback.onProductLists(available, unavailable);
          }
        })
        .execute(json);
  }

  /** Adds tags to the given order. */
  public static void addOrderTags(String orderId) {
    String url =
        AppConfig.BASE_API_URL
            + "/add_tags_to_order?appid="
            + AppConfig.APP_ID
            + "&order_id="
            + orderId;
    Log.e("order", "URL--> tags" + url);
    new JsonFetchTask(
        new SimpleCallback() {
          @Override
          public void onJsonResult(JSONObject json) {
            Log.e("order", "tags" + json);
          }
        })
        .execute(url);
  }

  /**
   * Reads the current user on the calling thread when the URL is built. The email is encoded
   * through StringUtils.encode but the id is not, and the response is ignored.
   */
  public static void updateCustomerTags() {
    String url =
        AppConfig.BASE_API_URL
            + "/update_tags?appid="
            + AppConfig.APP_ID
            + "&customer_id="
            + AutoLoginResult.getCurrentUser().id
            + "&email="
            + StringUtils.encode(AutoLoginResult.getCurrentUser().email);

    new JsonFetchTask(
        new SimpleCallback() {
          @Override
          public void onJsonResult(JSONObject json) {}
        })
        .execute(url);
  }

  /**
   * General-purpose GET task used by several methods above. The result field carries the response
   * from doInBackground to onPostExecute, and AsyncTask makes fields written in the background
   * visible on the main thread afterwards. Like any AsyncTask, an instance can be executed only
   * once.
   */
  public static class JsonFetchTask extends AsyncTask<String, Integer, Void> {

    JSONObject body;
    JSONObject result;
    TaskCallback callback;

    @Override
    protected Void doInBackground(String... params) {
      // The first execute parameter must be the URL. Calling execute() without one throws
      // ArrayIndexOutOfBoundsException in the background.
      String url = params[0];
      if (body == null) {
        result = JsonHttp.get(url);
      } else {
        result = JsonHttp.getWithBody(url, body);
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void param) {
      callback.onJsonResult(result);
    }

    public JsonFetchTask(TaskCallback callback) {
      this.callback = callback;
    }

    public JsonFetchTask(JSONObject body, TaskCallback callback) {
      this.callback = callback;
      this.body = body;
    }
  }

  /**
   * Builds the orders URL from the customer id, which is not encoded. The raw JSON is returned
   * untouched so the caller can parse it.
   */
  private static class OrdersTask extends AsyncTask<String, Integer, Void> {

    JSONObject result;
    TaskCallback callback;

    @Override
    protected Void doInBackground(String... params) {
      String customerId = params[0];
      String url =
          AppConfig.BASE_API_URL
              + "/v3/get_orders?appid="
              + AppConfig.APP_ID
              + "&customer_id="
              + customerId;
      result = JsonHttp.get(url);
      return null;
    }

    @Override
    protected void onPostExecute(Void param) {
      callback.onJsonResult(result);
    }

    public OrdersTask(TaskCallback callback) {
      this.callback = callback;
    }
  }

  /** Fetches a single product by id, or by handle when the second parameter says so. */
  public static class ProductTask extends AsyncTask<String, Integer, Void> {

    JSONObject result;
    Product product;
    private TaskCallback callback;

    @Override
    protected Void doInBackground(String... params) {

      try {
        String url = "";
        // With no parameters, url stays empty apart from any language suffix and is still passed
        // to JsonHttp.get.
        if (params.length > 0) {

          // Only the exact string "product_handle" selects lookup by handle. Any other type, or
          // none, looks up by product id. The handle is not URL-encoded here, unlike in
          // fetchProductsByHandle.
          if (params.length > 1) {
            // Fetch Product by product handler code
            if (params[1].equals("product_handle")) {
              url =
                  AppConfig.BASE_API_URL
                      + "/v2/product?handle="
                      + params[0]
                      + "&appid="
                      + AppConfig.APP_ID;
            } else {
              url =
                  AppConfig.BASE_API_URL
                      + "/v2/product?productid="
                      + params[0]
                      + "&appid="
                      + AppConfig.APP_ID;
            }
          } else {
            url =
                AppConfig.BASE_API_URL
                    + "/v2/product?productid="
                    + params[0]
                    + "&appid="
                    + AppConfig.APP_ID;
          }
          Log.d("Print url--> ", url);
        }

        if (AppConfig.multiLanguageEnabled
            && com.qualaro.utils.Localization.getLanguageCode().length() > 0) {
          url = url + "&language_code=" + com.qualaro.utils.Localization.getLanguageCode();
        }

        result = JsonHttp.get(url);
        if (result != null) {

          product = ShopifyProductParser.parseProduct(result);

          if (product != null) {
            // Every parsed product leaves this task with a quantity of 1.
            product.setQuantity(1);
          }

        } else {
          product = null;
        }
      } catch (Exception e) {
        // An exception leaves product at its previous value, null on a fresh task. fetchProduct
        // then reports it as an error.
        e.printStackTrace();
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void param) {
      super.onPostExecute(param);
      callback.onProduct(product);
    }

    public ProductTask(TaskCallback callback) {
      this.callback = callback;
    }
  }

  /**
   * Parsing with BackendParser.parseNotifications happens in onPostExecute, on the main thread,
   * not in the background.
   */
  public static class NotificationsTask extends AsyncTask<String, Integer, Void> {

    JSONObject result;
    TaskCallback callback;

    @Override
    protected Void doInBackground(String... params) {

      String url = AppConfig.BASE_API_URL + "/getNotifications?appid=" + AppConfig.APP_ID;
      result = JsonHttp.get(url);

      return null;
    }

    @Override
    protected void onPostExecute(Void param) {
      // A null response is handed on as null notifications, which the caller takes as an error.
      if (result != null) {
        List<AppNotification> appNotifications = BackendParser.parseNotifications(result);
        callback.onNotifications(appNotifications);
      } else callback.onNotifications(null);
    }

    public NotificationsTask(TaskCallback callback) {
      this.callback = callback;
    }
  }

  /**
   * The execute parameter holds the product id despite its name. The response goes to
   * parseSingleProduct without a null check, and its return value is passed straight to onProduct.
   */
  public static class ReviewsTask extends AsyncTask<String, Integer, Void> {

    Product product;
    private TaskCallback callback;

    public ReviewsTask(TaskCallback callback) {
      this.callback = callback;
    }

    @Override
    protected Void doInBackground(String... urls) {

      String url = AppConfig.BASE_API_URL + "/v1/reviews?appid=" + AppConfig.APP_ID;

      url = url + "&productid=" + urls[0];
      JSONObject result = JsonHttp.get(url);
      product = BackendParser.parseSingleProduct(result);
      return null;
    }

    @Override
    protected void onPostExecute(Void param) {
      callback.onProduct(product);
    }
  }

  /**
   * Loads the store configuration. The callback is typed as SimpleCallback, so a null result is
   * passed on as it is for the caller to judge.
   */
  public static class StoreDataTask extends AsyncTask<String, Integer, Void> {

    private SimpleCallback callback;
    JSONObject result;

    @Override
    protected Void doInBackground(String... params) {
      // Concatenating a null String would put the text "null" into the URL. Normalising it to ""
      // avoids that and also updates the shared AppConfig value.
      if (AppConfig.QUALARO_VERSION == null) AppConfig.QUALARO_VERSION = "";

      // In developer mode the version parameter is left out of the request.
      String url =
          AppConfig.developerModeEnabled
              ? AppConfig.BASE_API_URL + "/v2/storedata?appid=" + AppConfig.APP_ID
              : AppConfig.BASE_API_URL
                  + "/v2/storedata?appid="
                  + AppConfig.APP_ID
                  + "&version="
                  + AppConfig.QUALARO_VERSION;

      result = JsonHttp.get(url);
      return null;
    }

    @Override
    protected void onPostExecute(Void param) {
      callback.onJsonResult(result);
    }

    public StoreDataTask(SimpleCallback callback) {
      this.callback = callback;
    }
  }

  public static class ProductsByIdTask extends AsyncTask<String, Integer, Void> {

    TaskCallback callback;
    JSONObject result;

    @Override
    protected Void doInBackground(String... params) {

      String url =
          AppConfig.BASE_API_URL
              + "/v1/fetchProducts/withID?appid="
              + AppConfig.APP_ID
              + "&ids="
              + params[0];

      result = JsonHttp.get(url);

      return null;
    }

    @Override
    protected void onPostExecute(Void param) {
      // The "products" array is required: if it is missing, getJSONArray throws and the catch
      // below leaves both lists empty. Even then, both empty lists are still delivered.
      if (result != null) {
        List<Product> qualaroProducts = new ArrayList<>();
        List<Product> shopifyProducts = new ArrayList<>();

        try {
          qualaroProducts = BackendParser.parseProductsArray(result.getJSONArray("products"), null);
          // shopify_products is rewrapped under a "products" key before
          // ShopifyProductParser.parseProducts reads it.
          if (result.has("shopify_products")) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("products", result.getJSONArray("shopify_products"));
            shopifyProducts = ShopifyProductParser.parseProducts(jsonObject);
          }
          // Each kr_products entry is wrapped under "product" and parsed on its own, so one bad
          // entry is skipped without losing the rest. The parsed items are appended to the list
          // built from shopify_products.
          if (result.has("kr_products")) {
            for (int i = 0; i < result.getJSONArray("kr_products").length(); i++) {
              try {
                JSONObject product = (JSONObject) result.getJSONArray("kr_products").get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("product", product);
                shopifyProducts.add(ProductParser.parseProduct(jsonObject));
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }

        } catch (Exception e) {
          e.printStackTrace();
        }
        callback.onProductLists(qualaroProducts, shopifyProducts);
      } else {
        // A null response is reported through onProducts(null) rather than onProductLists.
        callback.onProducts(null);
      }
    }

    public ProductsByIdTask(TaskCallback callback) {
      this.callback = callback;
    }
  }

  /**
   * Posts the caller's JSON text to the checkout availability endpoint and splits the answer into
   * two lists. Only the first list is ever filled.
   */
  public static class AvailabilityTask extends AsyncTask<String, Integer, Void> {

    JSONObject result;
    TaskCallback callback;

    @Override
    protected Void doInBackground(String... params) {

      String url =
          AppConfig.BASE_API_URL + "/checkout/availability?appid=" + AppConfig.APP_ID;

      // params[0] must be the text of a JSON object. A JSONException leaves result null, and
      // onPostExecute then reports onProducts(null).
      try {
        final JSONObject jsonObject = new JSONObject(params[0]);
        Log.d("Print Bef json ", jsonObject.toString());
        Log.d("Print Bef Url ", url);
        result = JsonHttp.post(url, jsonObject);
      } catch (JSONException e) {
        e.printStackTrace();
      }

      return null;
    }

    @Override
    protected void onPostExecute(Void param) {
      if (result != null) {
        Log.d("Print jsonObject ", result.toString());
        List<Product> availableProductList = new ArrayList<>();
        List<Product> inavailableProductList = new ArrayList<>();
        try {

          // Only the "data" array is read. If it is missing or cannot be parsed, the available
          // list stays empty but is still delivered.
          availableProductList =
              BackendParser.parseAvailableProducts(result.getJSONArray("data"));

        } catch (Exception e) {
          e.printStackTrace();
        }
        callback.onProductLists(availableProductList, inavailableProductList);
      } else {
        callback.onProducts(null);
      }
    }

    public AvailabilityTask(TaskCallback callback) {
      this.callback = callback;
    }
  }

  /**
   * Posts the stored body to the URL given as the first execute parameter and hands the raw
   * response on.
   */
  public static class PostTask extends AsyncTask<String, Integer, Void> {

    JSONObject result;
    JSONObject body;
    TaskCallback callback;

    @Override
    protected Void doInBackground(String... params) {
      result = JsonHttp.post(params[0], body);
      return null;
    }

    @Override
    protected void onPostExecute(Void param) {
      callback.onJsonResult(result);
    }

    public PostTask(JSONObject body, TaskCallback callback) {
      this.callback = callback;
      this.body = body;
    }
  }

  public static class DeliveryAreasTask extends AsyncTask<String, Integer, Void> {

    List<DeliveryLocation> areas = new ArrayList<>();
    private SimpleCallback callback;

    public DeliveryAreasTask(SimpleCallback callback) {
      this.callback = callback;
    }

    /**
     * Blocking request made with HttpURLConnection instead of JsonHttp. It returns null on a
     * non-success status or an I/O failure. The country comes from CartActivity.deliveryCountry
     * and is not encoded.
     */
    public static JSONObject fetchAreasJson() {
      JSONObject jsonObject = null;

      String cntry = CartActivity.deliveryCountry;
      Log.d("Print country....", cntry);
      String url =
          AppConfig.BASE_API_URL
              + "/deliveryareas?v=2"
              + "&appid="
              + AppConfig.APP_ID
              + "&country="
              + cntry;

      try {
        URL dest = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) dest.openConnection();
        connection.setRequestMethod("GET");

        // The connect timeout is 30,000 ms, or 30 s. The read timeout is 2,000,000 ms, about 33
        // minutes.
        int timeoutConnection = 30000;
        connection.setConnectTimeout(timeoutConnection);
        int timeoutSocket = 2000000;
        connection.setReadTimeout(timeoutSocket);

        connection.connect();
        int responseCode = connection.getResponseCode();
        System.out.println("GET Response Code : " + responseCode);
        // Only 200 and 201 responses are read. Any other status returns null, which leaves the
        // task's area list empty.
        if (responseCode == HttpURLConnection.HTTP_OK
            || responseCode == HttpURLConnection.HTTP_CREATED) { // connection ok
          BufferedReader in =
              new BufferedReader(new InputStreamReader(connection.getInputStream()));
          String inputLine;
          StringBuffer response = new StringBuffer();

          while ((inputLine = in.readLine()) != null) {
            response.append(inputLine);
          }
          in.close();

          try {
            // If the body is not valid JSON, jsonObject stays null. If the config lookup fails
            // afterwards, the object already parsed is still returned.
            jsonObject = new JSONObject(response.toString());

            // Side effect: stores checkout_attribute_key in CartActivity's static field when the
            // response carries it. Otherwise the previous value is kept.
            if (jsonObject.has("config")) {
              JSONObject config = jsonObject.getJSONObject("config");
              if (config.has("checkout_attribute_key"))
                CartActivity.checkoutAttributeKey = config.optString("checkout_attribute_key");
            }

            Log.d("Print custom attr", CartActivity.checkoutAttributeKey);
          } catch (JSONException e) {
            // Crash report
            MyApplicationKt.logException(e, false);
            Log.e("JSON Parser", "Error parsing data " + e.toString());
          }

        } else {
          System.out.println("GET request not worked");
        }
      } catch (MalformedURLException e) {
        // Crash report
        MyApplicationKt.logException(e, false);
        e.printStackTrace();
      } catch (ProtocolException e) {
        // Crash report
        MyApplicationKt.logException(e, false);
        e.printStackTrace();
      } catch (IOException e) {
        // Crash report
        MyApplicationKt.logException(e, false);
        e.printStackTrace();
      }
      return jsonObject;
    }

    /**
     * Keeps only entries whose "enabled" is true: [{A, true}, {B, false}] gives [A]. An entry
     * missing name, zipcode or enabled throws, which ends the loop but keeps the areas already
     * added.
     */
    public static List<DeliveryLocation> parseAreas(JSONObject result) {
      List<DeliveryLocation> areas = new ArrayList<>();
      try {
        JSONArray areasData = result.getJSONArray("areas");
        for (int i = 0; i < areasData.length(); i++) {
          DeliveryLocation location = new DeliveryLocation();
          JSONObject obj = areasData.getJSONObject(i);
          location.name = obj.getString("name");
          location.zipcode = obj.getString("zipcode");
          boolean enabled = obj.getBoolean("enabled");
          if (enabled) areas.add(location);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return areas;
    }

    @Override
    protected Void doInBackground(String... params) {
      // A null response skips parsing and leaves the initial empty list for onPostExecute.
      JSONObject result = fetchAreasJson();
      if (result != null) {
        try {
          areas = DeliveryAreasTask.parseAreas(result);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void param) {
      callback.onDeliveryAreas(areas);
    }
  }

  public static class DeliverySlotsTask extends AsyncTask<String, Integer, Void> {

    List<String> slots = new ArrayList<>();
    private SimpleCallback callback;
    private DeliveryLocation zone;

    public DeliverySlotsTask(SimpleCallback callback, DeliveryLocation zone) {
      this.callback = callback;
      this.zone = zone;
    }

    /**
     * The device's default time zone ID is sent with the day. The zipcode goes in raw, while the
     * region name is encoded with StringUtils.encode.
     */
    private JSONObject fetchSlots(String day) {
      String url =
          AppConfig.BASE_API_URL
              + "/deliveryslots?v=v1"
              + "&appid="
              + AppConfig.APP_ID
              + "&day="
              + day
              + "&tz="
              + TimeZone.getDefault().getID();
      if (zone != null) {
        url += "&zipcode=" + zone.zipcode;
        url += "&region=" + StringUtils.encode(zone.name);
      }
      return JsonHttp.get(url);
    }

    /**
     * Each array element is converted with toString. A missing "slots" key or a bad element
     * silently ends parsing and keeps the slots collected so far.
     */
    private List<String> parseSlots(JSONObject result) {
      List<String> slots = new ArrayList<>();
      try {
        JSONArray slotsData = result.getJSONArray("slots");
        for (int i = 0; i < slotsData.length(); i++) {
          slots.add(slotsData.get(i).toString());
        }
      } catch (Exception e) {
      }
      return slots;
    }

    @Override
    protected Void doInBackground(String... deliveryDates) {
      // Without a day no request is made, and the empty list is delivered.
      if (deliveryDates.length > 0) {
        String day = deliveryDates[0];
        JSONObject result = fetchSlots(day);
        if (result != null) {
          slots = parseSlots(result);
        }
      }
      return null;
    }

    @Override
    protected void onPostExecute(Void dateSlots) {
      callback.onDeliverySlots(slots);
    }
  }

  /**
   * Its constructor is private, so only StoreApi creates it, through postJsonWithStatus.
   * appendJson may be null and is passed to JsonHttp.postWithExtra along with the body.
   */
  public static class PostJsonTask extends AsyncTask<String, Integer, Void> {

    JSONObject result;
    TaskCallback callback;
    JSONObject appendJson;
    JSONObject body;

    @Override
    protected Void doInBackground(String... params) {
      result = JsonHttp.postWithExtra(params[0], appendJson, body);
      return null;
    }

    @Override
    protected void onPostExecute(Void param) {
      callback.onJsonResult(result);
    }

    private PostJsonTask(JSONObject appendJson, JSONObject body, TaskCallback callback) {
      this.callback = callback;
      this.appendJson = appendJson;
      this.body = body;
    }
  }

  /**
   * The hooks the tasks call back through. It is private, so outside StoreApi callbacks can only
   * be supplied as SimpleCallback.
   */
  private static interface TaskCallback {
    public void onJsonResult(JSONObject json);

    public void onProductLists(
        List<Product> availableProductList, List<Product> inavailableProductList);

    public void onProduct(Product product);

    public void onProducts(List<Product> products);

    public void onNotifications(List<AppNotification> appNotifications);
  }

  /**
   * No-op defaults let each adapter override just the hook its task calls. onDeliveryAreas and
   * onDeliverySlots are not in TaskCallback. That is why DeliveryAreasTask and DeliverySlotsTask
   * take a SimpleCallback rather than a TaskCallback.
   */
  public static class SimpleCallback implements TaskCallback {
    @Override
    public void onJsonResult(JSONObject json) {}

    @Override
    public void onProductLists(
        List<Product> availableProductList, List<Product> inavailableProductList) {}

    @Override
    public void onProduct(Product product) {}

    @Override
    public void onProducts(List<Product> products) {}

    @Override
    public void onNotifications(List<AppNotification> appNotifications) {}

    public void onDeliveryAreas(List<DeliveryLocation> areas) {}

    public void onDeliverySlots(List<String> slots) {}
  }
}
