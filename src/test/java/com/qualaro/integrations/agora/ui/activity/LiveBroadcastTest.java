/*
 * Drives AgoraLiveBroadcastActivity through going live and stopping. The static
 * RtcEngine.getEngine lets the test inspect the engine the screen uses, and setup_done in the
 * Firebase database gates going live. setUp reloads Backend data, destroys any engine still
 * present, starts HomeActivity and stores the e-mail and app name the screen reads from
 * PreferenceStore. open waits for the engine and the bottom controls. goLive sets setup_done,
 * accepts the ready dialog and waits for a channel join. liveNow asks the backend which sale is
 * current, which shows whether start and stop reached the server.
 */
package com.qualaro.integrations.agora.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;

import com.google.firebase.database.FirebaseDatabase;
import com.qualaro.integrations.agora.ui.view.VideoGridContainer;
import com.qualaro.robin.activity.HomeActivity;
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;
import com.thefringedpineapple.R;

import io.agora.rtc.RtcEngine;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.Backend;

/** The merchant's live broadcast (H1) of the pending live sale "live-102", on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveBroadcastTest {
    private ActivityController<AgoraLiveBroadcastActivity> controller;
    private AgoraLiveBroadcastActivity broadcast;

    @Before
    public void setUp() throws Exception {
        Backend.reload();
        // An engine that an earlier test's screen left behind.
        RtcEngine.destroy();
        Robolectric.buildActivity(HomeActivity.class, Backend.launch()).setup();
        // Every test starts with setup not done, whatever an earlier test wrote.
        FirebaseDatabase.getInstance().getReference("live_video_info/fringedpineapple/live-102/setup_done").setValue(false);
        PreferenceStore.setValue("EMAIL", "owner@fringedpineapple.example");
        PreferenceStore.setValue("APP NAME", "The Fringed Pineapple");
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(AgoraLiveBroadcastActivity.class).setup();
        broadcast = controller.get();
        Backend.runUntil(() -> RtcEngine.getEngine() != null && broadcast.findViewById(R.id.bottom_container).getVisibility() == View.VISIBLE);
    }

    private static JSONObject backend(String path) throws Exception {
        // Adds appid with & when the path already has a query string and with ? otherwise, then
        // reads the whole body as UTF-8 JSON.
        try (InputStream in = new URL(AppConfig.BASE_API_URL + path + (path.contains("?") ? "&" : "?") + "appid=fringedpineapple").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty title when no dialog is showing lets polling compare with equals and never
        // throw.
        TextView title = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.alertTitle);
        return title == null ? "" : title.getText().toString();
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling after the click runs the dialog's handler before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void goLive() throws Exception {
        FirebaseDatabase.getInstance().getReference("live_video_info/fringedpineapple/live-102/setup_done").setValue(true);
        Backend.runUntil(() -> "Products are ready".equals(dialogTitle()));
        answer(DialogInterface.BUTTON_POSITIVE);
        Backend.runUntil(() -> RtcEngine.getEngine().getChannel() != null);
    }

    private static String liveNow() {
        try {
            // The checked exception is wrapped so liveNow can be called inside runUntil lambdas.
            return backend("/v1/live_video/current_live").getJSONObject("data").getString("id");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Preview, setup done, live (CDN push, start recorded), chat, mute, camera, the stats of
     * developer mode, stop recorded.
     */
    @Test
    public void theMerchantGoesLiveChatsAndStops() throws Exception {
        // The flag is read while the screen opens, since stats still appear after it is reset. The
        // finally block keeps it off for later tests even if open throws.
        AppConfig.developerModeEnabled = true;
        try {
            open();
        } finally {
            AppConfig.developerModeEnabled = false;
        }
        RtcEngine engine = RtcEngine.getEngine();
        ViewGroup grid = broadcast.findViewById(R.id.live_video_grid_layout);
        assertEquals(1, grid.getChildCount());
        assertTrue(engine.isPreviewing());
        // The local preview view sits in the grid's first tile.
        assertTrue(engine.getLocalCanvas().view.getParent() == grid.getChildAt(0));

        goLive();
        assertEquals("live-102", engine.getChannel());
        assertEquals("rtmp://127.0.0.1/live/live-102", engine.getPublishedUrls().get(0));
        // The CDN push carries one user in its transcoding layout.
        assertEquals(1, engine.getLiveTranscoding().getUsers().size());
        Backend.runUntil(() -> liveNow().equals("live-102"));
        assertEquals("live-102", liveNow());

        ((TextView) broadcast.findViewById(R.id.etTextMessage)).setText("Welcome!");
        broadcast.findViewById(R.id.imgSend).performClick();
        RecyclerView chat = broadcast.findViewById(R.id.rvChatList);
        Backend.runUntil(() -> chat.getAdapter().getItemCount() == 1);
        assertEquals(1, chat.getAdapter().getItemCount());

        View mute = broadcast.findViewById(R.id.live_btn_mute_audio);
        mute.performClick();
        assertTrue(engine.isAudioMuted());
        // When muted, the mute button turns deactivated.
        assertFalse(mute.isActivated());
        broadcast.findViewById(R.id.live_btn_switch_camera).performClick();
        assertFalse(engine.isFrontCamera());

        // After four seconds of looper time, the stats line appears as the tile's second child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TextView stats = (TextView) ((ViewGroup) grid.getChildAt(0)).getChildAt(1);
        assertTrue(stats.getText().toString(), stats.getText().toString().contains("Video tx/rx: 600/0kbps"));

        broadcast.findViewById(R.id.live_btn_stop).performClick();
        // Stopping asks for confirmation. Once the screen is destroyed, the engine is gone and the
        // current sale returns to live-101.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(broadcast.isFinishing());
        controller.pause().stop().destroy();
        Backend.runUntil(() -> liveNow().equals("live-101"));
        assertNull(RtcEngine.getEngine());
        assertEquals("live-101", liveNow());
    }

    /** A fifth remote user gets no tile, and one who leaves frees a tile, with no stats kept. */
    @Test
    public void aFullGridTakesNoFifthRemoteUser() {
        // The grid holds four tiles: the fifth addVideo adds none, and removing uid 1 leaves
        // three.
        VideoGridContainer grid = new VideoGridContainer(RuntimeEnvironment.getApplication(), null);
        for (int uid = 1; uid <= 5; uid++) {
            grid.addVideo(uid, new SurfaceView(RuntimeEnvironment.getApplication()), false);
        }
        assertEquals(4, grid.getChildCount());
        grid.removeVideo(1, false);
        assertEquals(3, grid.getChildCount());
    }

    /** Leaving before going live keeps the sale pending: opened again, the screen finds it. */
    @Test
    public void leavingBeforeGoingLiveKeepsTheSalePending() throws Exception {
        open();
        controller.pause().stop().destroy();
        open();
        // The reopened screen finds the same pending sale and asks again for product setup.
        assertEquals("Setup products", dialogTitle());
    }

    /** Setup not done, an empty message, no e-mail saved, a start the server refuses, no pending sale. */
    @Test
    public void goingLiveWaitsForSetupAndTheServer() throws Exception {
        open();
        assertEquals("Setup products", dialogTitle());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Start before setup only shows the setup dialog again and joins no channel.
        broadcast.findViewById(R.id.live_btn_start).performClick();
        assertEquals("Setup products", dialogTitle());
        assertNull(RtcEngine.getEngine().getChannel());

        // An empty message gives a toast. With the e-mail cleared, a non-empty one is refused too.
        broadcast.findViewById(R.id.imgSend).performClick();
        assertEquals("Type your message!", ShadowToast.getTextOfLatestToast());
        PreferenceStore.setValue("EMAIL", "");
        ((TextView) broadcast.findViewById(R.id.etTextMessage)).setText("Hello");
        broadcast.findViewById(R.id.imgSend).performClick();
        assertEquals("Invalid credentials!", ShadowToast.getTextOfLatestToast());

        backend("/qualaro/live_video/start?live_id=live-102");
        backend("/qualaro/live_video/stop?live_id=live-102");
        // With stream_url and stream_key set, the push URL is the two joined by a slash.
        FirebaseDatabase.getInstance().getReference("live_video_info/fringedpineapple/live-102/stream_url").setValue("rtmp://127.0.0.1/cdn");
        FirebaseDatabase.getInstance().getReference("live_video_info/fringedpineapple/live-102/stream_key").setValue("k-102");
        goLive();
        assertEquals("live-102", RtcEngine.getEngine().getChannel());
        assertEquals("[rtmp://127.0.0.1/cdn/k-102]", RtcEngine.getEngine().getPublishedUrls().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after going live, the server still reports live-101 as current.
        assertEquals("live-101", liveNow());
        controller.pause().stop().destroy();

        // With no pending sale, the screen shows No live sale and finishes once it is accepted.
        ActivityController<AgoraLiveBroadcastActivity> none = Robolectric.buildActivity(AgoraLiveBroadcastActivity.class).setup();
        Backend.runUntil(() -> "No live sale".equals(dialogTitle()));
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(none.get().isFinishing());
    }
}
