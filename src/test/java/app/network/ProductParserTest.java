/*
 * Parses one sample product, written as single-quoted JSON that org.json accepts, and checks the
 * fields read from it. The second test changes single fields of the same text to check a false
 * special, a null id and zero stock.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.config.Product;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** OpenCart / KartRocket products, as StoreApi hands its kr_products to ProductParser. */
@RunWith(RobolectricTestRunner.class)
public class ProductParserTest {
    /**
     * Prices carry a currency prefix and thousands separators, and the manufacturer is the text
     * null rather than a JSON null.
     */
    static final String OPENCART_PRODUCT = "{'product':{'id':'42','name':'Tea &amp; Cake','description':'<p>Nice</p>',"
            + "'model':'M1','sku':'S1','price':'Rs.1,200.00','special':'Rs.999.50','image':'http://img/a.jpg',"
            + "'images':['http://img/b.jpg'],'manufacturer':'null','points':'0','reward':'10','quantity':'5',"
            + "'attribute_groups':[{'attribute':[{'name':'Colour','text':'Red'}]}],"
            + "'discounts':[{'quantity':'3','price':'Rs.900.00'}],"
            + "'options':[{'name':'Size','option_id':'1','product_option_id':'11','required':'1','type':'select',"
            + "'option_value':[{'name':'Small','image':'','option_value_id':'5','product_option_value_id':'55',"
            + "'price_prefix':'+','quantity':'2','price':'Rs.50.00'}]}]}}";

    @Test
    public void parsesAnOpenCartProduct() throws Exception {
        Product product = ProductParser.parseProduct(new JSONObject(OPENCART_PRODUCT));

        assertEquals("42", product.productID);
        // The HTML entity in the name is expected to come back decoded.
        assertEquals("Tea & Cake", product.getName());
        // Rs.1,200.00 is expected to read as 1200, and the special Rs.999.50 as the selling price
        // 999.5.
        assertEquals(1200f, product.getRetailPrice(), 0.001);
        assertEquals(999.5f, product.getSellingPrice(), 0.001);
        assertTrue(product.isStockAvailable());
        // The text null is expected to give the placeholder vendor "-".
        assertEquals("-", product.getVendor());
        assertEquals("Red", product.getAttributes().get(0).getValue());
        // The discount row's quantity 3 and price Rs.900.00 come back as numbers.
        assertEquals(3, (int) product.getDiscountArrayList().get(0).getDiscountQuantity());
        assertEquals(900f, product.getDiscountArrayList().get(0).getDiscountPrice(), 0.001);
        assertEquals("Small", product.getOptions().get(0).getOptionValues().get(0).getName());
        assertEquals(50f, product.getOptions().get(0).getOptionValues().get(0).getSellingPrice(), 0.001);
    }

    @Test
    public void aSpecialOfFalseKeepsThePriceAndAMissingIdGivesNoProduct() throws Exception {
        Product product = ProductParser.parseProduct(new JSONObject(OPENCART_PRODUCT.replace("'special':'Rs.999.50'", "'special':false")));
        // With special false, the selling price falls back to the retail price of 1200.
        assertEquals(1200f, product.getSellingPrice(), 0.001);

        // An id of null gives no product at all, and a quantity of 0 marks the product out of
        // stock.
        assertNull(ProductParser.parseProduct(new JSONObject("{'product':{'id':null}}")));
        assertFalse(ProductParser.parseProduct(new JSONObject(OPENCART_PRODUCT.replace("'quantity':'5'", "'quantity':'0'"))).isStockAvailable());
    }
}
