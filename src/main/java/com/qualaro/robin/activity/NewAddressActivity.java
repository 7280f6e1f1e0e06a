/*
 * Edits the fields of one customer address, then creates or updates it through CustomerAddresses.
 * FIELDS and the values array share one order, so index i pairs a view with its value. After a
 * save, the address replaces the old one in the cached customer's list. A shopper who came from
 * the cart's sign-up flow goes on to checkout. Errors are shown and the screen stays open.
 */
package com.qualaro.robin.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import app.config.Address;
import app.config.AppConfig;
import app.config.AutoLoginResult;
import app.network.ApiCallback;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.robin.kotlin.account.AccountManager;
import com.qualaro.robin.kotlin.account.CustomerAddresses;
import com.qualaro.utils.ActivityNavigator;
import com.qualaro.utils.Localization;
import com.qualaro.utils.StringUtils;
import com.thefringedpineapple.R;

import java.util.List;

/**
 * Adds an address to the signed-in customer's account, or edits the one whose id the "addressId"
 * extra gives. A new customer ("userDetail" is "New User") starts with the name given at sign-up.
 */
public class NewAddressActivity extends LocalizationActivity {
    /**
     * This order must match the values array in onCreate and the reads in save.
     */
    private static final int[] FIELDS = {R.id.address_first_name, R.id.address_last_name, R.id.address_line1,
            R.id.address_line2, R.id.address_city, R.id.address_state, R.id.address_zipcode, R.id.address_country,
            R.id.address_phone};
    /**
     * Left as a blank Address when no saved address has the requested id, which is the case for a
     * new address.
     */
    private Address address = new Address();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_address);
        AutoLoginResult user = AutoLoginResult.getCurrentUser();
        String addressId = getIntent().getStringExtra("addressId");
        for (Address saved : user.addressList) {
            // A null addressId matches no saved address, so the new-address case keeps the blank
            // one.
            if (saved.getAddressID().equals(addressId)) address = saved;
        }
        // Only a brand-new customer gets the sign-up name written into the form.
        if ("New User".equals(getIntent().getStringExtra("userDetail"))) {
            address.setFirstName(user.firstName);
            address.setLastName(user.lastName);
        }
        String[] values = {address.getFirstName(), address.getLastName(), address.getAddress1(), address.getAddress2(),
                address.getCity(), address.getState(), address.getZipcode(), address.getCountry(), address.getPhone()};
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) findViewById(FIELDS[i])).setText(values[i]);
        }
        // The "addressId" extra alone decides both the title and whether save updates or creates.
        StringUtils.setActionBarTitle(this, getString(addressId == null ? R.string.title_new_address : R.string.title_edit_address));
        Button saveButton = findViewById(R.id.save_address_button);
        saveButton.setOnClickListener(v -> save(addressId != null));
    }

    private String field(int id) {
        // Trimmed, so a field of spaces counts as empty.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void save(boolean editing) {
        // Only the first line, city and country are required. The other fields may be empty.
        if (field(R.id.address_line1).isEmpty() || field(R.id.address_city).isEmpty() || field(R.id.address_country).isEmpty()) {
            StringUtils.showMessage(this, getString(R.string.enter_all_fields_text));
            return;
        }
        Address edited = new Address();
        // Keeps the original id, so an update targets the same address. A new address carries the
        // blank one's id.
        edited.setAddressID(address.getAddressID());
        edited.setFirstName(field(R.id.address_first_name));
        edited.setLastName(field(R.id.address_last_name));
        edited.setAddress1(field(R.id.address_line1));
        edited.setAddress2(field(R.id.address_line2));
        edited.setCity(field(R.id.address_city));
        edited.setState(field(R.id.address_state));
        edited.setZipcode(field(R.id.address_zipcode));
        edited.setCountry(field(R.id.address_country));
        edited.setPhone(field(R.id.address_phone));
        ApiCallback<Address> callback = new ApiCallback<Address>() {
            @Override
            public void onSuccess(Address saved) {
                // The account is read again after this; until then the saved address stands in
                // the list, so that the account screen shows it at once.
                List<Address> addresses = AutoLoginResult.getCurrentUser().addressList;
                // The old entry is swapped for the address the server returned.
                addresses.remove(address);
                addresses.add(saved);
                // Runs after the list is updated, so the phone is taken from the current
                // addresses.
                AccountManager.Companion.syncPhoneFromAddress();
                runOnUiThread(() -> {
                    // Signed up from the cart's checkout (RegisterActivity's extras): on to the checkout.
                    if (getIntent().hasExtra("guestcheckout") || "cart".equals(getIntent().getStringExtra("source"))) {
                        // The current order is taken again from AppConfig. This screen closes
                        // either way.
                        ActivityNavigator.startCheckout(AppConfig.getCurrentOrder(), NewAddressActivity.this, false);
                    }
                    finish();
                });
            }

            @Override
            public void onError(String error) {
                runOnUiThread(() -> StringUtils.showMessage(NewAddressActivity.this,
                        "generic".equals(error) ? getString(R.string.generic_error_message) : error));
            }
        };
        if (editing) {
            CustomerAddresses.helper.updateAddress(edited, callback);
        } else {
            CustomerAddresses.helper.createAddress(edited, callback);
        }
    }
}
