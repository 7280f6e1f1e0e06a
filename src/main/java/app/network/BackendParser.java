package app.network;

import app.config.AppNotification;
import app.config.Product;
import app.config.ProductReview;

import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the backend's own answers: notifications, a product's reviews, product lists and the
 * checkout availability check.
 */
public final class BackendParser {
    private BackendParser() {
    }

    /**
     * {"notifications": [{id, title, message, image, type, value, extra_value, is_read}]}; a
     * notification that can't be read is left out.
     */
    public static List<AppNotification> parseNotifications(JSONObject json) {
        List<AppNotification> notifications = new ArrayList<>();
        JSONArray items = json.optJSONArray("notifications");
        // A missing "notifications" array yields an empty list.
        for (int i = 0; items != null && i < items.length(); i++) {
            // Each entry has its own try, so one unreadable notification is logged and skipped
            // while the rest are kept.
            try {
                JSONObject item = items.getJSONObject(i);
                AppNotification notification = new AppNotification();
                // id, title, message, type and value are required and throw when missing. image
                // and extra_value fall back to "", and is_read falls back to false.
                notification.setNotificationId(item.getInt("id"));
                notification.setNotificationTitle(item.getString("title"));
                notification.setNotificationMessage(item.getString("message"));
                notification.setNotificationImage(item.optString("image"));
                notification.setNotificationType(item.getString("type"));
                notification.setNotificationValue(item.getString("value"));
                notification.setExtraValue(item.optString("extra_value"));
                notification.setRead(item.optBoolean("is_read"));
                notifications.add(notification);
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
            }
        }
        return notifications;
    }

    /**
     * A product's reviews answer ({rating, review_count?, reviews: [{customer_name, title,
     * content, date, rating}]}) as a Product holding them; null when there is no answer.
     */
    public static Product parseSingleProduct(JSONObject json) {
        if (json == null) {
            return null;
        }
        Product product = new Product();
        List<ProductReview> reviews = new ArrayList<>();
        JSONArray items = json.optJSONArray("reviews");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // A review without customer_name or content is skipped with no log.
            if (item == null || !item.has("customer_name") || !item.has("content")) continue;
            ProductReview review = new ProductReview();
            review.setCustomerName(item.optString("customer_name"));
            review.setReviewTitle(item.optString("title"));
            review.setReviewContent(item.optString("content"));
            review.setTimestamp(item.optString("date"));
            review.setRating((float) item.optDouble("rating", 0));
            reviews.add(review);
        }
        product.setReviews(reviews);
        // The average rating is 0 when the answer has none.
        product.setAverageRating((float) json.optDouble("rating", 0));
        // review_count is used when sent; otherwise it is the number of reviews kept, so 3
        // readable entries out of 5 give 3.
        product.setReviewCount(json.optInt("review_count", reviews.size()));
        return product;
    }

    /**
     * The backend's product list, whose entries have the Shopify product shape.
     */
    public static List<Product> parseProductsArray(JSONArray products, String campaignId) {
        try {
            // The list is wrapped as {"products": [...]} for the Shopify parser, and a null
            // campaign is passed as "".
            return ShopifyProductParser.parseProductsWithCampaign(new JSONObject().put("products", products),
                    campaignId == null ? "" : campaignId);
        } catch (Exception e) {
            // Any failure is logged and yields an empty list, so callers see the same result as
            // when there are no products.
            MyApplicationKt.logException(e, false);
            return new ArrayList<>();
        }
    }

    /**
     * The cart lines that can still be bought: [{product_id, variant_id, title, quantity}], the
     * quantity being what is in stock.
     */
    public static List<Product> parseAvailableProducts(JSONArray lines) {
        List<Product> available = new ArrayList<>();
        // lines must not be null; an entry that is not an object is skipped.
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.optJSONObject(i);
            if (line == null) continue;
            Product product = new Product();
            product.productID = line.optString("product_id");
            // The variant id goes into optionString, the field whose value add.js sends as the id.
            product.optionString = line.optString("variant_id");
            product.name = line.optString("title");
            product.availableQuantity = line.optInt("quantity");
            // In stock only when the quantity is above 0; a missing quantity reads as 0, so the
            // line counts as out of stock.
            product.isStockAvailable = product.availableQuantity > 0;
            available.add(product);
        }
        return available;
    }
}
