/*
 * A RecyclerView that stacks videos vertically through its own VideoAdapter and re-exposes the
 * adapter's tap, volume and restart callbacks through VideoListListener. setData applies
 * horizontal and optional top padding from the JSON config to the list itself. It then passes the
 * data to the adapter and redraws every row.
 */
package com.qualaro.widget.video;

import android.content.Context;
import android.content.res.Resources;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.DynamicObject;

import com.qualaro.robin.fragment.SuperFragment;
import com.qualaro.robin.kotlin.MyApplicationKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListView extends RecyclerView {

    private VideoListListener listener;
    Context context;
    public SuperFragment fragment;
    VideoAdapter adapter;
    public VideoListView(@NonNull Context context) {
        super(context);
        new ArrayList<>();
        this.context = context;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(linearLayoutManager);
        this.adapter = new VideoAdapter(this.context,fragment);
        setAdapter(adapter);
        setNestedScrollingEnabled(true);

        // Each forwarded callback is dropped while no listener is set, so events before
        // setOnBlogClickListener is called are lost.
        adapter.setOnVideoActionListener(new VideoAdapter.VideoActionListener() {
            @Override
            public void onVideoClick(int position) {
                if(listener != null)
                    listener.onVideoClick(position);
            }
            @Override
            public void onVolumeToggle(int position) {
                if(listener != null)
                    listener.onVolumeToggle(position);
            }
            @Override
            public void onVideoRestart(int position) {
                if(listener != null)
                    listener.onVideoRestart(position);
            }
        });
    }

    /**
     * Rounds to the nearest pixel with the system density; at density 2, 8 dp gives 16 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f); }

    public void setData(List<DynamicObject> videoObjects, JSONObject config, int index, SuperFragment superFragment, List<VideoItem> videos) {
        try {
            int padding = 0;
            // Padding is optional here and defaults to 0, unlike in VideoAdapter.readConfig.
            if (config.has("padding")) {
                padding = config.getInt("padding");
                padding = dpToPx(padding);
            } else {
                padding = 0;
            }
            // A missing key throws, which skips the padding and layout params, but the adapter
            // below still receives the data.
            boolean showTopBottomPadding = config.getBoolean("showTopBottomPadding");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the top is padded when the flag is true, and the bottom stays 0; 8 dp at
            // density 2 gives padding of 16, 16, 16, 0 pixels.
            if (showTopBottomPadding) {
                setPadding(padding, padding,
                        padding, 0);
            } else {
                setPadding(padding, 0,
                        padding, 0);
            }
            setLayoutParams(layoutParams);
        } catch (JSONException e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }

        adapter.setData(videoObjects, config, index, superFragment, videos);
        // Rebinding every row makes the adapter release and recreate the player of each row it
        // binds.
        adapter.notifyDataSetChanged();
    }



    /**
     * Registers the listener that receives the forwarded video callbacks; passing null turns
     * forwarding off.
     */
    public void setOnBlogClickListener(VideoListListener listener) {
        this.listener = listener;
    }


    public interface VideoListListener {
        void onVideoClick(int position);
        void onVolumeToggle(int position);
        void onVideoRestart(int position);
    }


}
