/*
 * Checks the cart total on a good cart, and again after an item without a price is added.
 */
package app.config;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class OrderTest {
    private static Product item(float price, int quantity) {
        Product product = new Product();
        product.sellingPrice = price;
        product.quantity = quantity;
        return product;
    }

    @Test
    public void cartTotalSumsPriceTimesQuantityAndKeepsTheOldTotalOnABadItem() {
        Order order = new Order();
        order.setOrderedItems(new ArrayList<>(Arrays.asList(item(2.5f, 4), item(10f, 1))));
        order.calculateCartTotal();
        // 2.5 times 4 plus 10 times 1 gives 20.
        assertEquals(20f, order.cartTotal, 0.001);

        Product broken = item(1f, 1);
        broken.sellingPrice = null;
        order.getOrderedItems().add(broken);
        order.calculateCartTotal();
        // The total is expected to stay at the previous 20 rather than change or throw.
        assertEquals(20f, order.cartTotal, 0.001);
    }
}
