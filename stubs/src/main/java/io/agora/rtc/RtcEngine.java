// Stand-in for Agora RTC 3.x (io.agora.rtc): the real engine is native and its media service
// can't be reached from here. One engine per process, as the SDK allows, whose latest handler gets
// the callbacks on the main thread. It renders nothing (its views are plain SurfaceViews) and
// keeps what the app sets. Joining a channel is told at once. A channel that no broadcaster of
// this process has joined is played by a remote host (uid REMOTE_HOST_UID) that is already sending
// video, as the host of a live session is; a joined user gets call stats every two seconds.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    public static final int REMOTE_HOST_UID = 1;
    private static final Map<String, Integer> broadcasters = new HashMap<>();
    private static RtcEngine engine;
    private static int nextUid = 1001;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<String> publishedUrls = new ArrayList<>();
    private IRtcEngineEventHandler handler;
    private int clientRole = IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE;
    private String channel;
    private int uid;
    private boolean previewing;
    private boolean audioMuted;
    private boolean frontCamera = true;
    private VideoCanvas localCanvas;
    private VideoEncoderConfiguration encoderConfiguration;
    private LiveTranscoding liveTranscoding;

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("An Agora app id is needed");
        }
        if (engine == null) {
            engine = new RtcEngine();
        }
        engine.handler = handler;
        return engine;
    }

    public static synchronized void destroy() {
        if (engine != null) {
            engine.mainThread.removeCallbacksAndMessages(null);
            engine = null;
        }
    }

    /** The engine of this process, or null before create and after destroy. */
    public static synchronized RtcEngine getEngine() {
        return engine;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return 0;
    }

    public int startPreview() {
        previewing = true;
        post(() -> handler.onLocalVideoStateChanged(1, 0));
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) return -2;
        channel = channelName;
        // A uid of 0 takes the next number from 1001 here, where the SDK has a uid assigned for
        // the user.
        uid = optionalUid != 0 ? optionalUid : nextUid++;
        boolean broadcasting = clientRole == IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER;
        Integer host = broadcasters.get(channelName);
        if (broadcasting) broadcasters.put(channelName, uid);
        post(() -> handler.onJoinChannelSuccess(channelName, uid, 0));
        if (!broadcasting) {
            int hostUid = host == null ? REMOTE_HOST_UID : host;
            post(() -> handler.onUserJoined(hostUid, 0));
            post(() -> handler.onFirstRemoteVideoDecoded(hostUid, 720, 1280, 0));
        }
        mainThread.postDelayed(this::reportStats, 2000);
        return 0;
    }

    private void reportStats() {
        if (channel == null) return;
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        IRtcEngineEventHandler.LocalVideoStats videoStats = new IRtcEngineEventHandler.LocalVideoStats();
        // Every other stat stays zero, and these two are the configured values, where the SDK
        // reports measured ones.
        if (encoderConfiguration != null && clientRole == IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER) {
            stats.txVideoKBitRate = encoderConfiguration.bitrate;
            videoStats.sentFrameRate = encoderConfiguration.frameRate;
        }
        handler.onRtcStats(stats);
        handler.onLocalVideoStats(videoStats);
        handler.onNetworkQuality(0, 1, 1);
        mainThread.postDelayed(this::reportStats, 2000);
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        if (Integer.valueOf(uid).equals(broadcasters.get(channel))) broadcasters.remove(channel);
        channel = null;
        mainThread.removeCallbacksAndMessages(null);
        // Called at once and with all-zero stats, unlike the SDK, which reports the session's
        // totals later on its callback thread.
        handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        audioMuted = muted;
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        liveTranscoding = transcoding;
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        // As in the SDK, a stream is published only from a joined channel.
        if (url == null || url.isEmpty() || channel == null) return -2;
        publishedUrls.add(url);
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        publishedUrls.remove(url);
        return 0;
    }

    private void post(Runnable callback) {
        mainThread.post(callback);
    }

    public String getChannel() {
        return channel;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public VideoCanvas getLocalCanvas() {
        return localCanvas;
    }

    public List<String> getPublishedUrls() {
        return publishedUrls;
    }

    public LiveTranscoding getLiveTranscoding() {
        return liveTranscoding;
    }
}
