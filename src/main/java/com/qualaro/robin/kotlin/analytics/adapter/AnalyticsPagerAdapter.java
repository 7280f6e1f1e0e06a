/*
 * Supplies a tab pager with fragments registered through addFragment, in the order added, and the
 * page count is the number of fragments. Titles come from getPageTitle, which maps positions 0, 1
 * and 2 to fixed labels and gives null for any other position.
 */
package com.qualaro.robin.kotlin.analytics.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qualaro.robin.kotlin.ui.appanalytics.fragment.AnalyticsPagerFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

/**
 * Adapter for setting fragments in tab layout
 * @param fm FragmentManager
 */
public final class AnalyticsPagerAdapter extends FragmentPagerAdapter {

    /**
     * A fragment's index in this list is the page position that getItem serves it for.
     */
    private final ArrayList<AnalyticsPagerFragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public AnalyticsPagerAdapter(@Nullable FragmentManager fm) {
        // This mode makes the pager resume only the visible page's fragment; the others are held at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Appends to both lists without calling notifyDataSetChanged, so all tabs should be added
     * before the pager reads this adapter.
     */
    public final void addFragment(@NotNull AnalyticsPagerFragment fragment, @NotNull String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0: return "Event Analytics";
            case 1: return "Conversion Funnel";
            case 2: return "Product Analytics";
        }
        return null;
    }
}
