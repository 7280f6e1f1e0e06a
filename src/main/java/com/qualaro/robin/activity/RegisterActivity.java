/*
 * Runs a registration screen that collects a customer's name, email, phone and password and
 * creates the account on the backend selected by AppConfig.STORE_PLATFORM. onCreate reads the
 * "source" and "guestcheckout" extras; guest mode hides the name and password inputs and fills in
 * a generated password. onButtonClick validates the form, then calls registerShopifyCustomer
 * (through AccountManager) or registerStoreHippoCustomer (a JSON POST to /v1/register). On
 * success, both paths save the email and password to PreferenceStore and set the analytics
 * identity, and a "cart" source opens NewAddressActivity. With no network, a retry dialog calls
 * onLoginRequired with a tag that picks which registration to run again.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.config.AutoLoginResult;
import app.config.AppConfig;
import app.core.resources.cart.token.CartTokenStore;
import app.network.ApiCallback;
import app.network.StoreApi;
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;
import com.qualaro.robin.kotlin.account.AccountManager;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.squareup.picasso.Callback;
import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt;
import com.qualaro.utils.UserTracker;
import com.qualaro.utils.AnalyticsUtils;
import com.qualaro.utils.ImageLoader;
import com.qualaro.utils.AnalyticsTracker;
import com.qualaro.utils.Localization;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.buttonLoadingCircular.MyLoadingButton;
import com.qualaro.widget.other.FontEditText;
import com.qualaro.widget.other.FontTextView;
import com.qualaro.widget.other.MessageDialog;

import java.security.SecureRandom;

import org.json.JSONObject;

/**
 * Acts as both the loading button's click listener and the retry dialog's callback target, so
 * either can reenter registration.
 */
public class RegisterActivity extends LocalizationActivity implements MyLoadingButton.ButtonClickListener, StringUtils.LoginRequiredListener {
    private FontEditText emailField, firstNameField, lastNameField, phoneField, passwordField;
    private FontTextView loginTextView, alreadyAccountTextView;
    private LinearLayout linearLayout;
    private AlertDialog progressDialog;
    private MyLoadingButton registerButton;
    /**
     * Starts as "" and onCreate turns a missing extra back into "", so source.equals("cart") never
     * runs on null.
     */
    private String source = "";
    private Boolean guestCheckout = false;

    /**
     * The callback may arrive off the main thread. onError posts its UI work to the main looper,
     * and onSuccess wraps its view changes in runOnUiThread.
     */
    private void registerShopifyCustomer(final String firstName, final String lastName, final String email, final String password) {
        if (StringUtils.isNetworkAvailable(RegisterActivity.this)) {
            registerButton.startLoading();
            AccountManager.Companion.register(firstName, lastName, email, password, new ApiCallback<AutoLoginResult>() {
                @Override
                public void onError(String error) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        resetRegisterButton();
                        StringUtils.showMessage(RegisterActivity.this, error);
                    });
                }

                @Override
                public void onSuccess(AutoLoginResult response) {
                    // The cart token update needs the activity context and runs on the UI thread.
                    // The tag and credit calls that follow run on the callback's own thread.
                    RegisterActivity.this.runOnUiThread(() -> CartTokenStore.updateCartToken(RegisterActivity.this));
                    StoreApi.updateCustomerTags();
                    // Store credits are refreshed only when a current user exists and at least one
                    // of the two loyalty flags is on.
                    if (AutoLoginResult.getCurrentUser() != null && (AppConfig.rewardifyFlagEnabled || AppConfig.flitsEnabled)) {
                        StoreApi.refreshStoreCredits();
                    }
                    // In guest mode this saves the generated password, because that is what
                    // passwordField holds.
                    PreferenceStore.setValue("CustomerEmailPrefs", email);
                    PreferenceStore.setValue("CustomerPassword", password);
                    // Unlike the StoreHippo path, this starts the address screen and still
                    // finishes this activity after the done animation, so the back button will not
                    // return here.
                    if (source.equals("cart")) {
                        Intent newAdrIntent = new Intent(RegisterActivity.this, NewAddressActivity.class);
                        newAdrIntent.putExtra("userDetail", "New User");
                        newAdrIntent.putExtra("guestcheckout", guestCheckout);
                        startActivity(newAdrIntent);
                    }
                    RegisterActivity.this.runOnUiThread(() -> {
                        registerButton.showDone();
                        // The 1500 ms delay keeps the done icon visible before the activity
                        // closes.
                        new Handler().postDelayed(() -> finish(), 1500);
                    });
                    AnalyticsTracker.setUserEmail(AutoLoginResult.getCurrentUser().email);
                    UserTracker.setUserId(AutoLoginResult.getCurrentUser().id);
                }
            });
        } else {
            // The tag "ShopifyCustomer" is matched in onLoginRequired to rerun this method with
            // the current field values.
            StringUtils.showRetryDialog(RegisterActivity.this, RegisterActivity.this, "ShopifyCustomer");
        }
    }


    /**
     * Only the StoreHippo path uses this dialog. Failures while inflating or showing it are
     * logged, and progressDialog may stay null.
     */
    private void showProgressDialog() {
        try {
            // Inflate the layout for the progress dialog
            View progressView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.template_progress_popup, null, false);

            // Create an AlertDialog.Builder and set the custom view
            AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this, R.style.MyDialogTheme);
            builder.setView(progressView);
            // Keeps the user from closing the dialog while the request is running. Only
            // dismissProgressDialog removes it.
            builder.setCancelable(false); // Prevent dismissal by user interaction

            // Create and show the dialog
            progressDialog = builder.create();
            progressDialog.show();
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }


    /**
     * Shows the error icon for 2 seconds, then swaps in a transparent error drawable and resets
     * the button so it can be tapped again. Below API 21 only the reset happens.
     */
    private void resetRegisterButton() {
        registerButton.showError();
        new Handler().postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                registerButton.setErrorDrawable(getDrawable(R.color.transparent));
            }
            registerButton.reset();
        }, 2000);
    }

    /**
     * Draws each character uniformly from 62 letters and digits with SecureRandom. For
     * passwordLength 10 that gives 62^10 possible strings, and for 0 it returns "".
     */
    private String generateRandomPassword(int passwordLength) {
        char[] possibleCharacters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();
        StringBuilder randomStringBuilder = new StringBuilder();
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < passwordLength; i++) {
            char c = possibleCharacters[random.nextInt(possibleCharacters.length)];
            randomStringBuilder.append(c);
        }
        return randomStringBuilder.toString();
    }

    private void dismissProgressDialog() {
        try {
            // The null check covers the case where showProgressDialog threw before it assigned the
            // dialog.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    /**
     * The cast assumes the button background is a GradientDrawable. A different background type,
     * or an unparsable color string, is logged and the old color is kept.
     */
    private void setupRegisterButton() {
        try {
            GradientDrawable gradientDrawable = (GradientDrawable) registerButton.getBackground();
            gradientDrawable.setColor(Color.parseColor(AppConfig.BUY_BUTTON_COLOR));
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }

        // Without this registration, taps would never reach onButtonClick.
        registerButton.setMyButtonClickListener(this);
        // The animation, the icons and the text styling are applied only on API 21 and above. On
        // older devices the button keeps its layout defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            registerButton.setAnimationDuration(300);
            registerButton.setDoneDrawable(getDrawable(R.drawable.ic_done));
            registerButton.setErrorDrawable(getDrawable(R.drawable.ic_close));
            registerButton.setButtonText(getResources().getString(R.string.register_button_title));
            registerButton.setTextColor(Color.WHITE);
            registerButton.setProgressColor(R.color.white);
        }
    }

    private void loadStoreLogo() {
        try {
            // An empty URL skips loading, so the layout's own image stays. A failed load shows
            // ic_splash, and both callbacks are intentionally empty.
            if (AppConfig.APP_LOGO_URL.length() > 0) {
                ImageView imageView = findViewById(R.id.store_logo);
                ImageLoader.with(this).load(AppConfig.APP_LOGO_URL).error(R.drawable.ic_splash).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * Runs last in onCreate, so when ACCENT_COLOR parses it replaces the BUY_BUTTON_COLOR set
     * earlier and becomes the button's final background.
     */
    private void applyAccentColor() {
        try {
            GradientDrawable gradientDrawable = (GradientDrawable) registerButton.getBackground();
            gradientDrawable.setColor(Color.parseColor(AppConfig.ACCENT_COLOR));

        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }
    }

    /**
     * Reads the payload directly from the input fields instead of from parameters, which lets
     * onLoginRequired rerun it unchanged. The phone value is sent but is not required.
     */
    private void registerStoreHippoCustomer() {
        if (StringUtils.isNetworkAvailable(RegisterActivity.this)) {
            showProgressDialog();
            JSONObject customerObj = new JSONObject();
            try {
                customerObj.put("email", emailField.getText().toString());
                customerObj.put("password", passwordField.getText().toString());
                customerObj.put("appid", AppConfig.APP_ID);
                customerObj.put("first_name", firstNameField.getText().toString());
                customerObj.put("last_name", lastNameField.getText().toString());
                customerObj.put("phone", phoneField.getText().toString());
            } catch (Exception ex) {
                MyApplicationKt.logException(ex, false);
                ex.printStackTrace();
            }
            StoreApi.postWithCallback(AppConfig.BASE_API_URL + "/v1/register", customerObj, new ApiCallback<JSONObject>() {
                @Override
                public void onError(String errorMessage) {
                    // Every failure shows the same generic registration error. Pressing the
                    // positive button closes the screen, and the negative button leaves the form
                    // open.
                    RegisterActivity.this.dismissProgressDialog();
                    MessageDialog dialog = new MessageDialog();
                    dialog.show(RegisterActivity.this, getResources().getString(R.string.title_message_text), getResources().getString(R.string.reg_error_message));
                    dialog.setListener(new MessageDialog.DialogListener() {
                        @Override
                        public void onPositive() {
                            finish();
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
                }

                @Override
                public void onSuccess(JSONObject response) {
                    RegisterActivity.this.dismissProgressDialog();
                    try {
                        // A local user is filled from the form and passed together with the server
                        // response, so the shared current user holds both the form values and the
                        // response data.
                        AutoLoginResult user = new AutoLoginResult();
                        user.email = emailField.getText().toString();
                        user.firstName = firstNameField.getText().toString();
                        user.lastName = lastNameField.getText().toString();
                        user.password = passwordField.getText().toString();
                        AutoLoginResult.initCurrentUserForRegister(response, user);

                        // Store customer email and password to app preferences
                        PreferenceStore.setValue("CustomerEmailPrefs", emailField.getText().toString());
                        PreferenceStore.setValue("CustomerPassword", passwordField.getText().toString());

                        // From the cart, the address screen opens and this activity stays on the
                        // back stack. Otherwise registration ends by closing this screen.
                        if (source.equals("cart")) {
                            Intent newAdrIntent = new Intent(RegisterActivity.this, NewAddressActivity.class);
                            newAdrIntent.putExtra("source", source);
                            startActivity(newAdrIntent);
                        } else {
                            finish();
                        }

                        AnalyticsTracker.setUserEmail(AutoLoginResult.getCurrentUser().email);
                        UserTracker.setUserId(AutoLoginResult.getCurrentUser().id);
                    } catch (Exception ex) {
                        MyApplicationKt.logException(ex, false);
                        ex.printStackTrace();
                    }
                }
            });
        } else {
            // The tag "Customer" routes the retry back to registerStoreHippoCustomer.
            StringUtils.showRetryDialog(RegisterActivity.this, RegisterActivity.this, "Customer");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The language has to be set before super.onCreate so that LocalizationActivity applies it
        // when the layout inflates.
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        firstNameField = findViewById(R.id.user_first_name);
        lastNameField = findViewById(R.id.user_last_name);
        emailField = findViewById(R.id.email_edittext);
        passwordField = findViewById(R.id.user_password);
        phoneField = findViewById(R.id.user_phonenumber);
        loginTextView = findViewById(R.id.login_textview);
        alreadyAccountTextView = findViewById(R.id.already_account_text);
        linearLayout = findViewById(R.id.linear);
        registerButton = findViewById(R.id.register_button);
        setupRegisterButton();
        firstNameField.setTypeface(AppConfig.TYPEFACE_DEFAULT);
        lastNameField.setTypeface(AppConfig.TYPEFACE_DEFAULT);
        emailField.setTypeface(AppConfig.TYPEFACE_DEFAULT);
        passwordField.setTypeface(AppConfig.TYPEFACE_DEFAULT);
        phoneField.setTypeface(AppConfig.TYPEFACE_DEFAULT);
        loginTextView.setTextColor(Color.parseColor(AppConfig.ACCENT_COLOR));
        // Tapping the container switches to the login screen with an empty source and closes
        // registration.
        linearLayout.setOnClickListener(v -> {
            Intent loginIntent = new Intent(RegisterActivity.this, LoginActivityKt.class);
            loginIntent.putExtra("source", "");
            startActivity(loginIntent);
            finish();
        });

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and the line after the assignment
        // normalizes that to "".
        source = intent.getStringExtra("source");
        guestCheckout = intent.getBooleanExtra("guestcheckout", false);
        if (source == null)
            source = "";

        // Guest mode hides the name and password inputs, so those names stay empty. onButtonClick
        // accepts that through its guestCheckout check, and the hidden password field is filled
        // below.
        if (guestCheckout) {
            loginTextView.setVisibility(View.GONE);
            alreadyAccountTextView.setVisibility(View.GONE);
            passwordField.setVisibility(View.GONE);
            firstNameField.setVisibility(View.GONE);
            lastNameField.setVisibility(View.GONE);
            // The generated password lets AccountManager.register receive a non-empty password
            // even though the guest never sees or types one.
            String password = generateRandomPassword(10);
            passwordField.setText(password);
            registerButton.setButtonText(getResources().getString(R.string.proceed_text));
            StringUtils.setActionBarTitle(RegisterActivity.this, getResources().getString(R.string.title_guest_checkout));
        } else {
            loginTextView.setVisibility(View.VISIBLE);
            alreadyAccountTextView.setVisibility(View.VISIBLE);
            lastNameField.setVisibility(View.VISIBLE);
            firstNameField.setVisibility(View.VISIBLE);
            passwordField.setVisibility(View.VISIBLE);
            registerButton.setButtonText(getResources().getString(R.string.register_text));
            StringUtils.setActionBarTitle(RegisterActivity.this, getResources().getString(R.string.title_activity_register));
        }

        try {
            GradientDrawable gradientDrawable = (GradientDrawable) registerButton.getBackground();
            gradientDrawable.setColor(Color.parseColor(AppConfig.BUY_BUTTON_COLOR));

        } catch (Exception ex) {
            MyApplicationKt.logException(ex, false);
            ex.printStackTrace();
        }

        // Applies StringUtils' shared configuration to the password input; it is called for that
        // field alone.
        StringUtils.configureEditText(passwordField, RegisterActivity.this);

        loadStoreLogo();
        applyAccentColor();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is reported on every resume, including a return from another activity,
        // not only on first creation.
        AnalyticsUtils.trackScreen("Register", RegisterActivity.this);
    }

    @Override
    public void onButtonClick() {
        // The platform string picks the registration path. Any other value falls through to the
        // last branch.
        if (AppConfig.STORE_PLATFORM.equals("Shopify")) {
            String firstName = firstNameField.getText().toString();
            String lastName = lastNameField.getText().toString();
            String email = emailField.getText().toString();
            String password = passwordField.getText().toString();
            boolean isValidInput = false;
            // All three of first name, last name and password must be non-empty unless guest mode
            // is on. If those pass but the email is empty, the invalid-email message appears
            // rather than the enter-email one. Example: first "A", last "" and password "x" fail
            // this check, and the branches below show the last-name prompt.
            if ((firstName.length() > 0 && lastName.length() > 0 && password.length() > 0) || guestCheckout) {
                if (StringUtils.isValidEmail(email)) {
                    isValidInput = true;
                    registerShopifyCustomer(firstName, lastName, email, password);
                } else {
                    StringUtils.showMessage(RegisterActivity.this, getResources().getString(R.string.invalid_email_message));
                }
            } else if (firstName.isEmpty()) {
                StringUtils.showMessage(RegisterActivity.this, getResources().getString(R.string.enter_your_first_name_message));
            } else if (lastName.isEmpty()) {
                StringUtils.showMessage(RegisterActivity.this, getResources().getString(R.string.enter_your_last_name_message));
            } else if (email.isEmpty()) {
                StringUtils.showMessage(RegisterActivity.this, getResources().getString(R.string.enter_your_email_message));
            } else {
                StringUtils.showMessage(RegisterActivity.this, getResources().getString(R.string.enter_your_password_message));
            }
            // Once registration has been started, the network callbacks control the button's
            // state. Otherwise the loading animation is cancelled here.
            if (!isValidInput) {
                registerButton.cancelLoading();
            }
        } else if (AppConfig.STORE_PLATFORM.equals("StoreHippo")) {
            // Email, password, first name and last name must all be non-empty for this platform.
            // Comparing ignoring case with "" is just an emptiness test, and the phone is
            // optional.
            if (!emailField.getText().toString().equalsIgnoreCase("") && !passwordField.getText().toString().equalsIgnoreCase("") &&
                    !firstNameField.getText().toString().equalsIgnoreCase("") && !lastNameField.getText().toString().equalsIgnoreCase("")) {
                registerStoreHippoCustomer();
            } else {
                StringUtils.showMessage(RegisterActivity.this, getResources().getString(R.string.enter_all_fields_text));
            }
        } else {
            // Platforms other than the two handled above get this message and no request is made.
            StringUtils.showMessage(RegisterActivity.this, getResources().getString(R.string.invalid_email_message));
        }
    }

    @Override
    public void onLoginRequired(String from) {
        // The tag chooses which registration to rerun with the field contents at retry time. Tags
        // other than the two shown are ignored.
        if (from.equals("Customer")) {
            registerStoreHippoCustomer();
        } else if (from.equals("ShopifyCustomer")) {
            registerShopifyCustomer(firstNameField.getText().toString(), lastNameField.getText().toString(),
                    emailField.getText().toString(), passwordField.getText().toString());
        }
    }
}
