/*
 * Feeds JSON product and order payloads through ShopifyProductParser and checks the Product,
 * QuantityBreak and Order objects it returns. The payloads use single quotes, which org.json's
 * parser accepts. Several tests derive their input from the TEE constant with string replacements,
 * so editing TEE changes more than one test. Tests change static AppConfig flags and add to the
 * shared cart, and resetFlags puts both back after each test, so no result depends on the order
 * the tests run in.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.config.AppConfig;
import app.config.Order;
import app.config.Product;
import app.config.QuantityBreak;
import app.core.resources.cart.CartManager;

import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shopify products and the backend's orders, as StoreApi hands them to ShopifyProductParser. */
@RunWith(RobolectricTestRunner.class)
public class ShopifyProductParserTest {
    /**
     * Two variants: the first has zero stock under a deny policy and a compare-at price of 25. The
     * second has stock 4 and a null compare-at price. The only image lists variant id 2, so the
     * second variant carries it and the first does not.
     */
    static final String TEE = "{'id':7001,'title':'Pineapple Tee','body_html':'<p>Soft</p>','vendor':'Fringe',"
            + "'handle':'pineapple-tee','tags':['summer'],'published_at':'2024-01-01',"
            + "'variants':[{'id':1,'title':'Small / Red','price':'20.00','compare_at_price':'25.00',"
            + "'inventory_management':'shopify','inventory_policy':'deny','inventory_quantity':0,'sku':'T-S'},"
            + "{'id':2,'title':'Large / Red','price':'22.00','compare_at_price':null,"
            + "'inventory_management':'shopify','inventory_policy':'deny','inventory_quantity':4,'sku':'T-L'}],"
            + "'options':[{'name':'Size','values':['Small','Large']},{'name':'Color','values':['Red']}],"
            + "'images':[{'id':9,'src':'http://img/tee-red.jpg','variant_ids':[2]}]}";

    /**
     * The flags are static and the cart outlives a single test, so a flag left on would change
     * what every later parse returns.
     */
    @After
    public void resetFlags() {
        AppConfig.quantityBreaksEnabled = false;
        AppConfig.autoSelectOptionValues = false;
        // Clears cart lines, so no test starts with a quantity left by another.
        new CartManager(null).getItems().clear();
    }

    /**
     * Wraps the product under a 'product' key, the shape parseProduct reads.
     */
    private static Product parse(String product) throws Exception {
        return ShopifyProductParser.parseProduct(new JSONObject("{'product':" + product + "}"));
    }

    @Test
    public void parsesAShopifyProductWithVariantsOptionsAndImages() throws Exception {
        Product tee = parse(TEE);

        assertEquals("7001", tee.productID);
        assertEquals(2, tee.getVariants().size());
        assertEquals("Small / Red", tee.optionTitle);
        assertEquals("1", tee.optionString);
        // Product prices come from the first variant: price gives the selling price of 20 and
        // compare_at_price gives the retail price of 25. With compare_at_price null, the second
        // variant's retail price falls back to its price of 22.
        assertEquals(20f, tee.getSellingPrice(), 0.001);
        assertEquals(25f, tee.getRetailPrice(), 0.001);
        // The first variant has 0 in stock under deny, so the product reports no stock even though
        // the second variant has 4.
        assertFalse(tee.isStockAvailable());
        assertEquals(22f, tee.getVariants().get(1).getRetailPrice(), 0.001);
        assertEquals(4, (int) tee.getVariants().get(1).getAvailableQuantity());
        assertEquals("http://img/tee-red.jpg", tee.getVariants().get(1).imagesArray.get(0));
        assertEquals("http://img/tee-red.jpg", tee.imageUrl);
        assertEquals("Size", tee.getOptions().get(0).getName());
        assertEquals("Small", tee.getOptions().get(0).getSelectedOptionValue().getName());

        // With the flag on, Size selects Large, the value of the only variant in stock, instead of
        // the first value, Small.
        AppConfig.autoSelectOptionValues = true;
        assertEquals("Large", parse(TEE).getOptions().get(0).getSelectedOptionValue().getName());
    }

    @Test
    public void aDefaultTitleVariantLeavesAProductWithoutVariantsAndAMissingFieldGivesNone() throws Exception {
        // A lone 'Default Title' variant with a single Title option is dropped. The product keeps
        // no variants or options and takes the 9.50 price itself.
        Product mug = parse("{'id':8,'title':'Mug','body_html':'','handle':'mug','variants':[{'id':3,'title':'Default Title',"
                + "'price':'9.50','inventory_management':null}],'options':[{'name':'Title','values':['Default Title']}]}");

        assertTrue(mug.getVariants().isEmpty());
        assertTrue(mug.getOptions().isEmpty());
        assertEquals("", mug.optionTitle);
        assertEquals(9.5f, mug.getSellingPrice(), 0.001);
        // With inventory_management null, the product still counts as in stock.
        assertTrue(mug.isStockAvailable());

        // Without a handle, parseProduct returns null rather than a product.
        assertEquals(null, parse("{'id':9,'title':'No handle','body_html':'','variants':[],'options':[]}"));
    }

    @Test
    public void quantityBreaksComeFromTheVariantSteps() throws Exception {
        // Variant titles ending in 5+ and 10+ become breaks at 5 and 10, ordered by quantity
        // although 10+ is listed first. The plain 'Lime' variant gives no break, and the Pack
        // option keeps only one value.
        AppConfig.quantityBreaksEnabled = true;
        Product pack = parse("{'id':10,'title':'Soap','body_html':'','handle':'soap','variants':["
                + "{'id':1,'title':'Lime','price':'5.00'},{'id':2,'title':'Lime 10+','price':'4.00'},"
                + "{'id':3,'title':'Lime 5+','price':'4.50'}],'options':[{'name':'Pack','values':['Lime','Lime 5+','Lime 10+']}]}");

        List<QuantityBreak> breaks = pack.getDiscountArrayList();
        assertEquals(2, breaks.size());
        assertEquals(5, (int) breaks.get(0).getDiscountQuantity());
        assertEquals(4.5f, breaks.get(0).getDiscountPrice(), 0.001);
        assertEquals(10, (int) breaks.get(1).getDiscountQuantity());
        assertEquals(1, pack.getOptions().get(0).getOptionValues().size());
    }

    @Test
    public void productListsKeepPublishedOnesInStockWithTheirCartQuantity() throws Exception {
        // Stock 2 in the first variant makes this copy pass the in-stock filter.
        String inStock = TEE.replace("'inventory_quantity':0", "'inventory_quantity':2");
        Product inCart = parse(inStock);
        inCart.quantity = 3;
        MyApplicationKt.application.getSession().getCart().getItems().add(inCart);

        // Three products: the in-stock published one, TEE under id 7003 with its first variant out
        // of stock, and an in-stock copy with published_at null. Only the first survives, and it
        // takes quantity 3 from the cart line with the same id.
        List<Product> products = ShopifyProductParser.parseProducts(new JSONObject("{'products':[" + inStock + "," + TEE.replace("7001", "7003") + ","
                + inStock.replace("'published_at':'2024-01-01'", "'published_at':null").replace("7001", "7002") + "]}"));

        assertEquals(1, products.size());
        assertEquals(3, (int) products.get(0).quantity);
    }

    @Test
    public void parsesOrdersUntilABadOne() throws Exception {
        // The second order's total 'n/a' cannot be read as a number, so parsing stops there and
        // returns only the orders before it.
        List<Order> orders = ShopifyProductParser.parseOrders(new JSONObject("{'orders':["
                + "{'order_id':'11','order_name':'#1001','total_price':'45.50','created_at':'2024-05-01T10:00:00Z',"
                + "'financial_status':'paid','order_status_url':'http://store/orders/11'},"
                + "{'order_id':'12','order_name':'#1002','total_price':'n/a','created_at':'2024-05-02T10:00:00Z',"
                + "'financial_status':'paid','order_status_url':'http://store/orders/12'}]}"));

        assertEquals(1, orders.size());
        assertEquals("#1001", orders.get(0).getOrderNumber());
        assertEquals(45.5f, orders.get(0).getTotalPrice(), 0.001);
        // The order date keeps only the date part of created_at, before the T.
        assertEquals("2024-05-01", orders.get(0).getOrderDate());
        assertEquals("", orders.get(0).getOrderStatusTranslateKey());
    }
}
