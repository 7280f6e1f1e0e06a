/*
 * Records hidden products on a product's custom attributes and counts the entries in its hidden
 * product list.
 */
package app.config;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class ProductTest {
    /**
     * Wraps a gift wrap hidden product with the given ids in an option value, the form that
     * setCustomAttributesForHiddenProducts takes.
     */
    private static OptionValue withHiddenProduct(String productId, String variantId) throws Exception {
        OptionValue value = new OptionValue();
        value.setHiddenProduct(Product.fetchHiddenProduct(new JSONObject("{'product_name':'Gift wrap','product_id':'" + productId
                + "','product_handle':'gift-wrap','variant_id':'" + variantId + "','variant_title':'Red','price':2.5,'image_url':''}")));
        return value;
    }

    /** A hidden product is recorded once, however its ID and variant ID read inside another's. */
    @Test
    public void eachHiddenProductIsRecordedOnce() throws Exception {
        Product product = new Product();
        ProductOption extras = new ProductOption();
        extras.setName("Extras");
        product.setCustomAttributesForHiddenProducts(withHiddenProduct("123", "4567"), extras, true);
        product.setCustomAttributesForHiddenProducts(withHiddenProduct("12", "456"), extras, true);
        // The third call repeats the second exactly, while "12" and "456" are prefixes of the
        // first call's ids, so two entries are expected.
        product.setCustomAttributesForHiddenProducts(withHiddenProduct("12", "456"), extras, true);

        assertEquals(2, product.customAttributes.getJSONArray("vjr_hidden_products").length());
        // Entry 1 comes from the second call; its option string equals that call's variant id.
        assertEquals("456", product.customAttributes.getJSONArray("vjr_hidden_products").getJSONObject(1).getString("option_string"));
    }
}
