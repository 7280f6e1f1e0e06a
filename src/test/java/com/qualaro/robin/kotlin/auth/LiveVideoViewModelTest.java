/*
 * Robolectric test of LiveVideoViewModel.buildCartProduct. A product parsed from the PINEAPPLE
 * JSON is offered by variant title, and the callbacks the model invokes record the prices and the
 * button state. setUp starts the backend, empties the cart and creates the model through
 * LiveVideoFactory. choose() opens a new slot in buttons for each call, so every call's last
 * reported state lands in its own entry.
 */
package com.qualaro.robin.kotlin.auth;

import static org.junit.Assert.assertEquals;

import app.config.Product;
import app.core.resources.cart.CartManager;
import app.core.resources.cart.CartUtils;

import com.google.gson.Gson;
import com.qualaro.robin.kotlin.factory.LiveVideoFactory;
import com.qualaro.robin.kotlin.livestream.model.ProductsItem;
import com.qualaro.utils.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Backend;

/** The rules of a live sale's product: which button its chosen variant offers, and live stock taken in. */
@RunWith(RobolectricTestRunner.class)
public class LiveVideoViewModelTest {
    /**
     * Gson reads the single-quoted JSON. Small has 12 in stock and a compare-at price, Large has 0
     * in stock, and there is no Medium variant.
     */
    private static final String PINEAPPLE = "{'id':7001,'title':'Golden Pineapple','image':{'src':'http://img/p.png'},'images':[],"
            + "'variants':[{'id':'11','title':'Small','price':'6.00','compare_at_price':'7.50','inventory_quantity':12},"
            + "{'id':'12','title':'Large','price':'9.00','inventory_quantity':0}]}";
    private LiveVideoViewModel model;
    private final List<String> buttons = new ArrayList<>();
    private final List<String> prices = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The live repository is made once, on the backend that the app points at then.
        Backend.start();
        // Emptied first so the first choice of Small is not already in the cart.
        new CartManager(null).getItems().clear();
        model = new LiveVideoFactory(RuntimeEnvironment.getApplication()).create(LiveVideoViewModel.class);
    }

    /** The product of the variant so titled; the button it leaves shown is the last one in buttons. */
    private Product choose(ProductsItem item, String title) {
        buttons.add("");
        return model.buildCartProduct(title, item, "",
                url -> Unit.INSTANCE,
                (selling, retail, off) -> {
                    prices.add(selling + " " + retail + " " + off);
                    return Unit.INSTANCE;
                },
                (add, notify, added, disable) -> {
                    // The first true flag wins, in the order add, notify, added, disabled, and
                    // "none" stands for all false; a later callback in the same call overwrites
                    // the slot.
                    buttons.set(buttons.size() - 1, add ? "add" : notify ? "notify" : added ? "added" : disable ? "disabled" : "none");
                    return Unit.INSTANCE;
                });
    }

    @Test
    public void theButtonFollowsTheVariantsStockAndTheCart() {
        ProductsItem item = new Gson().fromJson(PINEAPPLE, ProductsItem.class);
        Product small = choose(item, "Small");
        choose(item, "Large");
        choose(item, "Medium");
        small.isStockAvailable = true;
        // Once Small is in the cart, choosing it again reports "added" instead of "add".
        CartUtils.addToCart(small, new CartManager(null).getItems(), RuntimeEnvironment.getApplication());
        choose(item, "Small");
        assertEquals(List.of("add", "notify", "disabled", "added"), buttons);
        // 6.00 against 7.50 saves 1.50, which is 1.50 / 7.50 = 20%.
        assertEquals(PriceFormatter.formatPrice(6f) + " " + PriceFormatter.formatPrice(7.5f) + " 20% OFF", prices.get(0));
    }

}
