package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.config.AppConfig;

import com.qualaro.robin.activity.CartActivity;
import com.qualaro.robin.activity.CheckoutActivity;
import com.qualaro.robin.activity.ProductDetailsActivity;
import com.qualaro.robin.activity.SplashActivity;
import com.thefringedpineapple.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StoreBackend;

/** The backend stand-in, started once for all tests, with the app pointed at it. */
public final class Backend {
    /**
     * One backend for the whole JVM, shared by every test; start only creates it the first time.
     */
    private static StoreBackend backend;

    private Backend() {
    }

    public static synchronized String start() throws Exception {
        if (backend == null) {
            backend = StoreBackend.start();
        }
        // Set on every call, not only the first, so each caller points the app at the backend
        // afresh.
        AppConfig.BASE_API_URL = backend.baseUrl();
        AppConfig.STOREPICKUP_CHECKOUTS_URL = backend.baseUrl() + "/v1/checkouts";
        return backend.baseUrl();
    }

    /** The backend back on the store data as it ships, for tests that change what it keeps. */
    public static synchronized String reload() throws Exception {
        start();
        backend.reloadStoreData();
        return backend.baseUrl();
    }

    /** The tags that the app had given the order on the backend. */
    public static String orderTags(String orderId) {
        return backend.orderTags(orderId);
    }

    /** Runs the main looper, its clock moving on 50 ms a turn, until done says so, for at most five seconds. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Returns without error after five seconds even if done never became true, so callers
        // check the result themselves.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Launches the app as its host does, and hands back the intent for Home, the store data applied. */
    public static Intent launch() throws Exception {
        start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash starts Home once the store data is applied. getNextStartedActivity takes that
        // intent, so it is handed back only here.
        runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The checkout that the cart's Checkout opens, with the mango box added from its page. */
    public static CheckoutActivity checkoutOfAMangoBox(Activity home) throws Exception {
        ProductDetailsActivity page = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent(home, ProductDetailsActivity.class).putExtra("product_id", "7002")).setup().get();
        runUntil(() -> ((TextView) page.findViewById(R.id.product_title)).length() > 0);
        page.findViewById(R.id.add_to_cart_button).performClick();
        // Dismisses the add-to-cart dialog, so it is not taken for one shown later.
        message();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        cart.findViewById(R.id.checkout_button).performClick();
        return opened(cart);
    }

    /** The screen that from has started, set up as the host sets it up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T opened(Activity from) throws Exception {
        runUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The screen class is loaded by the name in the intent's component.
        return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text of an AlertDialog's message view. No dialog, or one that is not showing, gives
        // "".
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** The message of the dialog that shows once the work is done; the dialog is then closed. */
    public static String message() throws Exception {
        runUntil(() -> !shownMessage().isEmpty());
        String text = shownMessage();
        // Dismissed so that the next call waits for a new dialog instead of reading this one
        // again.
        ShadowDialog.getLatestDialog().dismiss();
        return text;
    }
}
