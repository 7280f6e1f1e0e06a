/*
 * Shows a list of looping videos, one ExoPlayer per row, with mute, restart and optional HTML
 * overlay controls. setData installs two lists that are read by position. VideoItem supplies the
 * URL and holds the player, while DynamicObject supplies the aspect ratio and overlay string, so
 * the DynamicObject list must be at least as long as the VideoItem list that sets the count.
 * videos is null until setData runs, so setData must precede any layout pass. Row taps, volume
 * toggles and restarts are reported through VideoActionListener.
 */
package com.qualaro.widget.video;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.DynamicObject;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.qualaro.robin.fragment.SuperFragment;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.CustomFrameLayoutAspectRatio;

import io.agora.rtc.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    Context context;
    private VideoActionListener listener;
    float volume;
    /**
     * Raw dp from the config; onBindViewHolder converts it to pixels and applies it as bottom
     * padding only.
     */
    private int padding = 0;
    private double aspectRatio;
    private List<DynamicObject> items = new ArrayList<>();
    /**
     * When empty, rows leave their overlay WebView at its inflated visibility.
     */
    private String overlayTemplate = "";
    private List<VideoItem> videos;

    public VideoAdapter(Context context, SuperFragment fragment) {
        this.context = context;
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f); }

    /**
     * Keys are read in order, so a missing "padding" or "showTopBottomPadding" aborts before the
     * template is read. A missing "overlay_template" is logged and keeps the previous template,
     * which starts empty.
     */
    private void readConfig(JSONObject config) {
        try{
            padding = config.getInt("padding");
            boolean showTopBottomPadding = config.getBoolean("showTopBottomPadding");
            if (config.has("hide_placeholder_color")) {
                boolean hide_placeholder_color = config.getBoolean("hide_placeholder_color");
            }
            overlayTemplate = config.getString("overlay_template");
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
        }
    }

    // Plays the video at the given position and pauses all others
    private void playOnly(int position) {

        // Setting playWhenReady to false pauses without releasing the player, so paused rows keep
        // their position.
        for(int i = 0; i < videos.size(); i++) {
            if (position == i) videos.get(i).getPlayer().setPlayWhenReady(true);
            else videos.get(i).getPlayer().setPlayWhenReady(false);
        }
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        try {
            holder.playerView.setUseController(false);
            String url = videos.get(position).getUrl();
            // This meter drives adaptive track selection, letting DASH and HLS streams switch
            // quality with measured throughput.
            DefaultBandwidthMeter bandwidthMeter = (new DefaultBandwidthMeter.Builder(context)).build();
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);

            // Every bind creates a new player and replaces the one stored in the VideoItem, which
            // is released first.
            if (videos.get(position).getPlayer() != null) videos.get(position).getPlayer().release();
            videos.get(position).setPlayer(ExoPlayerFactory.newSimpleInstance(context, renderersFactory, trackSelector));
            holder.playerView.setPlayer(videos.get(position).getPlayer());

            // A second meter and a data source factory perform the network reads; the user agent
            // is built from the app_name string resource.
            DefaultBandwidthMeter defaultBandwidthMeter = new DefaultBandwidthMeter();
            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(context,
                    Util.getUserAgent(context, context.getResources().getString(R.string.app_name)), defaultBandwidthMeter);

            LoopingMediaSource contentMediaSource;
            // The source type is picked by substring in this order: ".mpd" gives DASH, ".m3u8"
            // gives HLS, and anything else loads progressively, so a URL ending in "live.m3u8?t=1"
            // is treated as HLS. Each is wrapped in LoopingMediaSource so playback starts over at
            // the end.
            if (url.contains(".mpd")) {
                DashMediaSource dashMediaSource = new DashMediaSource.Factory(defaultDataSourceFactory).createMediaSource(Uri.parse(url));
                contentMediaSource = new LoopingMediaSource(dashMediaSource);
            } else if (url.contains(".m3u8")) {
                // Chunkless preparation lets HLS start from the playlist alone, without first
                // downloading segments to learn the track formats.
                HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(defaultDataSourceFactory).setAllowChunklessPreparation(true).createMediaSource(Uri.parse(url));
                contentMediaSource = new LoopingMediaSource(hlsMediaSource);
            } else {
                ProgressiveMediaSource progressiveMediaSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(Uri.parse(url));
                contentMediaSource = new LoopingMediaSource(progressiveMediaSource);
            }
            videos.get(position).getPlayer().prepare(contentMediaSource);
            // Autoplay follows the VideoItem flag, which defaults to false, so rows stay paused
            // until touched or restarted.
            videos.get(position).getPlayer().setPlayWhenReady(videos.get(position).getPlayWhenReady());

            int paddingValue = dpToPx(padding);

            // The frame is sized from the DynamicObject at the same position before the video
            // loads; the shared field is overwritten on each bind.
            aspectRatio = items.get(position).getAspectRatio();


            holder.aspectRatioLayout.setAspectRatio((float) aspectRatio);
            holder.playerView.setPadding(0, 0, 0, paddingValue);

            // volume is one field for the whole adapter, so it reflects whichever row last bound
            // or toggled; the buttons read their own row's player.
            volume = videos.get(position).getPlayer().getVolume();

            //set click listener
            holder.aspectRatioLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The tap pauses this row before the listener is told.
                    videos.get(position).getPlayer().setPlayWhenReady(false);
                    listener.onVideoClick(position);
                }
            });

            holder.muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A volume of exactly 0 counts as muted. Toggling sets 1 or 0 and swaps the
                    // icon to show the new state.
                    if (videos.get(position).getPlayer().getVolume() == 0) {
                        holder.muteButton.setImageResource(com.thefringedpineapple.R.drawable.ic_volume_up_grey_24dp);
                        videos.get(position).getPlayer().setVolume(1f);
                        volume = videos.get(position).getPlayer().getVolume();
                    } else {
                        holder.muteButton.setImageResource(com.thefringedpineapple.R.drawable.ic_volume_off_grey_24dp);
                        videos.get(position).getPlayer().setVolume(0f);
                        volume = videos.get(position).getPlayer().getVolume();
                    }
                    listener.onVolumeToggle(position);
                }
            });
            holder.refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Restart first unmutes a muted row, then rewinds to the start and plays.
                    if (videos.get(position).getPlayer().getVolume() == 0) {
                        holder.muteButton.setImageResource(com.thefringedpineapple.R.drawable.ic_volume_up_grey_24dp);
                        videos.get(position).getPlayer().setVolume(1f);
                        volume = videos.get(position).getPlayer().getVolume();
                    }
                    videos.get(position).getPlayer().seekTo(0);
                    videos.get(position).getPlayer().setPlayWhenReady(true);
                    listener.onVideoRestart(position);
                }
            });
            // Runs on each motion event, so touching a row starts it and pauses every other
            // player. Returning false passes the event on, so the click listener above still fires
            // after the finger lifts and pauses this row again.
            holder.aspectRatioLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    playOnly(position);
                    return false;
                }
            });
            try {
                // The overlay appears only when a template is configured and the item has an
                // overlay string. The cache is cleared, and colour 0 with a software layer makes
                // the background transparent so the video shows through.
                if (!overlayTemplate.isEmpty()) {
                    if (items.get(position).getOverlayString() != null) {
                        holder.overlayWebView.setVisibility(View.VISIBLE);
                        holder.overlayWebView.clearCache(true);
                        holder.overlayWebView.setBackgroundColor(0);
                        holder.overlayWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        String finalString = StringUtils.applyOverlayTemplate(items.get(position).getOverlayString(),overlayTemplate);
                        // With a null base URL, relative links in the HTML resolve against
                        // about:blank.
                        holder.overlayWebView.loadDataWithBaseURL(null, finalString, "text/html", "UTF-8", null);
                        if(Build.VERSION.SDK_INT>=19) {
                            holder.overlayWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                        }

                    } else {
                        holder.overlayWebView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e2) {
                MyApplicationKt.logException(e2, false);
                e2.printStackTrace();
                // This catch is inner, so on overlay failure only the WebView is hidden and the
                // player set up above stays in place.
                holder.overlayWebView.setVisibility(View.GONE);
            }
        }catch (Exception e1) {
            MyApplicationKt.logException(e1, false);
            e1.printStackTrace();
        }
    }


    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The holder receives the adapter's context rather than the parent's.
        View view = LayoutInflater.from(parent.getContext()).inflate(com.thefringedpineapple.R.layout.template_video,
                parent, false);
        return new VideoViewHolder(view, context);
    }

    @Override
    public int getItemCount() {
        // The row count follows the VideoItem list, not the DynamicObject list.
        return videos.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setOnVideoActionListener(VideoActionListener vaictionListener) {
        this.listener = vaictionListener;
    }

    /**
     * Does not notify the RecyclerView; VideoListView calls notifyDataSetChanged right after this.
     */
    public void setData(List<DynamicObject> videoObjects, JSONObject config, int index, SuperFragment superFragment, List<VideoItem> items) {
        this.items = videoObjects;
        this.videos = items;
        readConfig(config);
    }


    public interface VideoActionListener {
        void onVideoClick(int position);
        void onVolumeToggle(int position);
        void onVideoRestart(int position);
    }

    /**
     * Views are looked up once from template_video; the cast requires player_view to be a
     * SimpleExoPlayerView.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        Context context;
        PlayerView playerView;
        CustomFrameLayoutAspectRatio aspectRatioLayout;
        WebView overlayWebView;
        ImageView muteButton, refreshButton;

        public VideoViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            playerView = new SimpleExoPlayerView(this.context);
            playerView = (SimpleExoPlayerView) itemView.findViewById(com.thefringedpineapple.R.id.player_view);
            aspectRatioLayout = itemView.findViewById(com.thefringedpineapple.R.id.aspectratiolayout);
            overlayWebView = itemView.findViewById(com.thefringedpineapple.R.id.webviewBanner);
            muteButton = itemView.findViewById(com.thefringedpineapple.R.id.mute_unmute_image);
            refreshButton = itemView.findViewById(com.thefringedpineapple.R.id.refresh_image);
        }
    }
}
