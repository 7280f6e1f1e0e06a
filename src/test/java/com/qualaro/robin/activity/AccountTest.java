/*
 * Drives the account flows through real activities under Robolectric: registering, guest checkout,
 * signing in, password reset, the account screen, addresses, and buying past orders again. Each
 * test starts from a Home activity built on the intent that Backend.launch returns. It moves
 * between screens by clicking or navigating, and takes each newly started screen with
 * Backend.opened. The signed-in customer is the static AutoLoginResult.currentUser, which setUp
 * clears and which tests clear again after signUp so that a later sign-in starts signed out.
 * Asynchronous results are awaited with Backend.runUntil on a condition, and shown messages are
 * read back with Backend.message.
 */
package com.qualaro.robin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.config.AutoLoginResult;
import app.config.Product;
import app.network.ApiCallback;
import app.network.StoreApi;

import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.account.AccountManager;
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;
import com.qualaro.robin.kotlin.ui.login.activity.LoginActivityKt;
import com.qualaro.utils.ActivityNavigator;
import com.thefringedpineapple.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.Backend;

/** The account jobs (B1 to B8), through the screens as Home opens them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // setup drives Home through create, start and resume, so the navigation helpers below
        // start from a live activity.
        home = Robolectric.buildActivity(HomeActivity.class, Backend.launch()).setup().get();
        // Cleared after Home is built, so every test starts signed out whatever Home set while
        // starting.
        AutoLoginResult.currentUser = null;
    }

    /**
     * The id must name an EditText in the activity's layout, or the cast throws.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Registers straight through AccountManager with the fixed name Ann Lee and password secret1,
     * and returns the signed-in user. The callback does nothing, so success is seen only through
     * the static current user. Callers that go on to sign in or register clear that field
     * themselves.
     */
    private static AutoLoginResult signUp(String email) throws Exception {
        AccountManager.Companion.register("Ann", "Lee", email, "secret1", new ApiCallback<AutoLoginResult>() {
            @Override
            public void onSuccess(AutoLoginResult result) {
            }

            @Override
            public void onError(String error) {
            }
        });
        Backend.runUntil(() -> AutoLoginResult.currentUser != null);
        return AutoLoginResult.currentUser;
    }

    /**
     * The third Home menu item opens the login screen while signed out, and its register link
     * opens the register screen. Each Backend.opened call takes the activity started by the screen
     * before it.
     */
    private RegisterActivity registerScreen() throws Exception {
        ActivityNavigator.navigate(home, home, HomeActivity.menuItems.get(2), "Home");
        LoginActivityKt login = Backend.opened(home);
        login.findViewById(R.id.register_textview).performClick();
        return Backend.opened(login);
    }

    private static RegisterActivity fill(RegisterActivity register, String first, String last, String email, String password) {
        type(register, R.id.user_first_name, first);
        type(register, R.id.user_last_name, last);
        type(register, R.id.email_edittext, email);
        type(register, R.id.user_password, password);
        return register;
    }

    /**
     * The form's first and last names are joined into the user name, and the email is kept in
     * preferences under CustomerEmailPrefs.
     */
    @Test
    public void registerSignsInTheShopifyCustomerWhoThenHasTheSignupCredit() throws Exception {
        RegisterActivity register = fill(registerScreen(), "Ann", "Lee", "new@example.com", "secret1");
        register.findViewById(R.id.register_button).performClick();
        Backend.runUntil(register::isFinishing);

        assertEquals("Ann Lee", AutoLoginResult.currentUser.name);
        assertEquals("new@example.com", PreferenceStore.getValue("CustomerEmailPrefs", ""));
        // The signup credit arrives after sign-in, so the test waits for points above zero before
        // checking that they are exactly 5.
        Backend.runUntil(() -> AutoLoginResult.currentUser.currentRewardPoints > 0);
        assertEquals(5f, AutoLoginResult.currentUser.currentRewardPoints, 0f);
    }

    @Test
    public void registerSaysWhatIsMissingOrWrong() throws Exception {
        signUp("taken@example.com");
        // Signed out again, so the register screen acts for a new customer while the email already
        // belongs to one.
        AutoLoginResult.currentUser = null;
        RegisterActivity register = registerScreen();
        type(register, R.id.email_edittext, "taken@example.com");
        type(register, R.id.user_password, "secret1");
        register.findViewById(R.id.register_button).performClick();
        // With the first name empty, that error comes before anything about the email or the
        // server.
        assertEquals("Please enter your first name.", Backend.message());

        type(register, R.id.user_first_name, "Ann");
        type(register, R.id.user_last_name, "Lee");
        type(register, R.id.email_edittext, "not-an-email");
        register.findViewById(R.id.register_button).performClick();
        // A malformed email is refused locally; only a well-formed one reaches the server, which
        // then refuses the taken address.
        assertEquals("Please enter a valid email address.", Backend.message());

        type(register, R.id.email_edittext, "taken@example.com");
        register.findViewById(R.id.register_button).performClick();
        assertTrue(Backend.message().contains("taken"));
    }

    @Test
    public void signedOutTheCartsCheckoutOffersGuestCheckoutWhichAsksTheEmailThenTheAddress() throws Exception {
        // The sign-in offer dialog's negative button is the guest choice, and it opens the
        // register screen titled Guest checkout.
        CheckoutActivity checkout = Backend.checkoutOfAMangoBox(home);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        RegisterActivity register = Backend.opened(checkout);
        assertEquals("Guest checkout", register.getTitle().toString());
        type(register, R.id.email_edittext, "guest@example.com");
        // Only the email is typed; that alone gives a current user with that email and opens the
        // address form, whose save goes back to checkout.
        register.findViewById(R.id.register_button).performClick();
        NewAddressActivity address = Backend.opened(register);
        assertEquals("guest@example.com", AutoLoginResult.currentUser.email);
        type(address, R.id.address_line1, "12 Palm Road");
        type(address, R.id.address_city, "Miami");
        type(address, R.id.address_country, "United States");
        address.findViewById(R.id.save_address_button).performClick();
        assertTrue(Backend.opened(address) instanceof CheckoutActivity);
    }

    @Test
    public void storeHippoRegisterGoesToTheBackendAndATakenEmailShowsTheError() throws Exception {
        // The static platform setting applies to every screen built after it in this test. Each
        // attempt builds a fresh register screen with the same details: the first creates the
        // account and finishes the screen, and the second, for the same email, stays open with the
        // generic error.
        AppConfig.STORE_PLATFORM = "StoreHippo";
        for (int attempt = 0; attempt < 2; attempt++) {
            RegisterActivity register = fill(Robolectric.buildActivity(RegisterActivity.class).setup().get(), "Hal", "Ito", "hal@example.com", "hippo1");
            register.findViewById(R.id.register_button).performClick();
            if (attempt == 0) {
                Backend.runUntil(register::isFinishing);
                assertEquals("Hal Ito", AutoLoginResult.currentUser.name);
            } else {
                assertEquals("We could not create your account. Please try again.", Backend.message());
            }
        }
    }

    /**
     * Shared by several tests: openAccount opens the login screen while no one is signed in, and
     * the account screen once someone is (as the account test relies on). The login screen is
     * returned whether or not the sign-in succeeds.
     */
    private LoginActivityKt signIn(String email, String password) throws Exception {
        ActivityNavigator.openAccount(home, home);
        LoginActivityKt login = Backend.opened(home);
        type(login, R.id.email_edittext, email);
        type(login, R.id.user_password, password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void signInWithShopifyAndAWrongPasswordIsRefused() throws Exception {
        signUp("anne@example.com");
        AutoLoginResult.currentUser = null;
        // A wrong password shows Login Failed and leaves no current user.
        signIn("anne@example.com", "wrong");
        assertEquals("Login Failed", Backend.message());
        assertNull(AutoLoginResult.currentUser);

        LoginActivityKt login = signIn("anne@example.com", "secret1");
        Backend.runUntil(login::isFinishing);
        assertEquals("anne@example.com", AutoLoginResult.currentUser.email);
        // A successful sign-in also keeps the password in preferences under CustomerPassword.
        assertEquals("secret1", PreferenceStore.getValue("CustomerPassword", ""));
    }

    @Test
    public void passwordResetMailForAKnownEmailOnly() throws Exception {
        signUp("reset@example.com");
        AutoLoginResult.currentUser = null;
        ActivityNavigator.openAccount(home, home);
        // The login screen stays open after the first reset request, so the second one reuses it.
        LoginActivityKt login = Backend.opened(home);
        type(login, R.id.email_edittext, "reset@example.com");
        login.findViewById(R.id.forgot_password).performClick();
        assertEquals("We have sent you an email to reset your password.", Backend.message());

        type(login, R.id.email_edittext, "nobody@example.com");
        login.findViewById(R.id.forgot_password).performClick();
        assertEquals("Password reset Failed", Backend.message());
    }

    /**
     * On the backend platform, a wrong password gives a different message from the other
     * platform's Login Failed. A correct one brings the name and the 5-point credit, and the wait
     * covers both. The test then checks that the Google button, enabled through AppConfig, signs
     * in the same customer from the typed email, matched by id.
     */
    @Test
    public void backendSignInBringsTheRewardPointsAndTheGoogleButtonSignsInTheKnownCustomer() throws Exception {
        AppConfig.STORE_PLATFORM = "StoreHippo";
        RegisterActivity register = fill(Robolectric.buildActivity(RegisterActivity.class).setup().get(), "Sam", "Roe", "sam@example.com", "hippo2");
        register.findViewById(R.id.register_button).performClick();
        Backend.runUntil(register::isFinishing);
        AutoLoginResult.currentUser = null;

        signIn("sam@example.com", "wrong");
        assertEquals("Invalid email or password", Backend.message());
        signIn("sam@example.com", "hippo2");
        Backend.runUntil(() -> AutoLoginResult.currentUser != null && AutoLoginResult.currentUser.currentRewardPoints > 0);
        assertEquals("Sam Roe", AutoLoginResult.currentUser.name);
        assertEquals(5f, AutoLoginResult.currentUser.currentRewardPoints, 0f);

        // Kept so the Google sign-in can be matched to the same customer rather than to a new one.
        String id = AutoLoginResult.currentUser.id;
        AutoLoginResult.currentUser = null;
        AppConfig.googleLoginEnabled = true;
        ActivityNavigator.openAccount(home, home);
        LoginActivityKt google = Backend.opened(home);
        type(google, R.id.email_edittext, "sam@example.com");
        google.findViewById(R.id.btnGoogleLogin).performClick();
        Backend.runUntil(google::isFinishing);
        assertEquals(id, AutoLoginResult.currentUser.id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void accountScreenShowsTheCreditsAndChangesTheName() throws Exception {
        signUp("acct@example.com");
        // Called after signUp and before the account screen opens; the credit and its history row
        // are then shown.
        StoreApi.updateCustomerTags();
        ActivityNavigator.openAccount(home, home);
        AccountActivity account = Backend.opened(home);
        ListView history = account.findViewById(R.id.credit_history_list);
        // The history adapter is set only once the credits have loaded.
        Backend.runUntil(() -> history.getAdapter() != null);
        assertEquals("Store credits: $5.00", text(account, R.id.credits_text));
        assertEquals(1, history.getAdapter().getCount());
        // Builds row 0 with no recycled view, so its credit text can be read straight from the
        // adapter.
        TextView credit = history.getAdapter().getView(0, null, history).findViewById(R.id.credit_text);
        assertEquals("$5.00", credit.getText().toString());

        // Only the first name changes; the last name from signUp stays, giving Anna Lee.
        type(account, R.id.account_first_name, "Anna");
        account.findViewById(R.id.change_name_button).performClick();
        assertEquals("Your name has been changed.", Backend.message());
        assertEquals("Anna Lee", text(account, R.id.account_name));
    }

    @Test
    public void addressesAreAddedEditedAndDeletedAndThePhoneComesFromTheFirst() throws Exception {
        AutoLoginResult user = signUp("addr@example.com");
        NewAddressActivity add = Robolectric.buildActivity(NewAddressActivity.class).setup().get();
        type(add, R.id.address_line1, "12 Palm Road");
        type(add, R.id.address_city, "Miami");
        type(add, R.id.address_country, "United States");
        // The phone is typed with spaces on both sides; after the later sign-in it reads
        // +13055550100, trimmed and given a +1 prefix.
        type(add, R.id.address_phone, " 3055550100 ");
        add.findViewById(R.id.save_address_button).performClick();
        Backend.runUntil(add::isFinishing);
        // The country name United States is stored with the country code US.
        assertEquals("US", user.addressList.get(0).getCountryCode());

        // The addressId extra opens the form on the stored address, which is why it shows the
        // saved first line.
        Intent edit = new Intent(home, NewAddressActivity.class).putExtra("addressId", user.addressList.get(0).getAddressID());
        NewAddressActivity editor = Robolectric.buildActivity(NewAddressActivity.class, edit).setup().get();
        assertEquals("12 Palm Road", text(editor, R.id.address_line1));
        type(editor, R.id.address_city, "Dallas");
        editor.findViewById(R.id.save_address_button).performClick();
        Backend.runUntil(editor::isFinishing);
        // Waiting for exactly one entry that reads Dallas shows that the edit replaced the address
        // rather than adding a second one.
        Backend.runUntil(() -> user.addressList.size() == 1 && "Dallas".equals(user.addressList.get(0).getCity()));
        assertEquals("Dallas", user.addressList.get(0).getCity());

        AutoLoginResult.currentUser = null;
        // Signing in again loads the user anew, and the phone then comes from the first address.
        signIn("addr@example.com", "secret1");
        Backend.runUntil(() -> AutoLoginResult.currentUser != null);
        assertEquals("+13055550100", AutoLoginResult.currentUser.phoneNumber);

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // With a single address on the account, this removes it and the list ends up empty.
        account.findViewById(R.id.delete_address).performClick();
        Backend.runUntil(() -> AutoLoginResult.currentUser.addressList.isEmpty());
        assertTrue(AutoLoginResult.currentUser.addressList.isEmpty());
    }

    /**
     * Orders and re-order (F5): the customer's past orders; an order's lines to buy again, the one
     * out of stock not to be chosen; the chosen ones go into the cart, and with none chosen nothing;
     * select all off and on again, and a line unticked, leave the lines and choose just those ticked.
     */
    @Test
    public void pastOrdersAreListedAndTheirLinesBoughtAgain() throws Exception {
        // A new customer is registered through the form, and the orders come from the backend for
        // that customer.
        RegisterActivity register = fill(registerScreen(), "Pat", "Lee", "pat@example.com", "secret1");
        register.findViewById(R.id.register_button).performClick();
        Backend.runUntil(register::isFinishing);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.orders_button).performClick();
        OrdersActivity orders = Backend.opened(account);
        ListView list = orders.findViewById(R.id.order_list);
        Backend.runUntil(() -> list.getAdapter() != null);
        // Adapter items are the summary strings themselves, so getItem returns the whole line.
        assertEquals("#1002, 2026-11-30: $57.00 (paid)", list.getAdapter().getItem(0));

        // Tapping the first order opens the re-order screen, which loads three lines.
        list.performItemClick(null, 0, 0);
        ReorderActivity reorder = Backend.opened(orders);
        RecyclerView lines = reorder.findViewById(R.id.reorder_list);
        Backend.runUntil(() -> lines.getAdapter().getItemCount() == 3);
        // One holder, made for view type 0, is bound to position 1 and then to position 2. This
        // shows that each bind sets the checkbox's enabled state again rather than keeping the
        // last line's value.
        RecyclerView.ViewHolder soldOut = lines.getAdapter().createViewHolder(lines, 0);
        lines.getAdapter().bindViewHolder(soldOut, 1);
        assertEquals("Out of Stock", ((TextView) soldOut.itemView.findViewById(R.id.quantity_tv)).getText().toString());
        assertFalse(soldOut.itemView.findViewById(R.id.productCheckbox).isEnabled());
        lines.getAdapter().bindViewHolder(soldOut, 2);
        assertTrue(soldOut.itemView.findViewById(R.id.productCheckbox).isEnabled());

        // All available lines start chosen, so the out-of-stock one is left out and two products
        // are added; the second arrives with quantity 2.
        reorder.findViewById(R.id.reorder_button).performClick();
        assertEquals("Added 2 products to your cart.", Backend.message());
        List<Product> cart = MyApplicationKt.application.getSession().getCart().getItems();
        assertEquals(2, cart.size());
        assertEquals(2, (int) cart.get(1).quantity);

        // This is the session's own item list, so clearing it here resets what the later size
        // check counts.
        cart.clear();
        CheckBox all = reorder.findViewById(R.id.select_all_checkbox);
        assertTrue(all.isChecked());
        all.setChecked(false);
        // Idling the main looper runs the work the checkbox changes posted before the next click
        // reads the choice.
        shadowOf(Looper.getMainLooper()).idle();
        reorder.findViewById(R.id.reorder_button).performClick();
        assertEquals("Please choose what to buy again.", Backend.message());
        all.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) lines.getChildAt(0).findViewById(R.id.productCheckbox)).setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(all.isChecked());
        assertEquals(3, lines.getAdapter().getItemCount());
        reorder.findViewById(R.id.reorder_button).performClick();
        assertEquals("Added 1 product to your cart.", Backend.message());
        assertEquals(1, cart.size());
        // Empties the session cart again at the end.
        cart.clear();
    }
}
