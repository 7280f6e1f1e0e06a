package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.config.AppConfig;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.backend.StoreBackend;

/** The backend stand-in, started once for all tests, with the app pointed at it. */
public final class Backend {
    private static StoreBackend backend;

    private Backend() {
    }

    public static synchronized String start() throws Exception {
        if (backend == null) {
            backend = StoreBackend.start();
        }
        AppConfig.BASE_API_URL = backend.baseUrl();
        return backend.baseUrl();
    }

    /** Runs the main looper, its clock moving on 50 ms a turn, until done says so, for at most five seconds. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }
}
