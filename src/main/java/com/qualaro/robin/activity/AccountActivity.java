/*
 * Shows the signed-in customer's account from the AutoLoginResult current user, read once in
 * onCreate and kept in user. onResume redraws the name, email and address rows from that object
 * each time the screen comes back. Name changes go through AccountManager and address deletes
 * through CustomerAddresses, each redrawing on success. Credits come from StoreApi: a refresh,
 * then the history list. Signing out clears the current user and the saved password and closes the
 * screen.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.config.Address;
import app.config.AppConfig;
import app.config.AutoLoginResult;
import app.config.CreditEntry;
import app.network.ApiCallback;
import app.network.StoreApi;
import app.ui.adapter.CreditHistoryAdapter;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.google.gson.Gson;
import com.qualaro.robin.kotlin.account.AccountManager;
import com.qualaro.robin.kotlin.account.CustomerAddresses;
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;
import com.qualaro.utils.Localization;
import com.qualaro.utils.PriceFormatter;
import com.qualaro.utils.StringUtils;
import com.thefringedpineapple.R;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * The signed-in customer's account: the name, which can be changed, the saved addresses with
 * their edit and delete, and the store credits with their history.
 */
public class AccountActivity extends LocalizationActivity {
    private AutoLoginResult user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The language is set before super.onCreate so the screen is built in it.
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        StringUtils.setActionBarTitle(this, getString(R.string.title_account));
        // The screen needs a signed-in user here; every later step reads this object.
        user = AutoLoginResult.getCurrentUser();
        ((EditText) findViewById(R.id.account_first_name)).setText(user.firstName);
        ((EditText) findViewById(R.id.account_last_name)).setText(user.lastName);
        findViewById(R.id.change_name_button).setOnClickListener(v -> changeName());
        findViewById(R.id.add_address_button).setOnClickListener(v -> startActivity(new Intent(this, NewAddressActivity.class)));
        findViewById(R.id.orders_button).setOnClickListener(v -> startActivity(new Intent(this, OrdersActivity.class)));
        findViewById(R.id.sign_out_button).setOnClickListener(v -> {
            // Signing out clears both the user in memory and the saved password before the screen
            // closes.
            AutoLoginResult.currentUser = null;
            PreferenceStore.setValue("CustomerPassword", "");
            finish();
        });
        loadCredits();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume, not only in onCreate, so returning from NewAddressActivity
        // shows the addresses as user now holds them.
        showUser();
    }

    private void showUser() {
        ((TextView) findViewById(R.id.account_name)).setText(user.name);
        ((TextView) findViewById(R.id.account_email)).setText(user.email);
        LinearLayout list = findViewById(R.id.address_list);
        list.removeAllViews();
        // One row per address, as "street, city, country"; edit opens NewAddressActivity with the
        // address id, and delete goes through deleteAddress.
        for (Address address : user.addressList) {
            View row = getLayoutInflater().inflate(R.layout.account_address_row, list, false);
            ((TextView) row.findViewById(R.id.address_text)).setText(address.getAddress1() + ", " + address.getCity() + ", " + address.getCountry());
            row.findViewById(R.id.edit_address).setOnClickListener(v ->
                    startActivity(new Intent(this, NewAddressActivity.class).putExtra("addressId", address.getAddressID())));
            row.findViewById(R.id.delete_address).setOnClickListener(v -> deleteAddress(address));
            list.addView(row);
        }
    }

    private void changeName() {
        String firstName = ((EditText) findViewById(R.id.account_first_name)).getText().toString().trim();
        String lastName = ((EditText) findViewById(R.id.account_last_name)).getText().toString().trim();
        // Both names are trimmed and required; a blank or all-space field shows the fill-in
        // message and sends nothing.
        if (firstName.isEmpty() || lastName.isEmpty()) {
            StringUtils.showMessage(this, getString(R.string.enter_all_fields_text));
            return;
        }
        AccountManager.Companion.updateName(firstName, lastName, new ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean changed) {
                // The callbacks may arrive off the main thread, so views are touched only through
                // runOnUiThread.
                runOnUiThread(() -> {
                    showUser();
                    StringUtils.showMessage(AccountActivity.this, getString(R.string.name_changed_message));
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> StringUtils.showMessage(AccountActivity.this, error));
            }
        });
    }

    private void deleteAddress(Address address) {
        CustomerAddresses.helper.deleteAddress(address.getAddressID(), new ApiCallback<String>() {
            @Override
            public void onSuccess(String deletedId) {
                // The address leaves the local list only after the server confirms; on error the
                // row stays and the message is shown.
                user.addressList.remove(address);
                runOnUiThread(() -> showUser());
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> StringUtils.showMessage(AccountActivity.this, error));
            }
        });
    }

    /**
     * The credits are read again first; the history's answer comes after theirs, as both go
     * through the same serial queue.
     */
    private void loadCredits() {
        StoreApi.refreshStoreCredits();
        // The customer id goes into the query as StringUtils.idToString renders it.
        String url = AppConfig.BASE_API_URL + "/v1/get_credit_history?appid=" + AppConfig.APP_ID
                + "&customer_id=" + StringUtils.idToString(user.id);
        StoreApi.fetchJson(url, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                ((TextView) findViewById(R.id.credits_text)).setText(
                        getString(R.string.store_credits_text, PriceFormatter.formatPrice(user.currentRewardPoints)));
                // A missing "data" field is read as "[]", giving an empty history instead of a
                // failure.
                CreditEntry[] entries = new Gson().fromJson(answer.optString("data", "[]"), CreditEntry[].class);
                ((ListView) findViewById(R.id.credit_history_list)).setAdapter(
                        new CreditHistoryAdapter(AccountActivity.this, Arrays.asList(entries)));
            }

            @Override
            public void onError(String error) {
                StringUtils.showMessage(AccountActivity.this, error);
            }
        });
    }
}
