/*
 * Runs the host side of a live video broadcast. It first asks the store backend for the pending
 * live, then builds an Agora engine from the returned app id, shows the local camera preview, and
 * joins the channel named by the live id when the host starts. Firebase Realtime Database nodes
 * under live_video_info and live_video_chats drive the setup state, the CDN push target, the paged
 * chat list and the viewer count. Every persistent Firebase listener is registered through listen,
 * so onDestroy can detach it. On joining, a transcoding layout for the host's uid is set and the
 * stored CDN URL is published, and start and stop are reported to the backend with the Agora uid.
 */
package com.qualaro.integrations.agora.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.config.ChatMessage;
import app.core.live.agora.VideoProfiles;
import app.core.live.agora.rtc.ProfileConfig;
import app.core.live.agora.rtc.StatsHelper;
import app.core.live.agora.stats.LocalStatsData;
import app.core.live.agora.stats.RemoteStatsData;
import app.core.live.agora.stats.StatsData;
import app.core.live.agora.stats.StatsRegistry;
import app.storage.AgoraPreferences;
import app.storage.LogFilePaths;
import app.network.ApiCallback;
import app.network.StoreApi;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.thefringedpineapple.R;
import com.qualaro.integrations.agora.ui.view.VideoGridContainer;
import com.qualaro.robin.kotlin.adapters.ChatAdapter;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;
import com.qualaro.utils.AnalyticsTracker;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The public void methods taking a View have the shape that Android's layout onClick attribute
 * requires, and nothing in this class calls them.
 */
public class AgoraLiveBroadcastActivity extends AppCompatActivity {
    /**
     * Null until fetchCurrentLive succeeds, which is why onResume and onPause check it. initEngine
     * assigns it and createEngine assigns it again afterwards, so the final value is the instance
     * whose events reach engineEventHandler.
     */
    private RtcEngine rtcEngine;
    /**
     * Chosen from VideoProfiles.PROFILES by the stored profile index. onLocalVideoStats reports
     * this size as the local width and height, not a size measured from the encoder.
     */
    private VideoEncoderConfiguration.VideoDimensions videoDimensions;
    private final ProfileConfig profileConfig = new ProfileConfig();
    private final StatsHelper statsHelper = new StatsHelper();
    private ImageView muteAudioButton;
    /**
     * Keyed by uid, with 0 for the local broadcaster. bindViews shares it with videoGridContainer,
     * and finish clears it.
     */
    private final StatsRegistry statsManager = new StatsRegistry();
    private VideoGridContainer videoGridContainer;
    private RelativeLayout topLayout;
    private RelativeLayout liveTopLayout;
    private Button stopButton;
    private Button startButton;
    private FirebaseDatabase database;
    /**
     * Static and set in onCreate from the display name. It becomes the sender name of every
     * ChatMessage that sendChatMessage pushes.
     */
    public static String userName = "";
    private ImageView chatButton;
    private View chatBlinkView;
    private RelativeLayout chatView;
    private RecyclerView chatList;
    /**
     * Only the first adapter, built in bindViews, uses this list. Each snapshot in listenToChat
     * installs a new adapter over chatMessages instead.
     */
    private final ArrayList<ChatMessage> messages = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private Context context;
    private AlertDialog setupDialog;
    /**
     * Boxed Boolean. It is written by fetchCurrentLive, by the setup_done listener (which may
     * store null) and by showStoppedState. startLive treats both null and false as not ready.
     */
    public Boolean setupDone= false;
    private ProgressBar progressBar;
    private FontEditText messageInput;
    private FontTextView liveCountText;
    private DatabaseReference commentsReference;
    private DatabaseReference viewerCountReference;
    private LinearLayoutManager layoutManager;
    private RelativeLayout bottomContainer;
    /**
     * Empty until the pending-live response arrives. It then names both the Agora channel and the
     * Firebase path segment for this live.
     */
    private String liveId= "";
    /**
     * A non-empty value means fetchCurrentLive got far enough to create an engine, and onDestroy
     * uses that test before releasing it.
     */
    private String agoraAppId= "";
    /**
     * The uid the server assigned on join, as a string. It is sent in the query string of
     * notifyLiveState.
     */
    private String agoraUid= "";
    /**
     * Stays null until onJoinChannelSuccess, and publishStream does nothing while it is null.
     */
    LiveTranscoding liveTranscoding;
    private ArrayList<ChatMessage> chatMessages = new ArrayList<>();
    /**
     * Gate for chat paging. The scroll listener clears it before asking for an older page, and
     * only a non-empty page sets it back to true.
     */
    private boolean autoScroll = true;
    /**
     * Together with streamKey this comes from Firebase. A push target is built only when both are
     * non-null and non-empty.
     */
    String streamUrl = "";
    String streamKey = "";
    /**
     * Key of the oldest message currently loaded. It is the endAt bound for the next older page.
     */
    private String firstMessageKey = "";
    /**
     * The URL that onJoinChannelSuccess publishes and onLeaveChannel removes. It is either
     * cdn_stream_url plus "/" plus cdn_stream_key from the backend, or the latest URL passed to
     * publishStream.
     */
    String cdnStreamUrl;
    private ObjectAnimator chatBlinkAnimator;
    /**
     * Keyed by listener, so each listener object maps to exactly one query for removal.
     */
    private final Map<ValueEventListener, Query> databaseListeners = new HashMap<>();

    /**
     * fetchCurrentLive runs before bindViews, yet its success path uses database, bottomContainer
     * and the chat views that bindViews assigns. It therefore depends on the callback being
     * delivered after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agora_broadcast);

        // Keeps the display awake for as long as the broadcast screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AnalyticsTracker.init();
        context = this;
        userName = StringUtils.getDisplayName();
        fetchCurrentLive();
        bindViews();
    }

    /**
     * Looks up every view and sets up the Firebase instance, the reusable setup dialog, the chat
     * list and the click handlers. The stop button stays hidden until startLive shows it.
     */
    private void bindViews() {
        muteAudioButton = findViewById(R.id.live_btn_mute_audio);
        videoGridContainer = findViewById(R.id.live_video_grid_layout);
        videoGridContainer.setStatsManager(getStatsManager());
        stopButton = findViewById(R.id.live_btn_stop);
        startButton = findViewById(R.id.live_btn_start);
        chatList = findViewById(R.id.rvChatList);
        chatView = findViewById(R.id.rlChatView);
        ImageView btnClose = findViewById(R.id.imgClose);
        messageInput = findViewById(R.id.etTextMessage);
        ImageView btnSend = findViewById(R.id.imgSend);
        progressBar = findViewById(R.id.pbBroadCast);
        liveCountText = findViewById(R.id.live_count);
        bottomContainer=findViewById(R.id.bottom_container);
        chatButton= findViewById(R.id.live_btn_chat);
        chatBlinkView=findViewById(R.id.viewChatBlink);
        stopButton.setVisibility(View.GONE);
        ImageView switchCameraButton =findViewById(R.id.live_btn_switch_camera);
        topLayout = findViewById(R.id.live_room_top_layout);
        liveTopLayout = findViewById(R.id.live_room_top_layout_live);
        // fetchCurrentLive builds its comment and viewer-count references from this instance.
        database = MyApplicationKt.application.getFirebaseDatabase();
        // This dialog is built once and is shown or hidden only through setSetupDialogVisible. The
        // setup_done listener can dismiss it, unlike the one-off dialogs from showSetupDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_setup_product_title));
        builder.setMessage(getResources().getString(R.string.str_live_video_setup_desc));
        builder.setPositiveButton(
               "OK"
                , (dialog, id) -> {
                    // User clicked OK button
                });
        builder.setCancelable(true);
        setupDialog = builder.create();
        layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the chat list anchored at the bottom, so the newest messages
        // sit next to the input field.
        layoutManager.setStackFromEnd(true);
        chatList.setLayoutManager(layoutManager);
        chatAdapter = new ChatAdapter(this, "");
        chatAdapter.setMessages(messages);
        chatList.setAdapter(chatAdapter);

        btnSend.setOnClickListener(view -> {
            // Only an empty string is rejected. Text made only of spaces counts as non-empty and
            // is sent.
            if (!messageInput.getText().toString().isEmpty()) {
                sendChatMessage();
            }else {
                StringUtils.showToast(AgoraLiveBroadcastActivity.this,"Type your message!");
            }
        });

        btnClose.setOnClickListener(view -> {
            showExitDialog();
        });

        // Any tap hides the unread indicator. The icon shows ic_chat while the panel is hidden and
        // ic_chat_dis while it is open.
        chatButton.setOnClickListener ( view -> {
            chatBlinkView.setVisibility(View.GONE);
            if (chatView.isShown()) {
                chatView.setVisibility(View.GONE);
                chatButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chat));
            }else {
                chatView.setVisibility(View.VISIBLE);
                chatButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chat_dis));
            }
        });

        // Hides the Intercom launcher so it does not overlay the broadcast.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
    }

    /**
     * The blink animation is cancelled first and every registered Firebase listener is detached,
     * so those callbacks no longer reach this activity's views. After that, the engine is released
     * only if an app id was fetched.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (chatBlinkAnimator != null) chatBlinkAnimator.cancel();
        for (Map.Entry<ValueEventListener, Query> listener : databaseListeners.entrySet()) {
            listener.getValue().removeEventListener(listener.getKey());
        }
        if (!agoraAppId.isEmpty()) {
            rtcEngine.leaveChannel();
            // destroy is static and releases the SDK engine. Nulling the field makes the null
            // checks in onResume and onPause skip it.
            RtcEngine.destroy();
            rtcEngine = null;
            // Reports the stop to the backend, using the same agoraUid and liveId as the earlier
            // start report.
            notifyLiveState("stop");
        }
    }

    /**
     * Restarts the camera preview when the activity returns to the foreground, which pairs with
     * stopPreview in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(rtcEngine !=null){
            rtcEngine.startPreview();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(rtcEngine !=null){
            rtcEngine.stopPreview();
        }
    }

    /**
     * If engine creation throws, the error is only printed and the following setup steps still
     * run. loadAudioPreferences must come before loadVideoProfile because it sets the profile
     * index that loadVideoProfile reads.
     */
    private void initEngine() {
        try {
            // statsHelper receives this instance's events. createEngine later replaces the field
            // with an engine bound to engineEventHandler.
            rtcEngine = RtcEngine.create(getApplicationContext(), agoraAppId, statsHelper);
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.enableVideo();
            rtcEngine.setLogFile(LogFilePaths.getLogFilePath(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadAudioPreferences();
        setVideoEncoding();
        loadVideoProfile();
        startLocalPreview();
    }

    /**
     * Called from fetchCurrentLive right after initEngine. Here a failure is fatal: it is rethrown
     * as a RuntimeException carrying the stack trace.
     */
    private void createEngine() {
        try {
            rtcEngine = RtcEngine.create(getBaseContext(), agoraAppId, engineEventHandler);
        } catch (Exception e) {
            throw new RuntimeException("Need TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Sets the broadcaster role before binding the preview. The local surface is added to the grid
     * under uid 0 with the third argument true, which marks it as the local view.
     */
    private void startLocalPreview() {
        rtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        SurfaceView surface = createVideoView(0, rtcEngine);
        videoGridContainer.addVideo(0, surface,true );
        rtcEngine.startPreview();
    }

    /**
     * Always returns a new renderer surface, and with a null engine the surface is left unbound.
     * RENDER_MODE_HIDDEN fills the view and crops whatever does not fit.
     */
    private SurfaceView createVideoView(int uid, RtcEngine rtcEngine) {
        SurfaceView surface= RtcEngine.CreateRendererView(getApplicationContext());
        // uid 0 is the broadcaster's own camera, drawn as the local video.
        if (rtcEngine != null && uid == 0) {
            rtcEngine.setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        } else if (rtcEngine != null) {
            rtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }

        return surface;
    }

    /**
     * Unbinds the local view for uid 0, or the remote uid's view by passing a canvas with a null
     * surface. The grid entry is removed even when the engine is null.
     */
    private void removeRemoteView(int uid) {
        if(rtcEngine!=null && uid == 0){
            rtcEngine.setupLocalVideo(null);
        }else  if (rtcEngine != null) {
            rtcEngine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        videoGridContainer.removeVideo(uid, false);
    }

    /**
     * Runs on the UI thread, because onUserJoined posts it there.
     */
    private void addRemoteView(final int uid) {
        SurfaceView surface = createVideoView(uid, rtcEngine);
        videoGridContainer.addVideo(uid, surface, false);
    }

    /**
     * When setupDone is true, the stopped-state views are swapped for the live ones and the
     * channel named liveId is joined. Anything else only shows the setup dialog.
     */
    private void startLive() {
        if(this.setupDone==null) {
            showSetupDialog();
        }else if(this.setupDone) {
            topLayout.setVisibility(View.GONE);
            chatButton.setVisibility(View.VISIBLE);
            liveTopLayout.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
            muteAudioButton.setVisibility(View.VISIBLE);
            // Activated means audio is being sent, which is the state onMuteAudioClicked reads.
            muteAudioButton.setActivated(true);
            // Joins with a null token and uid 0. Uid 0 lets the server assign an id, which arrives
            // in onJoinChannelSuccess.
            rtcEngine.joinChannel(null, liveId, "", 0);
        } else this.showSetupDialog();
    }
    public void onStartLiveClicked(View v) {
        startLive();
    }

    /**
     * The reverse of startLive's view changes. Leaving the channel triggers onLeaveChannel, which
     * removes the CDN URL and finishes the activity. Resetting setupDone to false makes a later
     * start show the setup dialog again.
     */
    private void showStoppedState() {
        topLayout.setVisibility(View.VISIBLE);
        chatButton.setVisibility(View.GONE);
        liveTopLayout.setVisibility(View.GONE);
        stopButton.setVisibility(View.GONE);
        chatBlinkView.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        muteAudioButton.setVisibility(View.GONE);
        muteAudioButton.setActivated(false);
        rtcEngine.leaveChannel();
        setupDone=false;
    }

    /**
     * Finishing leads to onDestroy, which releases the engine and reports the stop.
     */
    public void onLeaveClicked(View v) {
        finish();
    }

    public void onSwitchCameraClicked(View v) {
        rtcEngine.switchCamera();
    }

    /**
     * Toggles mute. An inactive view unmutes and becomes active, and an active view mutes and
     * becomes inactive. startLive sets it active when going live.
     */
    public void onMuteAudioClicked(View iv) {
        if (!iv.isActivated()) {
            rtcEngine.muteLocalAudioStream(false);
            iv.setActivated(true);
        } else {
            rtcEngine.muteLocalAudioStream(true);
            iv.setActivated(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Stats are cleared after super.finish, so the shared registry holds no entries once the
        // activity ends.
        getStatsManager().clear();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the close button, instead of finishing at
        // once.
        showExitDialog();
    }

    public StatsRegistry getStatsManager() {
        return statsManager;
    }

    /**
     * Callbacks that touch views post their work through runOnUiThread. The stats callbacks only
     * write into statsManager.
     */
    private final IRtcEngineEventHandler engineEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserJoined(final int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            runOnUiThread(() -> addRemoteView(uid));
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(() -> removeRemoteView(uid));
        }

        // Stores the assigned uid and builds a transcoding layout with one user, this uid, placed
        // at the origin with the given size. It then publishes cdnStreamUrl. For example, with
        // cdn_stream_url "U" and cdn_stream_key "K", the URL "U/K" is published.
        @Override
        public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
            agoraUid = String.valueOf(uid);
            liveTranscoding = new LiveTranscoding();
                liveTranscoding.audioChannels = 2;
                liveTranscoding.audioBitrate = 48;
                liveTranscoding.videoBitrate = 400;
                liveTranscoding.videoFramerate = 20;
                LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
                user.uid = uid;
                user.width = 1250;
                user.height = 720;
                user.x = 0;
                user.audioChannel = 0;
                user.y = 0;
                liveTranscoding.addUser(user);
                publishStream(cdnStreamUrl);
            // The start report is posted to the UI thread because notifyLiveState touches
            // progressBar and, on success, chatButton.
            runOnUiThread(() -> notifyLiveState("start"));
        }
        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            super.onStreamMessage(uid, streamId, data);
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
            super.onStreamMessageError(uid, streamId, error, missed, cached);
        }

        @Override
        public void onLocalVideoStateChanged(final int state, int err) {

            // The progress bar is hidden on any local video state change, whatever the state or
            // error code.
            runOnUiThread(() -> progressBar.setVisibility(View.GONE));
        }

        @Override
        public void onStreamInjectedStatus(String url, int uid, int status) {
            super.onStreamInjectedStatus(url, uid, status);
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            runOnUiThread(() -> progressBar.setVisibility(View.GONE));
        }

        // Runs for every leaveChannel call made on this engine, including the one in
        // showStoppedState, so stopping the live also closes the activity.
        @Override
        public void onLeaveChannel(RtcStats stats) {
            // Remove the Cdn Stream Url
            rtcEngine.removePublishStreamUrl(cdnStreamUrl);
            finish();
        }

        // Engine-wide figures are written into the local entry, uid 0. It returns early when stats
        // are disabled or no local entry exists yet.
        @Override
        public void onRtcStats(RtcStats stats) {
            if (!statsManager.isEnabled()) return;
            LocalStatsData data = (LocalStatsData) statsManager.get(0);
            if (data == null) return;

            data.setLastMileDelay(stats.lastmileDelay);
            data.setTxVideoBitrate(stats.txVideoKBitRate);
            data.setRxVideoBitrate(stats.rxVideoKBitRate);
            data.setTxAudioBitrate(stats.txAudioKBitRate);
            data.setRxAudioBitrate(stats.rxAudioKBitRate);
            data.setCpuAppUsage(stats.cpuAppUsage);
            data.setCpuTotalUsage(stats.cpuTotalUsage);
            data.setTxPacketLossRate(stats.txPacketLossRate);
            data.setRxPacketLossRate(stats.rxPacketLossRate);
        }

        // The quality is stored for whichever uid the engine reports, and qualityOf converts the
        // engine's integer codes into the registry's form.
        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            if (!statsManager.isEnabled()) return;
            StatsData data = statsManager.get(uid);
            if (data == null) return;

            data.setTxQuality(statsManager.qualityOf(txQuality));
            data.setRxQuality(statsManager.qualityOf(rxQuality));
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            if (!getStatsManager().isEnabled()) return;

            StatsData data = (LocalStatsData) getStatsManager().get(0);
            if (data == null) return;

            // Width and height come from the configured profile, and only the frame rate comes
            // from the engine's stats.
            data.setWidth(videoDimensions.width);
            data.setHeight(videoDimensions.height);
            data.setFrameRate(stats.sentFrameRate);
        }

        // Each remote stream's size, rendered frame rate and delay go into that uid's entry, if
        // the registry has one.
        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            if (!statsManager.isEnabled()) return;

            RemoteStatsData data = (RemoteStatsData) statsManager.get(stats.uid);
            if (data == null) return;

            data.setWidth(stats.width);
            data.setHeight(stats.height);
            data.setFrameRate(stats.rendererOutputFrameRate);
            data.setDelay(stats.delay);
        }

        // Audio transport figures for one remote uid, with its quality converted through qualityOf
        // as in onNetworkQuality.
        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            if (!statsManager.isEnabled()) return;

            RemoteStatsData data = (RemoteStatsData) statsManager.get(stats.uid);
            if (data == null) return;

            data.setNetworkDelay(stats.networkTransportDelay);
            data.setJitterBufferDelay(stats.jitterBufferDelay);
            data.setAudioLossRate(stats.audioLossRate);
            data.setQuality(statsManager.qualityOf(stats.quality));
        }
    };

    /**
     * Reads the video profile index (default 2) and the stats flag from the Agora preferences.
     */
    private void loadAudioPreferences() {
        SharedPreferences pref = AgoraPreferences.getPreferences(getApplicationContext());
        profileConfig.setProfileIndex(pref.getInt("pref_profile_index", 2));
        // The stats overlay is the store's developer mode unless the preference says otherwise.
        boolean enableStats = pref.getBoolean("pref_enable_stats", AppConfig.developerModeEnabled);
        profileConfig.setStatsEnabled(enableStats);
        // The same flag is applied to both the profile config and the stats registry. When it is
        // off, isEnabled makes every stats callback return early.
        statsManager.setStatsEnabled(enableStats);
    }
    private void loadVideoProfile() {
        // An index from preferences outside PROFILES' bounds throws
        // ArrayIndexOutOfBoundsException.
        videoDimensions = VideoProfiles.PROFILES[profileConfig.getProfileIndex()];
    }
    private void setVideoEncoding() {
        // Posted to the UI thread. It fixes the encoder at 1280x720, 30 fps, bitrate 600 and
        // portrait orientation, independently of the profile chosen in videoDimensions.
        AgoraLiveBroadcastActivity.this.runOnUiThread(() -> rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                VideoEncoderConfiguration.VD_1280x720,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30,
                600,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        )));
    }
    /**
     * Works only on the dialog built in bindViews.
     */
    private void setSetupDialogVisible(boolean visible) {
        if (visible) {
            setupDialog.show();
        } else {
            setupDialog.dismiss();
        }
    }
    /**
     * Attaches three persistent listeners under live_video_info/APP_ID/liveId. Firebase calls each
     * one once with the current value and then again on every change.
     */
    public void observeLiveInfo() {
        try {
            DatabaseReference databaseReference = database.getReference();
            Query setupDoneQuery = databaseReference.child("live_video_info").child(AppConfig.APP_ID).child(liveId).child("setup_done");
            Query streamUrlQuery = databaseReference.child("live_video_info").child(AppConfig.APP_ID).child(liveId).child("stream_url");
            Query streamKeyQuery = databaseReference.child("live_video_info").child(AppConfig.APP_ID).child(liveId).child("stream_key");

            listen(setupDoneQuery, new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    try {
                        // A missing node gives null. setupDone then becomes null and the if test
                        // throws, which the catch only prints.
                        Boolean value = dataSnapshot.getValue(Boolean.class);
                        setupDone= value;
                        // When setup_done turns true, the reusable setup dialog is closed and the
                        // host is offered the start-live prompt.
                        if (value) {
                            setSetupDialogVisible(false);
                            showStartLiveDialog();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });
            listen(streamUrlQuery, new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    try {
                        String value = dataSnapshot.getValue(String.class);
                        streamUrl= value;
                        // The stream_url and stream_key listeners run the same check, so whichever
                        // value arrives second triggers publishing, and a later change to either
                        // value publishes again. For example, url "U" and key "K" give "U/K".
                        if (streamUrl!=null && streamKey!=null && !streamUrl.isEmpty() && !streamKey.isEmpty()) {
                            String stream = streamUrl+"/"+streamKey;
                            publishStream(stream);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });

            listen(streamKeyQuery, new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    try {
                        String value = dataSnapshot.getValue(String.class);
                        streamKey = value;
                        if (streamUrl!=null && streamKey!=null && !streamUrl.isEmpty() && !streamKey.isEmpty()) {
                            String stream = streamUrl+"/"+streamKey;
                            publishStream(stream);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds a new dialog on each call instead of reusing setupDialog, so the setup_done listener
     * cannot dismiss these copies.
     */
    private void showSetupDialog() {
        // Create a new dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the title and message
        builder.setTitle(getResources().getString(R.string.str_setup_product_title));
        builder.setMessage(getResources().getString(R.string.str_live_video_setup_desc));

        // Add an "OK" button
        builder.setPositiveButton(
                "OK"
                , (dialog, id) -> {
                    // User clicked OK button
                });

        // Show the dialog
        builder.show();
    }
    /**
     * Not cancelable, so the only way out is OK, which finishes the activity.
     */
    private void showErrorDialog(String message, String title) {
        // Create a new dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(
                "Ok"
                , (dialog, id) -> finish());

        builder.setCancelable(false);
        // Show the dialog
        builder.show();
    }
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.str_ask_exit));
        // Add the buttons
        builder.setPositiveButton("Yes", (dialog, id) -> {
            finish();
        });
        builder.setNegativeButton("No", (dialog, id) -> {
            // User cancelled the dialog
        });
        builder.show();
    }
    /**
     * Yes calls startLive, which checks setupDone again before joining.
     */
    private void showStartLiveDialog() {
        try {
            // Create a new dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Set the title and message
            builder.setTitle(getResources().getString(R.string.str_producted_title));
            builder.setMessage(getResources().getString(R.string.str_product_adding_description));
            // Add an "Yes" button
            builder.setPositiveButton("Yes", (dialog, id) -> startLive());
            // Add a "No" button
            builder.setNegativeButton("No", (dialog, id) -> {

            });
            // Set the builder to be cancelable
            builder.setCancelable(true);
            // Show the dialog
            builder.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showStopLiveDialog() {
        // Create a new dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the title and message
        builder.setMessage(getResources().getString(R.string.str_stop_live_sale));

        // Add an "Yes" button
        builder.setPositiveButton("Yes", (dialog, id) -> showStoppedState());

        // Add a "No" button
        builder.setNegativeButton("No", (dialog, id) -> {

        });

        // Show the dialog
        builder.show();
    }

    public void onStopLiveClicked(View v) {
        showStopLiveDialog();
    }
    /**
     * Does nothing while the chat button is hidden, which covers the stopped state.
     */
    private void blinkChatIndicator() {
        if (chatButton.isShown()) {
            chatBlinkView.setVisibility(View.VISIBLE);
            // The view's alpha goes from 0 to 1 over 1000 ms, then reverses, and repeats with no
            // end. One blink runs at a time, and it ends with the activity.
            if (chatBlinkAnimator != null) chatBlinkAnimator.cancel();
            ObjectAnimator animator = chatBlinkAnimator = ObjectAnimator.ofFloat(chatBlinkView, "alpha", 0f, 1f);
            animator.setDuration(1000);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.start();
        }
    }
    /**
     * Requires a stored email. The message goes under a push() key, which Firebase orders by time,
     * with the role "Owner" and the current time in milliseconds. The input is cleared without
     * waiting for the write to finish.
     */
    private void sendChatMessage() {
        try {
            String email= PreferenceStore.getValue("EMAIL", "").toString();
            String name= PreferenceStore.getValue("APP NAME", "").toString();

            if (!email.isEmpty()) {
                DatabaseReference currentDatabaseRef = database.getReference();
                ChatMessage chatMessage = new ChatMessage(userName, email, name, Objects.requireNonNull(messageInput.getText()).toString(), "Owner", System.currentTimeMillis());
                // The chat listener from listenToChat receives this message too, because it
                // watches the same comments node.
                currentDatabaseRef.child("live_video_chats").child(AppConfig.APP_ID).child(liveId).child("comments").push().setValue(chatMessage);
                messageInput.setText("");
            }else {
                StringUtils.showToast(AgoraLiveBroadcastActivity.this,"Invalid credentials!");
            }
        }catch (Exception e){
            e.printStackTrace();
            StringUtils.showToast(AgoraLiveBroadcastActivity.this,"Message not send!!");
        }

    }
    /**
     * Keeps the latest 15 comments live, pages older ones in as the list is scrolled to its top,
     * and shows the viewer count. It relies on liveId and viewerCountReference, which
     * fetchCurrentLive sets beforehand.
     */
    private void listenToChat() {
        try {
            firstMessageKey= "";
            DatabaseReference currentDatabaseRef = database.getReference();
            ValueEventListener messageCallback = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Each change rebuilds the whole list from the latest 15 and installs a new
                    // adapter. This drops any older pages already loaded and resets
                    // firstMessageKey to this window's oldest key.
                    chatMessages= new ArrayList<>();
                    firstMessageKey="";
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        ChatMessage message = snapshot.getValue(ChatMessage.class);
                        chatMessages.add(message);
                        // This is checked per message; each blink replaces the one before, so
                        // one animator runs while the chat panel is hidden.
                        if (!chatView.isShown()) {
                            blinkChatIndicator();
                        }
                        // Children come in ascending key order, so the first key recorded is the
                        // oldest in the window.
                        if (firstMessageKey.isEmpty()) {
                            firstMessageKey = snapshot.getKey();
                        }
                    }
                    String email= PreferenceStore.getValue("EMAIL", "").toString();
                    // The new adapter gets the stored email, whereas the first adapter in
                    // bindViews got an empty string.
                    chatAdapter = new ChatAdapter(AgoraLiveBroadcastActivity.this, email);
                    chatAdapter.setMessages(chatMessages);
                    chatList.setAdapter(chatAdapter);
                    chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    StringUtils.showToast(AgoraLiveBroadcastActivity.this,"Message not send!!");
                }
            };

            // Add a ValueEventListener to the `comments` node
            listen(currentDatabaseRef.child("live_video_chats").child(AppConfig.APP_ID).child(liveId).child("comments").limitToLast(15), messageCallback);

            chatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int scrollPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // Paging is triggered only when the first item is fully visible. It is gated
                    // by autoScroll: off while a page is asked for, on again after each non-empty
                    // page.
                    if(scrollPosition == 0 && autoScroll){
                        autoScroll = false;
                        ValueEventListener messageCallbackPaginated = new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                firstMessageKey="";
                                ArrayList<ChatMessage> messages = new ArrayList<>();
                                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                    ChatMessage message = snapshot.getValue(ChatMessage.class);
                                    messages.add(message);
                                    if (firstMessageKey.isEmpty()) {
                                        firstMessageKey = snapshot.getKey();
                                    }
                                }
                                // A page holding only the boundary message adds nothing but still
                                // sets autoScroll to true. An empty result leaves autoScroll
                                // false, which stops further paging.
                                if (messages.size()>0) {
                                    messages.remove(messages.size()-1);
                                    chatAdapter.addMessages(messages);
                                    messages.clear();
                                    autoScroll = true;
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                StringUtils.showToast(AgoraLiveBroadcastActivity.this,"Message not send!!");
                            }
                        };
                        // Add a ValueEventListener to the `comments` node
                        currentDatabaseRef.child("live_video_chats").child(AppConfig.APP_ID).child(liveId).child("comments").orderByKey().endAt(firstMessageKey).limitToLast(15).addListenerForSingleValueEvent(messageCallbackPaginated);
                    }
                }
            });
            //Viewer count
            listen(viewerCountReference, new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Get the number of viewers
                    if (dataSnapshot.getValue() != null) {
                        // Shows the node's value as plain text. A missing node leaves the previous
                        // count on screen.
                        liveCountText.setText(dataSnapshot.getValue().toString());
                    }
                }
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /** Adds a value listener that onDestroy removes. */
    private void listen(Query query, ValueEventListener listener) {
        // The entry is recorded before the listener is added, so it is removed in onDestroy even
        // if Firebase calls it straight away.
        databaseListeners.put(listener, query);
        query.addValueEventListener(listener);
    }

    public void  publishStream (String cdnStreamUrl){
        // The transcoding must be set before the URL is added, and addPublishStreamUrl is called
        // with transcoding enabled. liveTranscoding is created only in onJoinChannelSuccess, so a
        // URL from the Firebase listeners before the join is kept for the join to publish.
        this.cdnStreamUrl = cdnStreamUrl;
        if (liveTranscoding == null) return;
        rtcEngine.setLiveTranscoding(liveTranscoding);
        rtcEngine.addPublishStreamUrl(cdnStreamUrl,true);
    }

    private void notifyLiveState(String type) {
        try {
            // The progress bar is hidden before the request is sent, whatever the outcome. The
            // request body is an empty JSON object, and errors are ignored.
            progressBar.setVisibility(View.GONE);
            JSONObject payload = new JSONObject();
            // The type string is either "start" or "stop" and becomes a path segment. For example,
            // type "start" with liveId "42" posts to
            // .../qualaro/live_video/start?appid=...&agora_uid=...&live_id=42. The chat button is
            // shown only when the response status is "success".
            StoreApi.postWithCallback(AppConfig.BASE_API_URL+"/qualaro/live_video/" + type + "?appid=" + AppConfig.APP_ID+"&agora_uid=" + agoraUid + "&live_id=" + liveId, payload, new ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        if (data.has("status")) {
                            if(data.optString("status").equals("success")){
                                chatButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(String error) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void fetchCurrentLive() {
        try {
            // On success, the steps run in this order: liveId and the app id, initEngine, the chat
            // and viewer-count references, createEngine, listenToChat, then observeLiveInfo.
            // listenToChat needs viewerCountReference, which is assigned just above it.
            StoreApi.fetchJson(AppConfig.BASE_API_URL + "/v1/live_video/current_pending?appid=" + AppConfig.APP_ID, new ApiCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject data) {
                    try {
                        // Only the status is logged, the response carries the stream key
                        Log.d("Print API --- >", data.optString("status"));
                        if (data.optString("status").equals("success")) {
                            JSONObject jsonObject= data.getJSONObject("data");
                            liveId = jsonObject.optString("id");
                            JSONObject liveVideoObject = jsonObject.getJSONObject("live_video");
                            agoraAppId  =liveVideoObject.optString("agora_appid");
                            initEngine();
                            DatabaseReference currentDatabaseRef = database.getReference();
                            commentsReference = currentDatabaseRef.child("live_video_chats").child(AppConfig.APP_ID).child(liveId).child("comments");
                            viewerCountReference = currentDatabaseRef.child("live_video_chats").child(AppConfig.APP_ID).child(liveId).child("viewer_count");
                            createEngine();
                            listenToChat();
                            bottomContainer.setVisibility(View.VISIBLE);
                            observeLiveInfo();
                            // An explicit setup_done shows the setup dialog only when it is false.
                            // Otherwise an empty products array, or neither key, shows it, and a
                            // non-empty products array leaves it hidden while setupDone stays at
                            // its current value.
                            if (jsonObject.has("setup_done")) {
                                setupDone = jsonObject.getBoolean("setup_done");
                                if (setupDone){
                                    setSetupDialogVisible(false);
                                } else {
                                    setSetupDialogVisible(true);
                                }
                            } else if(jsonObject.has("products")) {
                                JSONArray products = jsonObject.getJSONArray("products");
                                if(products.length() == 0 ) {
                                    setSetupDialogVisible(true);
                                }
                            } else {
                                setSetupDialogVisible(true);
                            }
                            String cdnStreamUrl = "";
                            if(liveVideoObject.has("cdn_stream_url")) {
                                cdnStreamUrl = liveVideoObject.getString("cdn_stream_url");
                            }

                            // The field is set only when a key is present. Without cdn_stream_url
                            // the result is "/" plus the key, and a URL without a key is never
                            // stored.
                            if(liveVideoObject.has("cdn_stream_key")) {
                                String cdnStreamKey = liveVideoObject.getString("cdn_stream_key");
                                AgoraLiveBroadcastActivity.this.cdnStreamUrl = cdnStreamUrl+"/"+cdnStreamKey;
                            }

                        }else {
                            // Only a failure that carries error_message opens the error dialog,
                            // whose OK finishes the activity. Every non-success status hides the
                            // bottom container.
                            if(data.optString("status").equals("failure")){
                                String title = "Error!!";
                                if (data.has("error_title")){
                                    title = data.get("error_title").toString();
                                }
                                if (data.has("error_message")){
                                    String message = data.optString("error_message");
                                    showErrorDialog(message,title);
                                }
                            }
                            bottomContainer.setVisibility(View.GONE);
                            // live failed
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(String error) {
                    // live failed
                    showErrorDialog(error, "Error!!");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
