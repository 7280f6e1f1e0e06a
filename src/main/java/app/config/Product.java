/*
 * Models one product as a mutable bean, with helpers for stepping the quantity, checking option
 * selections and handling linked hidden products. A hidden product is an extra item tied to a
 * selected option value. fetchHiddenProduct builds one from option JSON, and
 * setCustomAttributesForHiddenProducts records it as an entry in the "vjr_hidden_products" array
 * inside customAttributes. fetchPriceForLinkedHiddenProducts, containsHiddenProduct and
 * updateHiddenProductInDB read that array later, and all three return or do nothing while
 * AppConfig.customProductOptionsEnabled is false. compareTo orders in-stock products before
 * out-of-stock ones.
 */
package app.config;

import app.core.resources.cart.CartUtils;

import com.qualaro.utils.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product implements Comparable<Product> {
    /**
     * Starts as an empty string rather than null; updateHiddenProductInDB calls equals on the
     * productID and optionString of cart items.
     */
    public String productID = "";
    public String handle;
    public String name;
    /**
     * For hidden products this holds the "variant_id" value; together with productID it identifies
     * an entry in hasHiddenProduct and a cart line in updateHiddenProductInDB.
     */
    public String optionString;
    public String optionTitle = "";
    public String prevOptionTitle = "";
    /**
     * fetchHiddenProduct sets retailPrice and sellingPrice from the same "price" value, so the two
     * are equal on hidden products.
     */
    public Float retailPrice = 0.0f;
    public Float sellingPrice = 0.0f;
    public String imageUrl = "";

    public Boolean isSelected;

    public String vendor = "";
    public String description;
    public String productType = "";
    /**
     * quantity is the chosen amount moved by incrementQuantity and decrementQuantity;
     * availableQuantity caps increments, and a value of 0 blocks them entirely.
     */
    public Integer quantity = 0;
    public Integer availableQuantity = 0;
    public List<ProductVariant> variants;
    public boolean isStockAvailable;

    public String variantBasedMessage = "";
    /**
     * Free-form JSON: a parent product keeps its "vjr_hidden_products" array here, and a hidden
     * product carries the marker "vjr_hidden_product": true.
     */
    public JSONObject customAttributes = new JSONObject();
    public List<ProductOption> options = new ArrayList<ProductOption>();
    public List<ProductImage> extraImages = new ArrayList<ProductImage>();
    public String barcode = "";
    public String sku = "";
    public String tags = "";
    private String optionName;
    public String extra_values;
    public OverlayImage overlayImage = new OverlayImage();
    private boolean hasOptions;
    /**
     * In this class it is set to true only by fetchHiddenProduct.
     */
    public boolean hiddenProduct = false;

    private Float originalSellingPrice = 0.0f;
    private String subTitle = "";
    private String keyWord = "";
    private Float averageRating = 0.0f;
    private Integer ratingCount = 0;
    private Integer reviewCount = 0;
    private Integer productImageHeight;
    private boolean isImageLoaded = false;
    private Integer minQuantity;
    private Integer maxQuantity;
    private Integer MAX_ORDER_QUANTITY = 10;
    private String priceInRewardPoint;
    private String optionValueWooCommerce;
    public String campaignId;
    private String sizechartImage = "";
    private List<String> relatedProductIds = new ArrayList<>();
    private List<ProductAttribute> attributes = new ArrayList<>();
    private List<QuantityBreak> discountArrayList = new ArrayList<>();
    private List<ProductFilter> filters = new ArrayList<>();
    private List<ProductReview> reviews = new ArrayList<>();
    private String categoryParamString;
    private String model = "";
    private String dispatchTime = "";
    private String shippingTime = "";
    private String productURL;
    private String rewardPoints;
    private boolean isEnablePlusMinusView = true;

    /**
     * Returns null when "no_hidden_product" is true, and also when any of the read keys is missing
     * or has the wrong type, because getString and getDouble then throw and the catch returns
     * null. A full object yields a product with quantity 1, availableQuantity 999 and the hidden
     * marker.
     */
    public static Product fetchHiddenProduct(JSONObject optionValue) {
        Product hiddenProduct = null;
        try {
            if (optionValue.has("no_hidden_product") && optionValue.getBoolean("no_hidden_product")) {
                return null;
            } else {
                hiddenProduct = new Product();
                hiddenProduct.setName(optionValue.getString("product_name"));
                hiddenProduct.setProductID(optionValue.getString("product_id"));
                hiddenProduct.setHandle(optionValue.getString("product_handle"));
                hiddenProduct.setOptionString(optionValue.getString("variant_id"));
                hiddenProduct.setOptionTitle(optionValue.getString("variant_title"));
                hiddenProduct.setSellingPrice((float) optionValue.getDouble("price"));
                hiddenProduct.setRetailPrice((float) optionValue.getDouble("price"));
                hiddenProduct.setImageUrl(optionValue.getString("image_url"));

                // The image becomes the first extra image only when the URL is non-empty, so
                // findImagePosition finds it at index 0.
                if (hiddenProduct.getImageUrl().length() > 0)
                    hiddenProduct.extraImages.add(new ProductImage(hiddenProduct.getImageUrl()));
                // The fixed 999 leaves incrementQuantity almost no cap, and quantity starts at 1
                // so the item enters the cart as a single unit.
                hiddenProduct.setAvailableQuantity(999);
                hiddenProduct.setQuantity(1);
                hiddenProduct.hiddenProduct = true;
                // This is the same marker that updateHiddenProductInDB puts on the probe products
                // it builds.
                hiddenProduct.customAttributes.put("vjr_hidden_product", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return hiddenProduct;
    }

    public List<ProductAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<ProductAttribute> attributes) {
        this.attributes = attributes;
    }

    /**
     * The list is recreated lazily because setAttributes can store null.
     */
    public void addAttribute(ProductAttribute attribute) {
        if (this.attributes == null) {
            this.attributes = new ArrayList<>();
        }
        this.attributes.add(attribute);
    }

    public Integer getAvailableQuantity() {
        return availableQuantity;
    }

    public void setAvailableQuantity(Integer availableQuantity) {
        this.availableQuantity = availableQuantity;
    }

    public Float getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(Float averageRating) {
        this.averageRating = averageRating;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public JSONObject getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(JSONObject customAttributes) {
        this.customAttributes = customAttributes;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<QuantityBreak> getDiscountArrayList() {
        return discountArrayList;
    }

    public void setDiscountArrayList(List<QuantityBreak> discountArrayList) {
        this.discountArrayList = discountArrayList;
    }

    public List<ProductImage> getExtraImages() {
        return extraImages;
    }

    public void setExtraImages(List<ProductImage> extraImages) {
        this.extraImages = extraImages;
    }

    public List<ProductFilter> getFilters() {
        return filters;
    }

    public void setFilters(List<ProductFilter> filters) {
        this.filters = filters;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Integer getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(Integer maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProductOption> getOptions() {
        return options;
    }

    public void setOptions(List<ProductOption> options) {
        this.options = options;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public String getOptionString() {
        return optionString;
    }

    public void setOptionString(String optionString) {
        this.optionString = optionString;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public void setOptionTitle(String productTitle) {
        this.optionTitle = productTitle;
    }

    public String getOptionValueWooCommerce() {
        return optionValueWooCommerce;
    }

    public void setOptionValueWooCommerce(String option) {
        this.optionValueWooCommerce = option;
    }

    public Float getOriginalSellingPrice() {
        return originalSellingPrice;
    }

    public void setOriginalSellingPrice(Float originalSellingPrice) {
        this.originalSellingPrice = originalSellingPrice;
    }

    public String getPriceInRewardPoint() {
        return priceInRewardPoint;
    }

    public void setPriceInRewardPoint(String priceInRewardPoint) {
        this.priceInRewardPoint = priceInRewardPoint;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public Integer getProductImageHeight() {
        return productImageHeight;
    }

    public void setProductImageHeight(Integer productImageHeight) {
        this.productImageHeight = productImageHeight;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        // Null is turned into "" here, so this setter never stores null.
        if (productType == null) productType = "";
        this.productType = productType;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    public List<String> getRelatedProductIds() {
        return relatedProductIds;
    }

    public void setRelatedProductIds(List<String> relatedProductIds) {
        this.relatedProductIds = relatedProductIds;
    }

    /**
     * The list is recreated lazily because setRelatedProductIds can store null.
     */
    public void addRelatedProductId(String productID) {
        if (this.relatedProductIds == null) {
            this.relatedProductIds = new ArrayList<>();
        }
        relatedProductIds.add(productID);
    }

    public Float getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(Float retailPrice) {
        this.retailPrice = retailPrice;
    }

    public Integer getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(Integer reviewCount) {
        this.reviewCount = reviewCount;
    }

    public Float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(Float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getVariantBasedMessage() {
        return variantBasedMessage;
    }

    public void setVariantBasedMessage(String variantBasedMessage) {
        this.variantBasedMessage = variantBasedMessage;
    }

    public List<ProductVariant> getVariants() {
        return variants;
    }

    public void setVariants(List<ProductVariant> variants) {
        this.variants = variants;
    }

    @Override
    public int compareTo(Product another) {
        // Equal stock flags give 0; otherwise the in-stock side sorts first. For example, an
        // out-of-stock this against an in-stock another gives 1, placing this after it.
        return this.isStockAvailable == another.isStockAvailable() ? 0 : another.isStockAvailable() ? 1 : -1;
    }

    public List<ProductReview> getReviews() {
        return reviews;
    }

    public void setReviews(List<ProductReview> reviews) {
        this.reviews = reviews;
    }

    /**
     * Fails when nothing is available or the quantity already equals the available count. With
     * availableQuantity 5, a quantity of 4 becomes 5 and returns true, and a further call returns
     * false. Objects.equals compares the Integer values, not references.
     */
    public boolean incrementQuantity() {
        if (availableQuantity == 0|| Objects.equals(quantity, availableQuantity)) {
            return false;
        }
        quantity++;
        return true;
    }

    /**
     * The only floor is zero; minQuantity is not consulted, so a quantity of 1 can step down to 0.
     */
    public boolean decrementQuantity() {
        if (quantity == 0) {
            return false;
        }

        quantity--;
        return true;

    }

    public boolean isStockAvailable() {
        return isStockAvailable;
    }

    public void setIsStockAvailable(boolean isStockAvailable) {
        this.isStockAvailable = isStockAvailable;
    }

    /**
     * updateHiddenProductInDB has branches for DELETE, UPDATE, PLUS and MINUS; INSERT matches none
     * of them and changes nothing there.
     */
    public enum CartAction {
        UPDATE, INSERT, DELETE, PLUS, MINUS;
    }

    /**
     * Only options that are neither custom nor optional must have a selected value; an empty
     * option list gives true.
     */
    public boolean isAllOptionsSelected() {
        boolean isAllOptionsSelected = true;
        {
            for (ProductOption option : getOptions()) {
                if (!option.isCustomOption() && (option.getSelectedOptionValue() == null) && !option.getOptional()) {
                    isAllOptionsSelected = false;
                    break;
                }
            }
            return isAllOptionsSelected;
        }
    }

    /**
     * Options that are not required are skipped. A required non-check-box option without a
     * selection gives false, and options after the first required check box are never examined.
     */
    public boolean isKRAllOptionsSelected() {
        boolean isAllOptionsSelected = true;
        {
            for (ProductOption option : getOptions()) {
                if(option.isRequired()) {
                    if (!option.getOptionType().equals(ProductOption.OptionType.CHECK_BOX) && option.getSelectedOptionValue() == null) {
                        isAllOptionsSelected = false;
                        break;
                    } else if (option.getOptionType().equals(ProductOption.OptionType.CHECK_BOX)) {
                        // the first required check box decides the result
                        isAllOptionsSelected = option.getSelectedOptionValues() != null && option.getSelectedOptionValues().size() > 0;
                        break;
                    }
                }
            }
            return isAllOptionsSelected;
        }
    }

    /**
     * Despite the name, one option whose selected value is in stock is enough to return true. With
     * no options the result is true, and with options but no in-stock selection it is false.
     */
    public boolean isAllOptionsAvailable() {
        boolean isAllOptionsAvailable = false;
        {
            if (getOptions().size() == 0) isAllOptionsAvailable = true;
            else for (ProductOption option : getOptions()) {
                if (option.getSelectedOptionValue() != null && option.getSelectedOptionValue().isStockAvailable()) {
                    isAllOptionsAvailable = true;
                    break;
                }
            }
            return isAllOptionsAvailable;
        }
    }

    /**
     * Stricter than isAllOptionsSelected: every option needs a selected value, including custom
     * and optional ones.
     */
    public boolean isAllWooCcommerceOptionsSelected() {
        boolean isAllOptionsSelected = true;
        {
            for (ProductOption option : getOptions()) {
                if (option.getSelectedOptionValue() == null) {
                    isAllOptionsSelected = false;
                    break;
                }
            }
            return isAllOptionsSelected;
        }
    }

    /**
     * Scans for the first image whose url equals the argument and returns its index, or -1 when
     * none matches. An entry with a null url throws in equals; the exception is printed and -1 is
     * returned.
     */
    public int findImagePosition(String url) {
        try {
            for (ProductImage imageUrl : extraImages) {
                if (imageUrl.url.equals(url)) {
                    return extraImages.indexOf(imageUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int findImagePosition(ProductImage imageUrl) {
        try {
            // ProductImage does not override equals, so this finds only the same instance, not an
            // image with an equal URL.
            return extraImages.indexOf(imageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public boolean getImageLoaded() {
        return isImageLoaded;
    }

    public void setImageLoaded(boolean isImageLoaded) {
        this.isImageLoaded = isImageLoaded;
    }

    public String getSizechartImage() {
        return sizechartImage;
    }

    public void setSizechartImage(String sizechartImage) {
        this.sizechartImage = sizechartImage;
    }

    public String getExtra_values() {
        return extra_values;
    }

    public void setExtra_values(String extra_values) {
        this.extra_values = extra_values;
    }

    /**
     * A plain holder of an image URL, its alt text and an ID, with empty-string defaults.
     */
    public static class ProductImage {
        public String url = "";
        public String altString = "";
        public String imageId = "";

        public ProductImage() {
        }

        public ProductImage(String url) {
            this.url = url;
        }
    }


    public boolean isHasOptions() {
        return hasOptions;
    }

    public void setHasOptions(boolean hasOptions) {
        this.hasOptions = hasOptions;
    }

    public String getCategoryParamString() {
        return categoryParamString;
    }

    public void setCategoryParamString(String categoryParamString) {
        this.categoryParamString = categoryParamString;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDispatchTime() {
        return dispatchTime;
    }

    public void setDispatchTime(String dispatchTime) {
        this.dispatchTime = dispatchTime;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public void setShippingTime(String shippingTime) {
        this.shippingTime = shippingTime;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getProductURL() {
        return productURL;
    }

    public void setProductURL(String productURL) {
        this.productURL = productURL;
    }

    public String getRewardPoints() {
        return rewardPoints;
    }

    public void setRewardPoints(String rewardPoints) {
        this.rewardPoints = rewardPoints;
    }

    public boolean isEnablePlusMinusView() {
        return isEnablePlusMinusView;
    }

    public void setEnablePlusMinusView(boolean enablePlusMinusView) {
        isEnablePlusMinusView = enablePlusMinusView;
    }

    public float fetchPriceForLinkedHiddenProducts() {
        // Adds the "price" of every stored hidden-product entry. getDouble also parses the string
        // prices written by setCustomAttributesForHiddenProducts, so "4.5" and "2.0" sum to 6.5.
        // If a later entry throws, the sum gathered so far is returned.
        float price = 0;
        try {
            if (customAttributes != null) {
                if (AppConfig.customProductOptionsEnabled && customAttributes.has("vjr_hidden_products")) {
                    JSONArray hiddenProductsArray = customAttributes.getJSONArray("vjr_hidden_products");
                    for (int i = 0; i < hiddenProductsArray.length(); i++) {
                        JSONObject hiddenProductJSON = (JSONObject) hiddenProductsArray.get(i);
                        price += (float) hiddenProductJSON.getDouble("price");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    public boolean containsHiddenProduct() {
        boolean containsHiddenProduct = false;
        try {
            // Gives false while the feature flag is off, even if the array is present.
            if (AppConfig.customProductOptionsEnabled && customAttributes != null) {
                return customAttributes.has("vjr_hidden_products");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return containsHiddenProduct;
    }

    /**
     * An image drawn over the product image: position holds one of the three constants, and
     * scalePrecentage defaults to 20.
     */
    public static class OverlayImage extends ProductImage{
        public static final int TOP_LEFT=1;
        public static final int TOP_RIGHT=2;
        public static final int CENTER = 3;
        public int position=TOP_LEFT;
        public boolean square = false;
        public int scalePrecentage = 20;

        /**
         * The package-private no-argument constructor is what the overlayImage field initializer
         * uses.
         */
        OverlayImage(){

        }

        public OverlayImage(String url){
            this.url = url;
        }
    }

    /**
     * Records the selected option's hidden product under "vjr_hidden_products". Nothing is added
     * when an entry already holds the same product ID and option string.
     */
    public void setCustomAttributesForHiddenProducts(OptionValue selectedOption, ProductOption productOption, boolean isMultiProductSelectionAllowed) {
        // Does nothing when the option carries no hidden product; any JSON error aborts the method
        // after printing.
        JSONArray hiddenProductsArray;
        try {
            if (selectedOption.getHiddenProduct() != null) {
                hiddenProductsArray = new JSONArray();
                if (customAttributes.has("vjr_hidden_products")) {
                    // When the key exists, the stored array is edited in place rather than copied.
                    hiddenProductsArray = customAttributes.getJSONArray("vjr_hidden_products");
                }
                Product hiddenProduct = selectedOption.getHiddenProduct();
                if (hasHiddenProduct(hiddenProductsArray, hiddenProduct)) {
                } else {
                    // In single-selection mode, the first entry recorded for the same option name
                    // is removed, so a new choice replaces the earlier one.
                    if (!isMultiProductSelectionAllowed) {
                       for (int i = 0; i < hiddenProductsArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) hiddenProductsArray.get(i);
                            if (jsonObject.getString("custom_option_title").equals(productOption.getName())) {
                                hiddenProductsArray.remove(i);
                                break;
                            }
                        }
                    }
                    JSONObject object = new JSONObject();
                    object.put("product_id", hiddenProduct.productID);
                    object.put("option_string", hiddenProduct.optionString);
                    object.put("option_value", hiddenProduct.optionTitle);
                    object.put("custom_option_title", productOption.getName());
                    // The price is stored as a string; for example, a 4.5f selling price becomes
                    // "4.5".
                    object.put("price", hiddenProduct.sellingPrice + "");
                    hiddenProductsArray.put(object);
                }
                // The array is written back even when it is unchanged, and it is created if it was
                // absent.
                customAttributes.put("vjr_hidden_products", hiddenProductsArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Whether an entry of the array holds the hidden product's ID and option string. */
    public static boolean hasHiddenProduct(JSONArray hiddenProductsArray, Product hiddenProduct) throws JSONException {
        for (int i = 0; i < hiddenProductsArray.length(); i++) {
            JSONObject entry = hiddenProductsArray.getJSONObject(i);
            // opt returns null for a missing key, so an entry without "option_string" matches a
            // hidden product whose optionString is null.
            if (Objects.equals(hiddenProduct.productID, entry.opt("product_id")) && Objects.equals(hiddenProduct.optionString, entry.opt("option_string")))
                return true;
        }
        return false;
    }

    /**
     * For each stored hidden-product entry, this finds the first cart item in products with the
     * same ID and option string and applies the action to it through CartUtils. The caller's list
     * is changed when an item is deleted.
     */
    public void updateHiddenProductInDB(List<Product> products, Product.CartAction actionName) {
        try {
            if (AppConfig.customProductOptionsEnabled && customAttributes != null && customAttributes.has("vjr_hidden_products")) {
                JSONArray hiddenProductsArray = customAttributes.getJSONArray("vjr_hidden_products");
                for (int i = 0; i < hiddenProductsArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) hiddenProductsArray.get(i);
                    // This probe product exists only for matching against cart items; it is never
                    // saved.
                    Product product = new Product();
                    product.productID = jsonObject.getString("product_id");
                    product.optionString = jsonObject.getString("option_string");
                    product.optionTitle = jsonObject.getString("option_value");
                    product.customAttributes = new JSONObject();
                    product.customAttributes.put("vjr_hidden_product", true);
                    for (Product cartItem : products) {
                        if (cartItem.productID.equals(product.productID) && cartItem.optionString.equals(product.optionString)) {
                            if (actionName == Product.CartAction.DELETE) {
                                // The hidden item loses one unit while its cart quantity exceeds
                                // this product's quantity, and is removed once it does not. For
                                // example, 3 against 1 becomes 2, while 1 against 1 deletes the
                                // row, records the removal with analytics and drops it from the
                                // list.
                                if (cartItem.quantity > quantity) {
                                    cartItem.decrementQuantity();
                                    CartUtils.updateCartItem(cartItem);
                                } else {
                                    CartUtils.deleteCartItem(cartItem);
                                    AnalyticsTracker.trackRemoveFromCart(cartItem);
                                    products.remove(cartItem);
                                }
                            } else if (actionName == Product.CartAction.UPDATE) {
                                CartUtils.updateCartItem(cartItem);
                            } else if (actionName == Product.CartAction.PLUS) {
                                cartItem.incrementQuantity();
                                CartUtils.updateCartItem(cartItem);
                            } else if (actionName == Product.CartAction.MINUS) {
                                cartItem.decrementQuantity();
                                CartUtils.updateCartItem(cartItem);
                            }
                            // Leaving the loop right after a match matters because products.remove
                            // inside the for-each would otherwise throw
                            // ConcurrentModificationException on the next step.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
