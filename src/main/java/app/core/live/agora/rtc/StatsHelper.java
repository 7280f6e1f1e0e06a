package app.core.live.agora.rtc;

import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The engine's first handler, while the broadcast screen sets up its preview: it logs the state of
 * the local video until the screen's own handler takes over.
 */
public class StatsHelper extends IRtcEngineEventHandler {
    @Override
    public void onLocalVideoStateChanged(int localVideoState, int error) {
        // Only this callback is handled. Every other event keeps IRtcEngineEventHandler's empty
        // default.
        Log.d("StatsHelper", "local video state " + localVideoState + ", error " + error);
    }
}
