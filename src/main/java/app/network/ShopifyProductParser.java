/*
 * Turns JSON responses into order and product models: a list of orders, one detailed product,
 * lists of products, and a merge of newer variant stock and prices into an existing product.
 * parseProducts and parseProductsWithCampaign wrap each array element as {"product": element} and
 * pass it to parseProduct. When the session has a cart, they also attach the quantity already in
 * it. parseProduct reads variants first, then options, then images, and last sets product-level
 * price, stock and option fields from the first variant. Several results depend on global
 * AppConfig flags read at call time. Failures are logged through MyApplicationKt.logException and
 * end in a partial list or a null product rather than a thrown exception.
 */
package app.network;

import android.text.Html;
import android.util.Log;

import app.solnomex.QuantityBreaks;
import app.config.AppConfig;
import app.config.Order;
import app.config.OptionValue;
import app.config.Product;
import app.config.ProductOption;
import app.config.ProductVariant;
import app.config.Variant;

import app.core.resources.cart.CartUtils;

import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.utils.PriceFormatter;
import com.qualaro.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; every method is static, so results depend only on the input JSON, the AppConfig
 * flags and the session cart at call time.
 */
public class ShopifyProductParser {

    /**
     * Builds one Order per element of "orders". Any failure, such as a missing key or a
     * non-numeric total, ends the loop, and the orders parsed before it are returned. A missing
     * "orders" array yields an empty list.
     */
    public static List<Order> parseOrders(JSONObject jsonObject) {
        List<Order> orderList = new ArrayList<>();
        try {
            JSONArray orders = jsonObject.getJSONArray("orders");
            for (int k = 0; k < orders.length(); k++) {
                JSONObject order = orders.getJSONObject(k);
                Order obj = new Order();
                obj.setOrderID(order.getString("order_id"));
                obj.setOrderNumber(order.getString("order_name"));
                // The total is read as text and converted, so "12.50" becomes 12.5f. A non-numeric
                // value throws, which skips this order and all orders after it.
                obj.setTotalPrice(Float.valueOf(order.getString("total_price")));
                // Keeps only the text before the first "T", which is the date part of an ISO-8601
                // timestamp. A value without "T" is kept whole.
                obj.setOrderDate(order.getString("created_at").split("T")[0]);
                obj.setOrderStatus(order.getString("financial_status"));
                // The translate key is optional and becomes an empty string when absent, so this
                // path never leaves it unset.
                if (order.has("translate_key")) {
                    obj.setOrderStatusTranslateKey(order.getString("translate_key"));
                } else {
                    obj.setOrderStatusTranslateKey("");
                }

                obj.setOrderStatusUrl(order.getString("order_status_url"));

                orderList.add(obj);
            }


        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();

        }
        return orderList;

    }

    /**
     * Expects the product under a "product" key. It returns null if title, body_html, id, handle,
     * variants or options is missing or of the wrong type, or if a single image lacks "src".
     * Optional fields are guarded by has() checks or their own try blocks, so they never discard
     * the product.
     */
    public static Product parseProduct(JSONObject jsonObject) {
        Product mProduct = null;
        try {

            JSONObject product = jsonObject.getJSONObject("product");
            mProduct = new Product();
            // Html.fromHtml decodes markup and entities in the title, so "Tea &amp; Cake" is
            // stored as "Tea & Cake".
            mProduct.setName(String.valueOf(Html.fromHtml(product.getString("title"))));

            // This has its own try so that an "image" that is not an object, such as JSON null,
            // gives an empty URL instead of failing the product. An empty URL is later replaced by
            // the first entry of "images".
            try {
                if (product.has("image")) {
                    mProduct.setImageUrl(product.getJSONObject("image").getString("src"));
                } else {
                    mProduct.setImageUrl("");
                }

            } catch (JSONException e) {
                mProduct.setImageUrl("");
                MyApplicationKt.logException(e, false);
            }

            mProduct.setDescription(product.getString("body_html"));
            if (product.has("vendor")) {
                mProduct.setVendor(product.getString("vendor"));
            } else {
                mProduct.setVendor("");
            }
            // Tags may arrive as an array or as plain text. An array is stored as its JSON text,
            // for example ["a","b"]. If it is plain text, getJSONArray throws and the raw string
            // is kept.
            if (product.has("tags")) {
                try {
                    mProduct.tags = product.getJSONArray("tags").toString();

                } catch (JSONException e) {
                    mProduct.tags = product.getString("tags");
                    MyApplicationKt.logException(e, false);
                }
            } else {
                mProduct.tags = "";
            }

            if (product.has("overlay_image"))
                mProduct.overlayImage = new Product.OverlayImage(product.getString("overlay_image"));

            if (product.has("product_type")) {
                mProduct.setProductType(product.getString("product_type"));
            } else {
                mProduct.setProductType("");
            }

            // The fallback reads the description, so body_html must be set before this step.
            if (product.has("sub_title")) {
                mProduct.setSubTitle(product.getString("sub_title"));
            } else {
                mProduct.setSubTitle(mProduct.getDescription());
            }

            mProduct.setProductID(product.getString("id"));
            // Stock starts false and becomes true only when some variant is found with a quantity
            // above zero.
            mProduct.setIsStockAvailable(false);
            mProduct.setHandle(product.getString("handle"));

            JSONArray jsonArray = product.getJSONArray("variants");
            List<ProductVariant> variants = new ArrayList<>();

            // Two or more variants turn off the plus/minus view. A product with one variant keeps
            // whatever default Product has.
            if (jsonArray.length() > 1) {
                mProduct.setEnablePlusMinusView(false);
            }

            // This holds the first in-stock variant, captured only when autoSelectOptionValues is
            // set. The option loop uses it to preselect values.
            ProductVariant availableVariant = null;
            for (int i = 0; i < jsonArray.length(); i++) {

                // Each variant has its own try, so a malformed variant is logged and left out
                // while the others are still parsed.
                try {
                    JSONObject variant = jsonArray.getJSONObject(i);

                    ProductVariant mVariant = new ProductVariant();

                    // The id is read as a long when it is numeric. Otherwise the raw string is
                    // used.
                    try {
                        mVariant.setVariantId(String.valueOf(variant.getLong("id")));

                    } catch (Exception ex) {
                        mVariant.setVariantId(variant.getString("id"));
                        MyApplicationKt.logException(ex, false);
                    }
                    mVariant.setVariantTitle(variant.getString("title"));
                    mVariant.setSellingPrice(Float.valueOf(variant.getString("price")));

                    // When compare_at_price is absent or null, the retail price equals the selling
                    // price, so no discount results.
                    if (variant.isNull("compare_at_price") || !variant.has("compare_at_price")) {
                        mVariant.setRetailPrice(mVariant.getSellingPrice());
                    } else {
                        mVariant.setRetailPrice(Float.valueOf(variant.getString("compare_at_price")));
                    }
                    if (variant.has("image_id")) {
                        mVariant.setImageId(variant.getString("image_id"));
                    }

                    // Stock is tracked only when inventory_management is "shopify" and
                    // inventory_policy is not "continue". For example, policy "deny" with
                    // inventory_quantity "3" gives 3. Every other case gets MAX_CART_QUANTITY. In
                    // the tracked branch, a missing inventory_policy or a non-integer quantity
                    // throws, and the variant is dropped.
                    if (variant.has("inventory_management")) {
                        if (variant.getString("inventory_management").equals("shopify")) {
                            if (variant.getString("inventory_policy").equals("continue")) {
                                mVariant.setAvailableQuantity(AppConfig.MAX_CART_QUANTITY);
                            } else {
                                mVariant.setAvailableQuantity(Integer.valueOf(variant.getString("inventory_quantity")));
                            }
                        } else {
                            mVariant.setAvailableQuantity(AppConfig.MAX_CART_QUANTITY);
                        }
                    } else {
                        mVariant.setAvailableQuantity(AppConfig.MAX_CART_QUANTITY);
                    }

                    // Barcode, sku and message are optional and sit in their own try, so a bad
                    // value here is logged without losing the variant.
                    try {
                        if (!variant.isNull("barcode")) {
                            mVariant.barcode = variant.getString("barcode");
                        }

                        if (!variant.isNull("sku")) {
                            mVariant.sku = variant.getString("sku");
                        }
                        if (variant.has("variant_message")) {
                            mVariant.variantBasedMessage = variant.getString("variant_message");
                        }

                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                    // Only variants with a non-null quantity are listed. A quantity of 0 or below
                    // still lists the variant, but marks it out of stock.
                    if (mVariant.getAvailableQuantity() != null) {
                        if (mVariant.getAvailableQuantity() > 0) {
                            mVariant.setStockAvailable(true);
                            mProduct.setIsStockAvailable(true);

                            // The null check keeps the first in-stock variant in JSON order, not a
                            // later one.
                            if (availableVariant == null && AppConfig.autoSelectOptionValues) {
                                availableVariant = mVariant;
                            }

                        } else {
                            mVariant.setStockAvailable(false);
                        }
                        variants.add(mVariant);
                    }

                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }

            }

            mProduct.setVariants(variants);

            try {
                if (product.has("sizechart"))
                    mProduct.setSizechartImage(product.getString("sizechart"));
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }


            // This is a provisional title. The first-variant step near the end of the method sets
            // it again.
            if (variants.size() > 0) {
                mProduct.setOptionTitle(variants.get(0).getVariantTitle());
            } else {
                mProduct.setOptionTitle("");
            }

            // Options are required. A missing "options" array throws, and the whole product
            // becomes null.
            JSONArray optionArray = product.getJSONArray("options");
            List<ProductOption> poptions = new ArrayList<>();

            for (int j = 0; j < optionArray.length(); j++) {
                ProductOption productOption = new ProductOption();
                JSONObject optionObj = optionArray.getJSONObject(j);
                productOption.setName(optionObj.getString("name"));
                // Every option starts as a required general picker. The required and
                // affects_pricing flags are read only when "custom_option" is present, and type
                // "textarea" switches the option to text input.
                productOption.setOptionType(ProductOption.OptionType.GENERAL_PICKER);
                productOption.setRequired(true);

                if (optionObj.has("custom_option")) {
                    productOption.setCustomOption(optionObj.getBoolean("custom_option"));
                    if (optionObj.has("required")) {
                        productOption.setRequired(optionObj.getBoolean("required"));
                    }
                    if (optionObj.has("affects_pricing")) {
                        productOption.setDynamicPricing(optionObj.getBoolean("affects_pricing"));
                    }
                }

                if (optionObj.has("type")) {
                    productOption.setType(optionObj.getString("type"));
                    if (productOption.getType().equals("textarea")) {
                        productOption.setOptionType(ProductOption.OptionType.TEXT_INPUT);
                    }
                }

                // The option is added to the list before its values are filled in. The values are
                // then appended to the same object.
                poptions.add(productOption);

                for (int k = 0; k < optionObj.getJSONArray("values").length(); k++) {


                    OptionValue optionValue = new OptionValue();
                    optionValue.setName(optionObj.getJSONArray("values").get(k).toString());
                    // With quantity breaks on, a value containing both a space and "+" is left out
                    // and cannot be selected. For example, "Pack 3+" is skipped while "3+" is
                    // kept.
                    if (optionValue.getName().contains(" ") && optionValue.getName().contains("+") && AppConfig.quantityBreaksEnabled) {
                        // value is skipped while quantity breaks are enabled
                    } else {
                        productOption.addOptionValue(optionValue);

                        try {
                            // Picks the first listed value whose name appears anywhere in the
                            // auto-selected variant's title, ignoring case. For example, the title
                            // "Red / Large" selects "Red" in a colour option and "Large" in a size
                            // option.
                            if (availableVariant != null) {
                                if (productOption.getSelectedOptionValue() == null) {
                                    if (availableVariant.variantTitle.toLowerCase().contains(optionValue.getName().toLowerCase())) {
                                        productOption.setSelectedOptionValue(optionValue);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            MyApplicationKt.logException(e, false);
                            e.printStackTrace();
                        }
                    }
                }

                // Selection limits are kept as strings. optString returns an empty string when the
                // value cannot be read.
                if (optionObj.has("max_selection"))
                    productOption.setMaxSelection(optionObj.optString("max_selection"));
                if (optionObj.has("min_selection"))
                    productOption.setMinSelection(optionObj.optString("min_selection"));


                // Priced entries replace the plain values only when the option is both custom and
                // dynamically priced and at least one priced entry exists. An empty priced array
                // keeps the earlier values.
                if (productOption.isDynamicPricing() && productOption.isCustomOption()) {
                    try {
                        if (optionObj.has("priced_custom_option_values")) {
                            List<OptionValue> optionValuesList = new ArrayList<>();
                            JSONArray pricedArray = optionObj.getJSONArray("priced_custom_option_values");
                            for (int x = 0; x < pricedArray.length(); x++) {
                                // The cast throws for a non-object entry, which abandons all
                                // priced values for this option but keeps the plain ones.
                                JSONObject o = (JSONObject) pricedArray.get(x);

                                OptionValue opV = new OptionValue();
                                opV.setOptionValueId(o.getString("id"));
                                // Retail and selling prices are both set to the same "price", so
                                // these values never show a discount.
                                opV.setRetailPrice((float) o.getDouble("price"));
                                opV.setSellingPrice((float) o.getDouble("price"));

                                if (o.has("option_value")) {
                                    opV.setName(o.getString("option_value"));
                                }

                                // A positive price is appended to the label. For example, "Gift
                                // wrap" at 2.5 becomes "Gift wrap (+" followed by the formatted
                                // price and ")". Zero-price entries keep the plain name.
                                if (opV.getSellingPrice() > 0) {
                                    opV.setName(String.format("%s (+%s)", opV.getName(), PriceFormatter.formatPrice(opV.getSellingPrice())));
                                }
                                opV.setIsStockAvailable(true);
                                opV.setImagesArray(new ArrayList<>());
                                opV.setHiddenProduct(Product.fetchHiddenProduct(o));
                                optionValuesList.add(opV);
                            }

                            if (optionValuesList.size() > 0) {
                                productOption.setOptionValues(optionValuesList);
                            }
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                }


                // Standard options not preselected above default to their first value; custom
                // options start with no selection.
                if (productOption.getOptionValues().size() > 0 && !productOption.isCustomOption() && productOption.getSelectedOptionValue() == null) {
                    productOption.setSelectedOptionValue(productOption.getOptionValues().get(0));
                }

            }

            // with a single option, copy stock, images and prices from the matching variants
            try {
                // k is the position of optionValue in the list, advanced once per value whether or
                // not it matched, so get(k) is the same object as optionValue. Titles are compared
                // ignoring case, so variant "Small" updates value "small". If several variants
                // match, the last one wins.
                if (poptions.size() == 1) {
                    int k = 0;
                    for (OptionValue optionValue : poptions.get(0).getOptionValues()) {
                        for (ProductVariant prodVariant : variants) {
                            try {
                                if (prodVariant.getVariantTitle().equalsIgnoreCase(optionValue.getName())) {
                                    poptions.get(0).getOptionValues().get(k).setIsStockAvailable(prodVariant.isStockAvailable());
                                    // The quantity is stored as text. A null quantity cannot reach
                                    // this point, because such variants are never listed.
                                    poptions.get(0).getOptionValues().get(k).setQuantity(prodVariant.getAvailableQuantity().toString());
                                    poptions.get(0).getOptionValues().get(k).setImagesArray(prodVariant.imagesArray);
                                    poptions.get(0).getOptionValues().get(k).setSellingPrice(prodVariant.getSellingPrice());
                                    poptions.get(0).getOptionValues().get(k).setRetailPrice(prodVariant.getRetailPrice());

                                    if (AppConfig.hideOutOfStockOptions) {
                                        boolean isAvailable = prodVariant.isStockAvailable;
                                    }
                                }
                            } catch (Exception e) {
                                MyApplicationKt.logException(e, false);
                                e.printStackTrace();
                                Log.e("exception", e.getMessage());
                            }
                        }
                        k++;
                    }
                }
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }

            // Options are attached before the images are processed. Only variants receive images
            // from the image loop.
            mProduct.setOptions(poptions);
            if (product.has("images")) {
                JSONArray images = product.getJSONArray("images");
                List<Product.ProductImage> allProductImages = new ArrayList<>();


                for (int i = 0; i < images.length(); i++) {
                    JSONObject imageObj = images.getJSONObject(i);


                    Product.ProductImage mImage = new Product.ProductImage();
                    // "src" is required. A missing "src" throws outside any inner try, and the
                    // whole product becomes null.
                    mImage.url = imageObj.getString("src");
                    if (imageObj.has("id")) {
                        mImage.imageId = imageObj.getString("id");
                    }

                    try {
                        // A JSON null alt gives an empty string. An absent alt leaves the field at
                        // its Product default.
                        if (imageObj.has("alt")) {
                            if (imageObj.isNull("alt")) {
                                mImage.altString = "";
                            } else {
                                mImage.altString = imageObj.getString("alt");
                            }
                        }

                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }

                    allProductImages.add(mImage);


                    try {
                        // Links images to variants by serializing "variant_ids" to text and
                        // testing whether each variant id occurs in it. For example, "[111,222]"
                        // adds this image to variants 111 and 222.
                        if (imageObj.has("variant_ids")) {
                            JSONArray variantIDS = imageObj.getJSONArray("variant_ids");
                            String vids = variantIDS.toString();
                            for (ProductVariant prodVariant : variants) {
                                if (vids.contains(prodVariant.getVariantId())) {
                                    prodVariant.addImage(imageObj.getString("src"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        MyApplicationKt.logException(e, false);
                        e.printStackTrace();
                    }
                }


                mProduct.extraImages = allProductImages;

                // When "image" was missing or invalid, the first image in "images" becomes the
                // main image. With no images, the URL stays empty.
                if (mProduct.imageUrl.length() == 0) {

                    if (mProduct.extraImages.size() > 0) {
                        mProduct.imageUrl = mProduct.extraImages.get(0).url;
                    }

                }

                // hasOptions is set only inside the images branch. It counts the raw variant
                // array, including variants that were dropped while parsing.
                if (jsonArray.length() > 0) {
                    mProduct.setHasOptions(true);
                }
            }

            // optionString holds the first variant's id. updateVariantInventory uses it to find
            // this product when its variant list is empty.
            if (mProduct.getVariants().size() >= 1) {
                mProduct.setOptionString(mProduct.getVariants().get(0).getVariantId());

                mProduct.setAvailableQuantity(mProduct.getVariants().get(0).getAvailableQuantity());
                mProduct.setIsStockAvailable(mProduct.getVariants().get(0).isStockAvailable());

                // A first variant titled "default title" (any case) or exactly "Default" marks a
                // product without real choices. Price, sku and message move onto the product, and
                // the variant list is replaced with an empty one.
                if (!mProduct.getVariants().get(0).getVariantTitle().equalsIgnoreCase("default title") && !mProduct.getVariants().get(0).getVariantTitle().equals("Default")) {
                    mProduct.setOptionTitle(mProduct.getVariants().get(0).variantTitle);

                } else {
                    mProduct.setOptionTitle("");
                    mProduct.setSellingPrice(variants.get(0).getSellingPrice());
                    mProduct.setRetailPrice(variants.get(0).getRetailPrice());
                    mProduct.setSku(variants.get(0).getSku());
                    mProduct.variantBasedMessage = variants.get(0).variantBasedMessage;
                    mProduct.setVariants(new ArrayList<>());
                    // With custom options on, only options named "Title" (any case) with exactly
                    // one value are removed. So Title plus a custom Engraving option leaves just
                    // Engraving. Otherwise all options are cleared.
                    if (AppConfig.customProductOptionsEnabled) {
                        List<ProductOption> optionList = new ArrayList<>(mProduct.options);

                        for (ProductOption productOption : optionList) {
                            if (!productOption.getName().equalsIgnoreCase("Title") || productOption.getOptionValues().size() != 1) {
                                continue;
                            }
                            mProduct.options.remove(optionList.indexOf(productOption));
                        }

                    } else {
                        mProduct.setOptions(new ArrayList<ProductOption>());
                    }
                }
            }
            // This uses the local list, which is left untouched when the product's variants are
            // replaced by an empty list. So the first parsed variant sets price, quantity and sku
            // in every case, even when it is out of stock.
            if (variants.size() > 0) {
                mProduct.setSellingPrice(variants.get(0).getSellingPrice());
                mProduct.setRetailPrice(variants.get(0).getRetailPrice());
                mProduct.setAvailableQuantity(variants.get(0).getAvailableQuantity());
                mProduct.setSku(variants.get(0).getSku());
                mProduct.variantBasedMessage = variants.get(0).variantBasedMessage;
            }


            // Discounts are built only after prices, stock and options have been set on the
            // product.
            if (AppConfig.quantityBreaksEnabled) {
                mProduct.setDiscountArrayList(QuantityBreaks.buildDiscounts(mProduct));
            }
            if (product.has("dispatchTime")) {
                mProduct.setDispatchTime(product.getString("dispatchTime"));
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
            return null;
        }
        return mProduct;
    }

    /**
     * Returns an empty list when "products" is absent. Unpublished products are skipped, and
     * out-of-stock products are dropped only when hideOutOfStockProducts is set.
     */
    public static List<Product> parseProducts(JSONObject jsonObject) {
        List<Product> myProducts = new ArrayList<>();
        try {

            JSONArray jsonArray;

            if (jsonObject.has("products")) {
                jsonArray = jsonObject.getJSONArray("products");
            } else {
                return myProducts;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    // A non-object element throws here. It is caught below, so only that element
                    // is skipped.
                    JSONObject productObject = (JSONObject) jsonArray.get(i);

                    //check if product is published
                    if (!productObject.has("published_at") || !productObject.isNull("published_at")) {

                        // The element is wrapped because parseProduct expects the object under a
                        // "product" key.
                        JSONObject sourceObject = new JSONObject().put("product", productObject);
                        Product myProduct = parseProduct(sourceObject);

                        if (myProduct != null) {
                            // Without a cart in the session, the option title and cart quantity
                            // keep the values parseProduct gave them. With a cart, a flattened
                            // default-title product has no variants, so its title becomes empty.
                            if (MyApplicationKt.application.getSession().getCart() != null) {

                                if (myProduct.getVariants().size() > 0) {
                                    myProduct.setOptionTitle(myProduct.getVariants().get(0).getVariantTitle());
                                } else {
                                    myProduct.setOptionTitle("");
                                }
                                myProduct.setQuantity(CartUtils.getCartQuantity(myProduct, MyApplicationKt.application.getSession().getCart()));
                            }

                            if (myProduct.isStockAvailable()) {
                                myProducts.add(myProduct);
                            } else {
                                if (!AppConfig.hideOutOfStockProducts) {
                                    myProducts.add(myProduct);
                                }
                            }
                        }
                    }

                } catch (Exception ex) {
                    MyApplicationKt.logException(ex, false);
                    ex.printStackTrace();

                }

            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();

        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();

        }

        return myProducts;
    }

    /**
     * Works like parseProducts, but tags each product with the campaign id and keeps out-of-stock
     * products whatever hideOutOfStockProducts says.
     */
    public static List<Product> parseProductsWithCampaign(JSONObject jsonObject, String campaignId) {
        List<Product> myProducts = new ArrayList<>();
        try {

            JSONArray jsonArray;

            if (jsonObject.has("products")) {
                jsonArray = jsonObject.getJSONArray("products");
            } else {
                return myProducts;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject productObject = (JSONObject) jsonArray.get(i);

                    //check if product is published
                    if (!productObject.has("published_at") || !productObject.isNull("published_at")) {

                        JSONObject sourceObject = new JSONObject().put("product", productObject);
                        Product myProduct = parseProduct(sourceObject);

                        // If parseProduct returned null, or campaignId is null, the access below
                        // throws inside this try and is only logged. The null check after it then
                        // skips a null product.
                        try {
                            if (myProduct.customAttributes == null) {
                                myProduct.customAttributes = new JSONObject();
                            }
                            // An empty campaign id adds no "campaign_id" attribute, but
                            // customAttributes is still created if it was missing.
                            if (campaignId.length() > 0)
                                myProduct.customAttributes.put("campaign_id", campaignId);
                        } catch (Exception e) {
                            MyApplicationKt.logException(e, false);
                            e.printStackTrace();
                        }

                        if (myProduct != null) {
                            if (MyApplicationKt.application.getSession().getCart() != null) {

                                if (myProduct.getVariants().size() > 0) {
                                    myProduct.setOptionTitle(myProduct.getVariants().get(0).getVariantTitle());
                                } else {
                                    myProduct.setOptionTitle("");
                                }
                                myProduct.setQuantity(CartUtils.getCartQuantity(myProduct, MyApplicationKt.application.getSession().getCart()));
                            }

                            myProducts.add(myProduct);
                        }
                    }

                } catch (Exception ex) {
                    MyApplicationKt.logException(ex, false);
                    ex.printStackTrace();

                }

            }
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();

        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();

        }

        return myProducts;
    }


    /**
     * Updates the given product in place and returns the same object. Ids are compared ignoring
     * case, and each variant is checked against every entry in the list. Products with variants
     * have each matching variant updated. Products without variants are matched through
     * optionString and updated at product level.
     */
    public static Product updateVariantInventory(Product product, List<Variant> varientList) {

        try {
            if (product.getVariants().size() > 0) {

                for (int i = 0; i < product.getVariants().size(); i++) {
                    for (int j = 0; j < varientList.size(); j++) {
                        if (StringUtils.nullToEmpty(product.getVariants().get(i).getVariantId()).equalsIgnoreCase(StringUtils.nullToEmpty(varientList.get(j).getId()))) {
                            product.getVariants().get(i).setAvailableQuantity(varientList.get(j).getInventory_quantity());
                            product.getVariants().get(i).setSellingPrice(Float.parseFloat(varientList.get(j).getPrice()));
                            // A non-numeric price or compare-at price throws, which ends the whole
                            // update. Earlier matches stay applied, and the product is still
                            // returned.
                            product.getVariants().get(i).setRetailPrice(Float.parseFloat(varientList.get(j).getCompare_at_price()));
                        }
                    }
                }
            } else {
                for (int i = 0; i < varientList.size(); i++) {

                    // After parseProduct, optionString holds the first variant's id. A flattened
                    // default-title product is therefore matched by that id here.
                    if (StringUtils.nullToEmpty(product.optionString).equalsIgnoreCase(StringUtils.nullToEmpty(varientList.get(i).getId()))) {
                        product.setAvailableQuantity(varientList.get(i).getInventory_quantity());
                        product.setSellingPrice(Float.valueOf(varientList.get(i).getPrice()));
                        product.setRetailPrice(Float.valueOf(varientList.get(i).getCompare_at_price()));
                    }
                }

            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();

        }
        return product;

    }

}
