package app.network;

import static org.junit.Assert.assertEquals;

import app.config.AppConfig;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Backend;

/** StoreApi's store data call, through JsonHttp against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreApiTest {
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

        outcome.set(null);
        AppConfig.APP_ID = "no-such-store";
        assertEquals("invalid", fetchStoreData());
    }
}
