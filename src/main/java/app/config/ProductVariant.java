/*
 * Holds one variant's data in public fields that can be read directly or through the accessors.
 * Not every field has both a getter and a setter. addImage is the only method that changes the
 * image list.
 */
package app.config;

import java.util.ArrayList;

/**
 * One purchasable variant of a product (a size, a colour…), with its own price, stock and images.
 */
public class ProductVariant {
    public String variantId;
    public String variantTitle;
    /**
     * Boxed Float, so it is null until set; unboxing a null price in arithmetic throws
     * NullPointerException.
     */
    public Float sellingPrice;
    public Float retailPrice;
    public String imageId;
    /**
     * Boxed like the prices, so it is null when unset rather than 0.
     */
    public Integer availableQuantity;
    /**
     * Set on its own; nothing here derives it from availableQuantity.
     */
    public boolean isStockAvailable;
    public String barcode;
    public String sku;
    public String variantBasedMessage;
    /**
     * Starts empty rather than null, so addImage can append at once.
     */
    public ArrayList<String> imagesArray = new ArrayList<>();

    public String getVariantId() { return variantId; }
    public void setVariantId(String variantId) { this.variantId = variantId; }
    public String getVariantTitle() { return variantTitle; }
    public void setVariantTitle(String variantTitle) { this.variantTitle = variantTitle; }
    public Float getSellingPrice() { return sellingPrice; }
    public void setSellingPrice(Float sellingPrice) { this.sellingPrice = sellingPrice; }
    public Float getRetailPrice() { return retailPrice; }
    public void setRetailPrice(Float retailPrice) { this.retailPrice = retailPrice; }
    public void setImageId(String imageId) { this.imageId = imageId; }
    public Integer getAvailableQuantity() { return availableQuantity; }
    public void setAvailableQuantity(Integer availableQuantity) { this.availableQuantity = availableQuantity; }
    public boolean isStockAvailable() { return isStockAvailable; }
    public void setStockAvailable(boolean stockAvailable) { isStockAvailable = stockAvailable; }
    public String getSku() { return sku; }

    /**
     * Appends in call order and keeps duplicates.
     */
    public void addImage(String url) {
        imagesArray.add(url);
    }
}
