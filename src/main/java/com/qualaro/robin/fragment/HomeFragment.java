package com.qualaro.robin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import app.config.AddOnSection;
import app.config.AppConfig2;
import app.config.DynamicObject;

import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.utils.ActivityNavigator;
import com.qualaro.widget.header.AddOnHeaderView;
import com.qualaro.widget.slider.SliderView;
import com.qualaro.widget.video.VideoItem;
import com.qualaro.widget.video.VideoListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home's content: the store's add-ons ("home" in its add-on settings), in their sort order, each
 * shown by the view of its name: a header, a banner slider or a video list.
 */
public class HomeFragment extends SuperFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout addOns = new LinearLayout(getContext());
        addOns.setOrientation(LinearLayout.VERTICAL);
        try {
            List<AddOnSection> sections = readSections(AppConfig2.addonConfigJson.getJSONArray("home"));
            Collections.sort(sections);
            for (int i = 0; i < sections.size(); i++) {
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
                AddOnHeaderView header = new AddOnHeaderView(getActivity(), getContext(), section, config.optBoolean("accountHeader"));
                if (config.optBoolean("accountHeader")) {
                    // Registers the header on Home, which refreshes it after a sign-in.
                    header.refreshUserInfo();
                }
                return header;
            case "slider":
                SliderView slider = new SliderView(getContext());
                slider.setData(items(section), config);
                slider.setOnItemClickedListener(item -> ActivityNavigator.navigate(getActivity(), getContext(), item, "Home"));
                return slider;
            case "video":
                List<DynamicObject> videoObjects = items(section);
                List<VideoItem> videos = new ArrayList<>();
                for (DynamicObject video : videoObjects) {
                    video.setAspectRatio(config.getDouble("aspectRatio"));
                    videos.add(new VideoItem(video.getVideoUrl(), getContext()));
                }
                VideoListView videoList = new VideoListView(getContext());
                videoList.setData(videoObjects, config, index, this, videos);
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
            default:
                return null;
        }
    }
}
