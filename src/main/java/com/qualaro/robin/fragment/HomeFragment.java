/*
 * Builds Home's content when its view is created, using the "home" array in
 * AppConfig.addonConfigJson, which SplashActivity fills. Each entry becomes an AddOnSection, and
 * the list is sorted by the sections' own ordering. addOnView then turns each section into a view,
 * and these are stacked in a vertical LinearLayout inside a NestedScrollView. Sections with an
 * unknown name give null and are skipped. Any exception stops further sections from being added,
 * but the views already added are still shown. If addonConfigJson was never set, the null access
 * is caught too and Home is empty.
 */
package com.qualaro.robin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import app.config.AddOnSection;
import app.config.AppConfig;
import app.config.DynamicObject;

import com.qualaro.integrations.agora.ui.view.LiveVideoHorizontalRecyclerView;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.auth.LiveVideoViewModel;
import com.qualaro.robin.kotlin.factory.LiveVideoFactory;
import com.qualaro.robin.kotlin.livestream.model.LiveVideo;
import com.qualaro.utils.ActivityNavigator;
import com.qualaro.widget.header.AddOnHeaderView;
import com.qualaro.widget.slider.SliderView;
import com.qualaro.widget.video.VideoItem;
import com.qualaro.widget.video.VideoListView;
import com.thefringedpineapple.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home's content: the store's add-ons ("home" in its add-on settings), in their sort order, each
 * shown by the view of its name: a header, a banner slider, a video list or the store's live
 * videos.
 */
public class HomeFragment extends SuperFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout addOns = new LinearLayout(getContext());
        addOns.setOrientation(LinearLayout.VERTICAL);
        try {
            // getJSONArray throws when the add-on settings have no "home" key, and that leaves
            // Home empty.
            List<AddOnSection> sections = readSections(AppConfig.addonConfigJson.getJSONArray("home"));
            // Depends on AddOnSection being Comparable; entries that compare equal keep their
            // order in the JSON.
            Collections.sort(sections);
            for (int i = 0; i < sections.size(); i++) {
                // i is the position after sorting, and the video list receives it.
                View view = addOnView(sections.get(i), i);
                if (view != null) addOns.addView(view);
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
        }
        NestedScrollView scrollView = new NestedScrollView(getContext());
        scrollView.addView(addOns);
        return scrollView;
    }

    /**
     * Each entry must have an id, name, sort and config, or the whole read fails; data is
     * optional.
     */
    private static List<AddOnSection> readSections(JSONArray entries) throws Exception {
        List<AddOnSection> sections = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            AddOnSection section = new AddOnSection();
            section.setAddOnId(entry.getInt("id"));
            section.setAddonName(entry.getString("name"));
            section.setSort(entry.getInt("sort"));
            section.setAddOnConfig(entry.getJSONObject("config"));
            section.setDataJSONArray(entry.optJSONArray("data"));
            sections.add(section);
        }
        return sections;
    }

    /**
     * Wraps each object in the section's data array as a DynamicObject, keeping their order; a
     * non-object entry throws.
     */
    private List<DynamicObject> items(AddOnSection section) throws Exception {
        List<DynamicObject> items = new ArrayList<>();
        for (int i = 0; i < section.getDataJSONArray().length(); i++) {
            items.add(new DynamicObject(section.getDataJSONArray().getJSONObject(i)));
        }
        return items;
    }

    private View addOnView(AddOnSection section, int index) throws Exception {
        JSONObject config = section.getAddOnConfig();
        switch (section.getAddonName()) {
            case "header":
                // accountHeader is false when absent, and the header is built in that mode.
                AddOnHeaderView header = new AddOnHeaderView(getActivity(), getContext(), section, config.optBoolean("accountHeader"));
                if (config.optBoolean("accountHeader")) {
                    // Registers the header on Home, which refreshes it after a sign-in.
                    header.refreshUserInfo();
                }
                return header;
            case "slider":
                SliderView slider = new SliderView(getContext());
                slider.setData(items(section), config);
                // A tapped banner item is opened by ActivityNavigator, with "Home" as the source.
                slider.setOnItemClickedListener(item -> ActivityNavigator.navigate(getActivity(), getContext(), item, "Home"));
                return slider;
            case "video":
                List<DynamicObject> videoObjects = items(section);
                List<VideoItem> videos = new ArrayList<>();
                for (DynamicObject video : videoObjects) {
                    // aspectRatio is required here and a missing value aborts the rest of Home.
                    // Every video in the section gets the same ratio.
                    video.setAspectRatio(config.getDouble("aspectRatio"));
                    // VideoItems are built in the same order as videoObjects, so one position
                    // indexes both lists.
                    videos.add(new VideoItem(video.getVideoUrl(), getContext()));
                }
                VideoListView videoList = new VideoListView(getContext());
                videoList.setData(videoObjects, config, index, this, videos);
                // Only taps act; the volume and restart callbacks do nothing.
                videoList.setOnBlogClickListener(new VideoListView.VideoListListener() {
                    @Override
                    public void onVideoClick(int position) {
                        ActivityNavigator.navigate(getActivity(), getContext(), videoObjects.get(position), "Home");
                    }

                    @Override
                    public void onVolumeToggle(int position) {
                    }

                    @Override
                    public void onVideoRestart(int position) {
                    }
                });
                return videoList;
            case "live_videos":
                // Inflated without a parent; the strip is set visible only once a live video
                // arrives.
                View strip = LayoutInflater.from(getContext()).inflate(R.layout.addon_live_videos, null);
                LiveVideoHorizontalRecyclerView liveVideos = strip.findViewById(R.id.rvLiveVideos);
                // Scoped to this fragment, so several live_videos sections share one view model
                // instance.
                LiveVideoViewModel liveVideoModel = new ViewModelProvider(this, new LiveVideoFactory(requireContext())).get(LiveVideoViewModel.class);
                liveVideoModel.subscribeAudienceVideo(response -> {
                    LiveVideo live = response.getData() == null ? null : response.getData().getLiveVideo();
                    // Only a video whose status is "live" is shown; other answers and errors leave
                    // the strip as it is.
                    if (live != null && "live".equals(live.getStatus())) {
                        // spanCount falls back to 2 and limit falls back to 0 when the config
                        // omits them.
                        liveVideos.setVideos(Collections.singletonList(live), config.optBoolean("grid"), config.optInt("spanCount", 2), config.optInt("limit"));
                        strip.setVisibility(View.VISIBLE);
                    }
                    return Unit.INSTANCE;
                }, error -> Unit.INSTANCE);
                return strip;
            default:
                return null;
        }
    }
}
