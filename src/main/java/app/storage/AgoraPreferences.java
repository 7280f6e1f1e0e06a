package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Access to the {@link android.content.SharedPreferences} file used for the Agora settings.
 */
public class AgoraPreferences {

    /**
     * Each call returns the preferences file named "io.agora.openlive", private to this app, so
     * all callers share one store.
     */
    public static SharedPreferences getPreferences(Context ctx) {
        return ctx.getSharedPreferences("io.agora.openlive", Context.MODE_PRIVATE);
    }

}
