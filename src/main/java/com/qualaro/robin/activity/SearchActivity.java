/*
 * Hosts the search screen: it sets the app language, adds a SearchFragment into the container and
 * forwards keyword subscriptions to that fragment.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.robin.fragment.SearchFragment;
import com.qualaro.utils.Localization;
import com.qualaro.utils.StringUtils;
import com.thefringedpineapple.R;

/**
 * The search screen, which holds the search.
 */
public class SearchActivity extends LocalizationActivity {
    private SearchFragment search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base activity starts with the app's chosen language.
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        StringUtils.setActionBarTitle(this, getString(R.string.title_search));
        search = new SearchFragment();
        // commitNow attaches the fragment before onCreate returns.
        getSupportFragmentManager().beginTransaction().add(R.id.search_container, search).commitNow();
    }

    /**
     * Needs onCreate to have run first, since search is null until then.
     */
    public void subscribeSearch(String keyword) {
        search.subscribeSearch(keyword);
    }
}
