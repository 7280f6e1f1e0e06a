/*
 * Fetches the notifications for the app's ID through a view model built by NotificationFactory and
 * shows them in a vertical RecyclerView. A failed fetch opens the no-internet dialog, and its
 * retry runs the same fetch again.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.robin.kotlin.auth.NotificationViewModel;
import com.qualaro.robin.kotlin.factory.NotificationFactory;
import com.qualaro.robin.kotlin.notification.adapter.NotificationAdapter;
import com.qualaro.robin.kotlin.util.DialogUtils;
import com.qualaro.utils.Localization;
import com.qualaro.utils.StringUtils;
import com.thefringedpineapple.R;

import kotlin.Unit;

/**
 * The store's notifications; a tap opens the one's link.
 */
public class NotificationActivity extends LocalizationActivity {
    private NotificationViewModel viewModel;
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The default language is set before super.onCreate, so it is in place while the localized
        // activity is created.
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        StringUtils.setActionBarTitle(this, getString(R.string.title_notifications));
        list = findViewById(R.id.notification_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // ViewModelProvider keyed on this activity returns the same view model after a
        // configuration change, and the factory builds it only the first time.
        viewModel = new ViewModelProvider(this, new NotificationFactory(this)).get(NotificationViewModel.class);
        loadNotifications();
    }

    private void loadNotifications() {
        viewModel.loadNotifications(AppConfig.APP_ID, response -> {
            // Each successful load puts in a new adapter, so a retry replaces the list rather than
            // adding to it.
            list.setAdapter(new NotificationAdapter(response.getNotifications(), this, this));
            // The callbacks are Kotlin functions returning Unit, so each lambda ends by returning
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        }, error -> {
            // The retry calls loadNotifications again, so every further failure shows another
            // dialog until a load succeeds.
            DialogUtils.companion.showNoInternetDialog(this, () -> {
                loadNotifications();
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }
}
