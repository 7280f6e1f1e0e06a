/*
 * Builds the store's home from the static menuItems list: a list of their names, with each tap
 * handed to ActivityNavigator. HomeFragment is placed in the content area, and a rating prompt may
 * be shown. Each time the screen is shown again, the shared account header is refreshed.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.config.AppConfig;
import app.config.DynamicObject;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.robin.fragment.HomeFragment;
import com.qualaro.robin.kotlin.util.RatingHelper;
import com.qualaro.utils.ActivityNavigator;
import com.qualaro.utils.Localization;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.header.AddOnHeaderView;
import com.thefringedpineapple.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's home: its add-ons, and its menu, whose entries open their screens.
 */
public class HomeActivity extends LocalizationActivity {
    /**
     * Home's account header, refreshed when the shopper comes back to Home (after a sign-in).
     */
    public static AddOnHeaderView addOnHeaderView;

    /**
     * The store's menu, from its store data.
     */
    public static List<DynamicObject> menuItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setTitle(AppConfig.APP_NAME);

        List<String> names = new ArrayList<>();
        // Names are added in menuItems order, so a tapped position picks the matching entry.
        for (DynamicObject item : menuItems) {
            names.add(item.getName());
        }
        ListView menu = findViewById(R.id.home_menu);
        menu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Posted so that the height is fitted after the list has been laid out.
        menu.post(() -> StringUtils.fitListViewHeight(menu));
        menu.setOnItemClickListener((parent, view, position, id) ->
                ActivityNavigator.navigate(this, this, menuItems.get(position), "Home"));
        // On recreation the fragment manager restores HomeFragment itself; adding it again would
        // show two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_content, new HomeFragment()).commitNow();
        }
        new RatingHelper().showIfDue(true, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is static and may not be set yet, hence the null check.
        if (addOnHeaderView != null) {
            addOnHeaderView.refreshUserInfo();
        }
    }
}
