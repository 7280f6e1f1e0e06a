/*
 * Turns JSON from the store's product endpoints into Product objects, with their attributes,
 * quantity breaks, options, option values and images. parseProduct reads the single object under
 * "product" for a full detail record. parseProductList and parseProductSummaries each read the
 * array under "products", the first with options and images and the second with only names,
 * thumbnails and prices. All three are static, share no state and only read the AppConfig stock
 * flags. Each catches and logs its own exceptions instead of throwing, so callers get null, a
 * partly filled product or a shortened list in place of an error.
 */
package app.network;

import android.os.Build;
import android.text.Html;

import app.config.AppConfig;
import app.config.Product;
import app.config.ProductAttribute;
import app.config.ProductOption;
import app.config.QuantityBreak;
import app.config.OptionValue;

import com.qualaro.utils.PriceFormatter;
import com.qualaro.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductParser {


    /**
     * Returns null when "id" is JSON null or the text "null", and a complete Product when every
     * step succeeds. A missing "product" key or a failure on the id checks also yields null,
     * because product is only created after them.
     */
    public static Product parseProduct(JSONObject jsonObject) {

        ArrayList<String> imageList = new ArrayList<String>();
        Product product = null;

        try {
            JSONObject jsonObject_product = (JSONObject) jsonObject.get("product");

            if (jsonObject_product.isNull("id")) {
                return null;
            }
            // isNull only catches a JSON null, so this second check is needed for an id sent as
            // the four-letter string "null", which getString would otherwise store as the product
            // ID.
            if (jsonObject_product.getString("id").equals("null")) {
                return null;
            }

            product = new Product();

            product.setProductID(jsonObject_product.getString("id"));
            // Html.fromHtml decodes markup and entities in the name, so "Tea &amp; Cake" is stored
            // as "Tea & Cake"; description, model and sku are stored raw.
            product.setName(String.valueOf(Html.fromHtml(jsonObject_product.getString("name"))));
            product.setDescription(jsonObject_product.getString("description"));
            product.setModel(jsonObject_product.getString("model"));
            product.setSku(jsonObject_product.getString("sku"));
            product.setRetailPrice(Float.valueOf(PriceFormatter.normalizePrice(jsonObject_product.getString("price"))));
            // org.json's getBoolean accepts only a boolean or the strings "true"/"false" and
            // throws on anything else. So "special": false sets the selling price to "price", a
            // price string such as "9.99" throws and lands in the catch, which uses it as the
            // selling price, and "special": true leaves the selling price unset.
            try {
                if (!jsonObject_product.getBoolean("special")) {
                    product.setSellingPrice(Float.valueOf(PriceFormatter.normalizePrice(jsonObject_product.getString("price"))));
                }
            } catch (Exception e) {
                product.setSellingPrice(Float.valueOf(PriceFormatter.normalizePrice(jsonObject_product.getString("special"))));
            }
            product.setImageUrl(jsonObject_product.getString("image")); //main image

            ArrayList<Product.ProductImage> extraImages = new ArrayList<>();
            JSONArray imageArray = jsonObject_product.getJSONArray("images");
            for (int loop = 0; loop < imageArray.length(); loop++) {


                String myUrl = imageArray.get(loop).toString();

                Integer i = myUrl.indexOf("media-store.example");
                if (i > -1 && myUrl.contains("res.cloudinary")) {
                    try {
                        extraImages
                                .add(new Product.ProductImage("http://res.cloudinary.com/demo-shop/image/fetch/http://" + URLDecoder.decode(myUrl.substring(i), "UTF-8")));
                    } catch (UnsupportedEncodingException e) {
                        extraImages.add(new Product.ProductImage(myUrl));
                    }


                } else {
                    extraImages.add(new Product.ProductImage(myUrl));
                }


            }
            product.setExtraImages(extraImages);
            product.setVendor(jsonObject_product.getString("manufacturer"));
            product.setDescription(jsonObject_product.getString("description"));
            product.setPriceInRewardPoint(jsonObject_product.getString("points"));
            product.setRewardPoints(jsonObject_product.getString("reward"));

            // org.json's getString returns the text "null" for a JSON null, so a missing
            // manufacturer is shown as "-" instead.
            if (product.getVendor().equals("null")) {
                product.setVendor("-");
            }
            // parseInt throws on a value such as "5.0" or an empty string. The outer catch then
            // returns the product without stock, attributes, discounts or options.
            int quantity = Integer.parseInt(jsonObject_product.getString("quantity"));
            if (quantity > 0) {
                product.setIsStockAvailable(true);
            } else {
                product.setIsStockAvailable(false);
            }
            product.setAvailableQuantity(quantity);


            // attributes
            ArrayList<ProductAttribute> attributes = new ArrayList<ProductAttribute>();
            JSONArray jarrayAttrib = jsonObject_product.getJSONArray("attribute_groups");

            // Attributes from every group are flattened into one list, in group order and then in
            // attribute order, with no record of which group each came from.
            for (int i = 0; i < jarrayAttrib.length(); i++) {

                JSONArray attributeArray = jarrayAttrib.getJSONObject(i).getJSONArray("attribute");

                for (int j = 0; j < attributeArray.length(); j++) {

                    ProductAttribute productAttribute = new ProductAttribute();
                    JSONObject jobj = (JSONObject) attributeArray.get(j);
                    // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API
                    // 24, so older devices fall back to the one-argument form.
                    if (Build.VERSION.SDK_INT >= 24) {
                        productAttribute.setName(Html.fromHtml(jobj.getString("name"), Html.FROM_HTML_MODE_LEGACY).toString());
                    } else {
                        productAttribute.setName(Html.fromHtml(jobj.getString("name")).toString());
                    }
                    if (jobj.getString("text") != null) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            productAttribute.setValue(Html.fromHtml(jobj.getString("text"), Html.FROM_HTML_MODE_LEGACY).toString());
                        } else {
                            productAttribute.setValue(Html.fromHtml(jobj.getString("text")).toString());
                        }

                    } else {
                        productAttribute.setValue("");
                    }

                    attributes.add(productAttribute);
                    product.setAttributes(attributes);
                }
            }


            // discounts and options:

            ArrayList<QuantityBreak> quantityBreaks = new ArrayList<QuantityBreak>();
            ArrayList<ProductOption> productOptions = new ArrayList<ProductOption>();

            JSONArray jarrayOptions = jsonObject_product.getJSONArray("discounts");
            // Each discount entry becomes one quantity break, so {"quantity":"10","price":"8.00"}
            // gives a break at 10 units priced from the normalized "8.00". Entries keep server
            // order and are not sorted.
            for (int i = 0; i < jarrayOptions.length(); i++) {
                QuantityBreak quantityBreak = new QuantityBreak();
                JSONObject obj = (JSONObject) jarrayOptions.get(i);
                quantityBreak.setDiscountQuantity(Integer.parseInt(obj.getString("quantity")));
                quantityBreak.setDiscountPrice(Float.valueOf(PriceFormatter.normalizePrice(obj.getString("price"))));
                quantityBreaks.add(quantityBreak);

            }

            product.setDiscountArrayList(quantityBreaks);


            JSONArray jsonArrayOptions = jsonObject_product.getJSONArray("options");

            for (int i = 0; i < jsonArrayOptions.length(); i++) {


                JSONObject jsonObject_Option = jsonArrayOptions.getJSONObject(i);
                ProductOption productOption = new ProductOption();

                productOption.setName(jsonObject_Option.getString("name"));
                productOption.setOptionId(jsonObject_Option.getString("option_id"));
                productOption.setProductOptionId(jsonObject_Option.getString("product_option_id"));
                jsonObject_Option.getString("required");
                String type = jsonObject_Option.getString("type");
                // The type string picks the input widget: text and textarea share TEXT_INPUT, and
                // select and radio share GENERAL_PICKER.
                if (type.equals("textarea") || type.equals("text")) {
                    productOption.setOptionType(ProductOption.OptionType.TEXT_INPUT);
                } else if (type.equals("select") || type.equals("radio")) {
                    productOption.setOptionType(ProductOption.OptionType.GENERAL_PICKER);
                } else if (type.equals("datetime")) {
                    productOption.setOptionType(ProductOption.OptionType.DATE_TIME_PICKER);
                } else if (type.equals("checkbox")) {
                    productOption.setOptionType(ProductOption.OptionType.CHECK_BOX);
                } else if (type.equals("date")) {
                    productOption.setOptionType(ProductOption.OptionType.DATE);
                } else if (type.equals("image")) {
                    productOption.setOptionType(ProductOption.OptionType.IMAGE);
                } else {
                    // options of unsupported types are skipped
                    continue;
                }
                // Any value other than the exact string "0" marks the option as required,
                // including "1", "true" or an empty string.
                productOption.setRequired((!jsonObject_Option.getString("required").equals("0")));
                ArrayList<OptionValue> optionValues = new ArrayList<OptionValue>();

                // Only these four types get a value list. Text, date and datetime options are
                // added with no option values set.
                if (type.equals("radio") || type.equals("select") || type.equals("checkbox") || type.equals("image")) {
                    JSONArray jsonArray = jsonObject_Option.getJSONArray("option_value");
                    for (int j = 0; j < jsonArray.length(); j++) {

                        JSONObject optionValueJsonObj = jsonArray.getJSONObject(j);
                        OptionValue optionValue = new OptionValue();
                        optionValue.setName(String.valueOf(Html.fromHtml(optionValueJsonObj.getString("name"))));
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(optionValueJsonObj.getString("image"));
                        optionValue.setImagesArray(list);

                        optionValue.setOptionValueId(optionValueJsonObj.getString("option_value_id"));
                        optionValue.setProductOptionValueId(optionValueJsonObj.getString("product_option_value_id"));
                        optionValue.setPricePrefix(optionValueJsonObj.getString("price_prefix"));
                        optionValue.setQuantity(optionValueJsonObj.getString("quantity"));

                        // The quantity string is parsed again here to derive availability, so a
                        // value of "0" or below marks the option value as not in stock.
                        int optionQuantity = Integer.parseInt(optionValue.getQuantity());
                        if (optionQuantity > 0) {
                            optionValue.setIsStockAvailable(true);
                        } else {
                            optionValue.setIsStockAvailable(false);
                        }

                        // A value is dropped only when it is out of stock and
                        // AppConfig.hideOutOfStockOptions is on, so a dropped value never reaches
                        // the list.
                        if (!optionValue.isOutOfStock() || !AppConfig.hideOutOfStockOptions) {

                            try {
                                // This uses the same getBoolean trick as the product price.
                                // "price": false means no surcharge, giving 0, while a price
                                // string throws and is parsed in the catch.
                                if (!optionValueJsonObj.getBoolean("price")) {
                                    optionValue.setSellingPrice(0F);
                                }
                            } catch (Exception e) {

                                // Any priced value marks the whole option as dynamically priced,
                                // so one surcharged value among several free ones is enough to set
                                // it.
                                productOption.setDynamicPricing(true);

                                // Only the literal "Rs." is removed before normalizing, so
                                // "+Rs.50.00" reaches normalizePrice as "+50.00"; the sign is kept
                                // separately through price_prefix.
                                optionValue.setSellingPrice(Float.valueOf(PriceFormatter.normalizePrice(optionValueJsonObj.getString("price").replace("Rs.", ""))));
                            }

                            optionValues.add(optionValue);
                        }
                    }
                    productOption.setOptionValues(optionValues);

                }

                productOptions.add(productOption);

            }



            product.setOptions(productOptions);

            // "href" and "sizeChart" are optional, so has() guards them. The size chart image is
            // read only when its status is true.
            if (jsonObject_product.has("href")) {
                product.setProductURL(jsonObject_product.getString("href"));

            }
            if (jsonObject_product.has("sizeChart")) {
                JSONObject size_chart = jsonObject_product.getJSONObject("sizeChart");
                if (size_chart.getBoolean("status")) {
                    String imgsrc = size_chart.getJSONObject("sizechart").getString("sc_popup");
                    product.setSizechartImage(imgsrc);
                }
            }

            return product;
        } catch (Exception e) {
            // An exception from any getString, getJSONArray or number parse is logged here, and
            // the steps after it are skipped.
            e.printStackTrace();
        }


        // on a parse error the partially filled product is returned
        return product;
    }


    /**
     * Builds one Product per entry in "products", skipping any entry that fails to parse. If
     * "products" itself is missing, the outer catch returns an empty list.
     */
    public static ArrayList<Product> parseProductList(JSONObject jObject) {

        ArrayList<Product> productList = new ArrayList<>();

        try {
            JSONArray jArray = jObject.getJSONArray("products");

            for (int i = 0; i < jArray.length(); i++) {

                // The per-item try lets one malformed entry be skipped while the loop carries on
                // with the rest.
                try {
                    JSONObject productObj = jArray.getJSONObject(i);
                    Product product = new Product();

                    product.setProductID(productObj.getString("id"));
                    product.setName(StringUtils.decodeHtml(productObj.getString("name")));
                    product.setSku(productObj.getString("sku"));
                    product.setImageUrl(productObj.getString("image"));
                    product.setProductURL(productObj.getString("href"));
                    // org.json's getInt also accepts numeric strings, so "quantity": "3" and 3
                    // both work here, unlike the parseInt used in parseProduct.
                    product.setMaxQuantity(productObj.getInt("quantity"));
                    if (productObj.getInt("quantity") > 0) {
                        product.setIsStockAvailable(true);
                    } else {
                        product.setIsStockAvailable(false);
                    }

                    // With AppConfig.HIDE_OUT_OF_STOCK on, products with quantity 0 or below are
                    // never added to the list. Their price, options and images are not read at
                    // all.
                    if (!AppConfig.HIDE_OUT_OF_STOCK || product.isStockAvailable()) {
                        product.setRetailPrice(Float.valueOf(PriceFormatter.normalizePrice(productObj.getString("price"))));
                        try {
                            if (!productObj.getBoolean("special")) {
                                product.setSellingPrice(Float.valueOf(PriceFormatter.normalizePrice(productObj.getString("price"))));
                            }
                        } catch (Exception e) {
                            // This adds a fallback that parseProduct lacks. If "special" is
                            // neither a boolean nor a parsable price, the selling price becomes
                            // the retail price instead of dropping the product.
                            try {
                                product.setSellingPrice(Float.valueOf(PriceFormatter.normalizePrice(productObj.getString("special"))));
                            } catch (Exception ee) {
                                product.setSellingPrice(product.getRetailPrice());
                            }
                        }

                        // options:

                        ArrayList<ProductOption> productOptions = new ArrayList<>();

                        JSONArray jsonArrayOptions = productObj.getJSONArray("options");
                        for (int k = 0; k < jsonArrayOptions.length(); k++) {

                            JSONObject jsonObject_Option = jsonArrayOptions.getJSONObject(k);
                            ProductOption productOption = new ProductOption();

                            productOption.setName(jsonObject_Option.getString("name"));
                            productOption.setOptionId(jsonObject_Option.getString("option_id"));
                            productOption.setProductOptionId(jsonObject_Option.getString("product_option_id"));
                            productOption.setType(jsonObject_Option.getString("type"));
                            // Here only the exact string "1" counts as required, whereas
                            // parseProduct treats anything but "0" as required.
                            productOption.setRequired((jsonObject_Option.getString("required").equals("1")));

                            ArrayList<OptionValue> optionValues = new ArrayList<OptionValue>();

                            // only select options are kept
                            if (productOption.getType().equals("select")) {
                                JSONArray jsonArray = jsonObject_Option.getJSONArray("option_value");
                                for (int j = 0; j < jsonArray.length(); j++) {

                                    JSONObject optionValueJsonObj = jsonArray.getJSONObject(j);
                                    OptionValue optionValue = new OptionValue();
                                    optionValue.setName(optionValueJsonObj.getString("name"));
                                    optionValue.setImageUrl(optionValueJsonObj.getString("image"));
                                    optionValue.setOptionValueId(optionValueJsonObj.getString("option_value_id"));
                                    optionValue.setProductOptionValueId(optionValueJsonObj.getString("product_option_value_id"));
                                    try {
                                        // An unpriced value here takes the product's selling
                                        // price, where parseProduct uses 0. If "special" was true,
                                        // that selling price may be unset.
                                        if (!optionValueJsonObj.getBoolean("price")) {
                                            optionValue.setSellingPrice(product.getSellingPrice());
                                        }
                                    } catch (Exception e) {
                                        optionValue.setSellingPrice(Float.valueOf(PriceFormatter.normalizePrice(optionValueJsonObj.getString("price").replace("Rs.", ""))));
                                    }

                                    optionValue.setQuantity(optionValueJsonObj.getString("quantity"));
                                    optionValue.setPricePrefix(optionValueJsonObj.getString("price_prefix"));
                                    optionValues.add(optionValue);
                                }
                                productOption.setOptionValues(optionValues);
                                productOptions.add(productOption);
                            }
                        }

                        product.setOptions(productOptions);

                        // add additional images
                        JSONArray extraImages = productObj.getJSONArray("images");
                        ArrayList<Product.ProductImage> extraImagesList = new ArrayList<Product.ProductImage>();
                        // Extra images are stored exactly as sent, without the URL rewriting
                        // parseProduct applies.
                        for (int j = 0; j < extraImages.length(); j++) {
                            String imageUrl = extraImages.get(j).toString();
                            extraImagesList.add(new Product.ProductImage(imageUrl));
                        }
                        product.setExtraImages(extraImagesList);

                        product.setDescription(productObj.getString("description"));
                        productList.add(product);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return productList;
    }

    /**
     * Reads lighter list entries keyed by "product_id", with thumbnails and prices but no options,
     * images or description.
     */
    public static ArrayList<Product> parseProductSummaries(JSONObject jObject) {
        ArrayList<Product> productList = new ArrayList<>();

        // any parse error stops the loop and returns the products read so far
        try {
            JSONArray jArray = jObject.getJSONArray("products");
            for (int i = 0; i < jArray.length(); i++) {

                JSONObject productObj = jArray.getJSONObject(i);
                Product product = new Product();
                product.setProductID(productObj.getString("product_id"));
                product.setName(StringUtils.decodeHtml(productObj.getString("name")));

                String imagename = productObj.getString("zoom_thumb");
                // "zoom_thumb" is used only when it contains an absolute http or https URL.
                // Otherwise "thumb" is used as is, so an empty "zoom_thumb" falls back to the
                // plain thumbnail.
                if (!imagename.contains("http://") && !imagename.contains("https://")) {
                    imagename = productObj.getString("thumb");

                }
                product.setImageUrl(imagename);
                product.setMaxQuantity(productObj.getInt("quantity"));

                // This tests quantity != 0 rather than > 0, so with HIDE_OUT_OF_STOCK on, a
                // negative quantity is still listed.
                if (!AppConfig.HIDE_OUT_OF_STOCK || productObj.getInt("quantity") != 0) {
                    product.setRetailPrice(Float.valueOf(PriceFormatter.normalizePrice(productObj.getString("price"))));
                    try {
                        if (!productObj.getBoolean("special")) {
                            product.setSellingPrice(Float.valueOf(PriceFormatter.normalizePrice(productObj.getString("price"))));
                        }
                    } catch (Exception e) {
                        // There is no inner fallback here, so a "special" that is neither boolean
                        // nor a parsable price escapes to the outer catch. That ends the loop and
                        // returns only the products added before it.
                        product.setSellingPrice(Float.valueOf(PriceFormatter.normalizePrice(productObj.getString("special"))));
                    }

                    productList.add(product);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return productList;
    }

}
