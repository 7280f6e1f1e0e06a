/*
 * Holds one selectable value of a product option: its identifiers, display name, retail and
 * selling prices, quantity text, price prefix, SKU, images, stock and selection flags, and an
 * optional linked Product. Every member is a plain field accessor except isOutOfStock, which
 * negates the same stock flag that isStockAvailable returns, so the two always give opposite
 * answers.
 */
package app.config;

import java.util.ArrayList;

public class OptionValue {

    private String optionValueId;
    private String productOptionValueId;
    private String name;

    /**
     * These boxed prices stay null until their setters run, so callers that unbox them must set
     * them first.
     */
    private Float retailPrice;
    private Float sellingPrice;

    private String quantity;
    private String pricePrefix;

    private String optionSku;

    /**
     * Starts as the empty string, and imagesArray starts as an empty list, so both getters return
     * non-null values unless a setter is given null.
     */
    private String imageUrl = "";
    /**
     * Defaults to false, so a new value reports isOutOfStock() as true until
     * setIsStockAvailable(true) is called.
     */
    private boolean isStockAvailable;
    private boolean isOptionSelected = false;
    private ArrayList<String> imagesArray = new ArrayList<>();
    /**
     * Null by default and changed only through setHiddenProduct.
     */
    private Product hiddenProduct = null;

    public Product getHiddenProduct() {
        return hiddenProduct;
    }

    public void setHiddenProduct(Product hiddenProduct) {
        this.hiddenProduct = hiddenProduct;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<String> getImagesArray() {
        return imagesArray;
    }

    /**
     * Stores the given list reference itself, so later changes to the caller's list show through
     * getImagesArray.
     */
    public void setImagesArray(ArrayList<String> imagesArray) {
        this.imagesArray = imagesArray;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionValueId(String optionValueId) {
        this.optionValueId = optionValueId;
    }

    public void setProductOptionValueId(String productOptionValueId) {
        this.productOptionValueId = productOptionValueId;
    }

    public Float getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(Float retailPrice) {
        this.retailPrice = retailPrice;
    }

    public Float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getName() {
        return name;
    }

    public String getOptionValueId() {
        return optionValueId;
    }
    public String getOptionSku() {
        return optionSku;
    }

    public void setOptionSku(String optionSku) {
        this.optionSku = optionSku;
    }

    public String getProductOptionValueId() {
        return productOptionValueId;
    }

    public boolean isStockAvailable() {
        return isStockAvailable;
    }

    public void setIsStockAvailable(boolean isStockAvailable) {
        this.isStockAvailable = isStockAvailable;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Derived from the stock flag rather than stored, so it needs no setter of its own.
     */
    public boolean isOutOfStock() {
        return !isStockAvailable;
    }

    public String getPricePrefix() {
        return pricePrefix;
    }

    public void setPricePrefix(String pricePrefix) {
        this.pricePrefix = pricePrefix;
    }

    public boolean isOptionSelected() {
        return isOptionSelected;
    }

    public void setOptionSelected(boolean optionSelected) {
        isOptionSelected = optionSelected;
    }
}
