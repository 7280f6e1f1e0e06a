/*
 * Calls StoreApi against the testing Backend, which setUp starts, and waits with Backend.runUntil
 * for the asynchronous callback to fire. A success and an error both land in the one outcome
 * reference, so a second call in the same test needs it reset to null first. AppConfig constants
 * are reloaded before and after each test because a test overwrites APP_ID.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import app.config.AppConfig;
import app.config.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Backend;

/** StoreApi's store data and products-by-ids calls, through JsonHttp against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreApiTest {
    /**
     * Holds the JSONObject on success or the error string on failure; non-null means a callback
     * has run.
     */
    private final AtomicReference<Object> outcome = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        AppConfig.loadConstants(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        AppConfig.loadConstants(RuntimeEnvironment.getApplication());
    }

    private Object fetchStoreData() throws Exception {
        StoreApi.fetchStoreData(new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                outcome.set(result);
            }

            @Override
            public void onError(String error) {
                outcome.set(error);
            }
        });
        Backend.runUntil(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void fetchesTheStoreDataAndAnUnknownStoreIsAnError() throws Exception {
        assertEquals("Shopify", ((JSONObject) fetchStoreData()).getJSONObject("data").getString("platform"));

        // Without this reset, runUntil would return at once with the first call's result.
        outcome.set(null);
        AppConfig.APP_ID = "no-such-store";
        assertEquals("invalid", fetchStoreData());
    }

    /** Products by ids (D7): the store's products among the ids, parsed as its shop's. */
    @Test
    public void fetchesTheProductsWithTheGivenIds() throws Exception {
        List<List<Product>> lists = new ArrayList<>();
        // The parsed product list comes back empty, while the shop list starts with the two named
        // products. Id 999 matches nothing.
        StoreApi.fetchProductsWithIds("7001,7003,999", new StoreApi.SimpleCallback() {
            @Override
            public void onProductLists(List<Product> products, List<Product> shopProducts) {
                lists.add(products);
                lists.add(shopProducts);
            }
        });
        // A single onProductLists call fills both entries at once, so any entry means the call is
        // done.
        Backend.runUntil(() -> !lists.isEmpty());
        assertEquals(0, lists.get(0).size());
        assertEquals("Golden Pineapple", lists.get(1).get(0).getName());
        assertEquals("Coconut", lists.get(1).get(1).getName());
    }
}
