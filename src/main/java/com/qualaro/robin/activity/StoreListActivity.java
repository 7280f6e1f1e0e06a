/*
 * Lets the shopper pick a pickup store from a list that loads one page per request, with a button
 * to fetch the next page. The loaded list and the page counter start fresh on each onCreate. The
 * chosen position survives in a static field between visits.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.network.ApiCallback;
import app.pickup.PickupApi;
import app.pickup.StoreAdapter;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.utils.Localization;
import com.qualaro.utils.StringUtils;
import com.thefringedpineapple.R;

/**
 * The stores to pick up from, a page at a time; a tapped store is the cart's pickup store
 * (selectedStoreIndex into stores), and the cart shows it on its return.
 */
public class StoreListActivity extends LocalizationActivity {
    /**
     * -1 means that no store has been picked.
     */
    public static int selectedStoreIndex = -1;
    public static PickupApi.DeliveryOptions stores = new PickupApi.DeliveryOptions();
    private StoreAdapter adapter;
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        StringUtils.setActionBarTitle(this, getString(R.string.title_store_list));
        // Each visit discards the stores from earlier visits and starts again at page 0.
        stores = new PickupApi.DeliveryOptions();
        adapter = new StoreAdapter(this, stores.locations);
        // Highlights the previous pick by its position. That position is matched against the rows
        // of the freshly loaded list.
        adapter.setSelectedPosition(selectedStoreIndex);
        ListView list = findViewById(R.id.store_lists);
        list.setAdapter(adapter);
        // Records the tapped row's position and closes the screen straight away.
        list.setOnItemClickListener((parent, view, position, id) -> {
            selectedStoreIndex = position;
            finish();
        });
        findViewById(R.id.load_more_button).setOnClickListener(v -> load());
        load();
    }

    private void load() {
        PickupApi.fetchPickupLocations(new ApiCallback<PickupApi.DeliveryOptions>() {
            @Override
            public void onSuccess(PickupApi.DeliveryOptions result) {
                // The counter advances only on success, so after an error the next tap asks for
                // the same page again.
                page++;
                // Only minDate is copied into stores; the new locations are added through the
                // adapter.
                stores.minDate = result.minDate;
                adapter.addItems(result.locations);
                // An empty page hides the load-more button, which marks the end of the list.
                findViewById(R.id.load_more_button).setVisibility(result.locations.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                StringUtils.showMessage(StoreListActivity.this, getString(R.string.generic_long_error_message));
            }
        }, page, null);
    }
}
