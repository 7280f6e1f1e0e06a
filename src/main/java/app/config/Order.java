/*
 * Collects the state of one order or checkout: identifiers and web checkout URLs, the ordered
 * Product list, money amounts, shipping address and rates, a note, custom attributes and order
 * status details. Most fields are public and can be written directly as well as through the
 * accessors. The constructor zeroes every amount, calculateCartTotal derives cartTotal from
 * orderedItems, and generateRandomOrderID fills randomOrderID once and then leaves it alone.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

import com.qualaro.utils.StringUtils;
import org.json.JSONObject;

public class Order {

    public boolean storePickup = false;
    public String shopifyCheckoutURL = "";
    public String checkoutID = "";
    public String orderID = "";
    public String campaignID = "";
    public String appliedGiftCardID = "";
    public String orderNumber = "";
    public String orderDate;
    public List<Product> orderedItems = new ArrayList<>();
    public Float totalPrice;
    public Float cartTotal;
    public Float couponDiscount;
    public Float autoDiscount;
    public Float tax;
    public Float shippingRate;
    public Address shippingAddress;
    public List<ShippingRate> shippingRates = new ArrayList<>();
    public String shopifyWebCheckoutURL = "";
    public String note = "";
    public String randomOrderID = "";
    /**
     * Starts as an empty JSON object, so keys can be put into it without a null check.
     */
    public JSONObject customAttributes = new JSONObject();
    /**
     * skipShippingAddress starts false here, while inclusiveTax has no initializer and gets false
     * from the constructor.
     */
    public Boolean skipShippingAddress = false;
    public Boolean inclusiveTax;

    private String orderStatus;
    private String orderStatusTranslateKey;
    public String orderStatusUrl;

    /**
     * Amounts start at 0.0 rather than null, so reading, unboxing or adding to them cannot fail on
     * a fresh order.
     */
    public Order() {
        this.totalPrice = 0.0f;
        this.cartTotal = 0.0f;
        this.couponDiscount = 0.0f;
        this.autoDiscount = 0.0f;
        this.tax = 0.0f;
        this.shippingRate = 0.0f;
        this.inclusiveTax = false;
    }

    /**
     * Runs only while randomOrderID is still empty; the first call stores a number from
     * StringUtils.randomInRange as text, and later calls keep that value, so the ID stays the same
     * across repeated calls.
     */
    public void generateRandomOrderID() {
        // generating a random ID between 1000 and 20000.
        if (this.randomOrderID.isEmpty()) {
            this.randomOrderID = String.valueOf(StringUtils.randomInRange(1000, 20000));
        }
    }


    /**
     * Sums selling price times quantity over orderedItems, with intValue dropping any fractional
     * quantity; items at 2.5 with quantity 3 and 4.0 with quantity 1 give 7.5 + 4.0 = 11.5, and an
     * empty list gives 0.
     */
    public void calculateCartTotal() {
        try {
            float temp = 0.0f;
            for (Product i : orderedItems) {
                temp = temp + (i.sellingPrice * i.quantity.intValue());
            }

            // Assigned only after the loop finishes, so if an item's null price or quantity throws
            // during unboxing, the exception is printed and cartTotal keeps its previous value
            // instead of a partial sum.
            cartTotal = temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCampaignID() {
        return campaignID;
    }

    public void setCampaignID(String campaignID) {
        this.campaignID = campaignID;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public List<Product> getOrderedItems() {
        return orderedItems;
    }

    /**
     * Replaces the list reference; calculateCartTotal reads whichever list is set here.
     */
    public void setOrderedItems(List<Product> orderedItems) {
        this.orderedItems = orderedItems;
    }

    public Address getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(Address shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public Float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusTranslateKey() {
        return orderStatusTranslateKey;
    }

    public void setOrderStatusTranslateKey(String orderStatusTranslateKey) {
        this.orderStatusTranslateKey = orderStatusTranslateKey;
    }

    public String getOrderStatusUrl() {
        return orderStatusUrl;
    }

    public void setOrderStatusUrl(String orderStatusUrl) {
        this.orderStatusUrl = orderStatusUrl;
    }
}
