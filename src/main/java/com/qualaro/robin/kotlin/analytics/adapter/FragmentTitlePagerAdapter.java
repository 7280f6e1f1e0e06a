package com.qualaro.robin.kotlin.analytics.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.qualaro.robin.kotlin.ui.appanalytics.fragment.ProductAnalyticsFragmentKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

/**
 * Adapter for setting fragments in tab layout
 * @param fm FragmentManager
 */
public final class FragmentTitlePagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<ProductAnalyticsFragmentKt> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public FragmentTitlePagerAdapter(@Nullable FragmentManager fm) {
        // This mode keeps only the current page's fragment resumed, so a hidden product page does not
        // run its resumed work.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public final void addFragment(@NotNull ProductAnalyticsFragmentKt fragment, @NotNull String title) {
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
            // The title is looked up by index in the same order as addFragment calls, so each
            // title must be added with its fragment.
            return titles.get(position);
    }
}
