/*
 * Tests the cart and its delivery chooser against the store's data. Products are added from
 * product pages opened by id, and a fresh CartActivity is built each time so that it shows the
 * session cart. Covered are quantity changes and totals, survival across a rerun of the
 * application's onCreate, local delivery by ZIP code, store pickup inline and on its own page, and
 * area delivery with a stock check. Some tests change AppConfig.addonConfigJson or the APP ID
 * preference before the cart is built. The date picker is driven through its fragment as a tap and
 * OK would drive it.
 */
package com.qualaro.robin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.AppConfig;
import app.config.Product;
import app.core.resources.cart.token.CartTokenStore;
import app.resources.JsonHttp;

import com.qualaro.robin.kotlin.MyApplication;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;
import com.thefringedpineapple.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testing.Backend;

/** The cart (E1) and its delivery chooser (E2 to E4), on the store's data. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Backend.launch is called again for each test, and Home is built on its intent before any
        // product or cart screen.
        home = Robolectric.buildActivity(HomeActivity.class, Backend.launch()).setup().get();
    }

    /**
     * A non-empty title is taken to mean the product has loaded, so the add button then acts on a
     * loaded product.
     */
    private ProductDetailsActivity product(String id) throws Exception {
        Intent byId = new Intent(home, ProductDetailsActivity.class).putExtra("product_id", id);
        ProductDetailsActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, byId).setup().get();
        Backend.runUntil(() -> ((TextView) page.findViewById(R.id.product_title)).length() > 0);
        return page;
    }

    private CartActivity cart() {
        return Robolectric.buildActivity(CartActivity.class).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Two products in; a quantity changed, one removed; the cart is still there after a restart. */
    @Test
    public void theCartChangesAndOutlastsARestart() throws Exception {
        // The message shown by each add is read and discarded, so it is not the one a later
        // assertion sees.
        for (String id : new String[] {"7001", "7003"}) {
            product(id).findViewById(R.id.add_to_cart_button).performClick();
            Backend.message();
        }
        CartActivity cart = cart();
        LinearLayout lines = cart.findViewById(R.id.cart_items_layout);
        assertEquals(2, lines.getChildCount());
        // One of each product costs 9.50. One plus on the second line raises the total to 13.00,
        // so that line is 3.50 each and the first is 6.00. Deleting the first line leaves two at
        // 3.50, giving 7.00, and Coconut moves to position 0.
        assertEquals("Total: $9.50", text(cart.getWindow().getDecorView(), R.id.cart_total_text));
        lines.getChildAt(1).findViewById(R.id.cart_item_plus).performClick();
        assertEquals("Total: $13.00", text(cart.getWindow().getDecorView(), R.id.cart_total_text));
        lines.getChildAt(0).findViewById(R.id.cart_item_delete).performClick();
        assertEquals("Coconut", text(lines.getChildAt(0), R.id.cart_item_title));
        assertEquals("Total: $7.00", text(cart.getWindow().getDecorView(), R.id.cart_total_text));

        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
        List<Product> kept = MyApplicationKt.application.getSession().getCart().getItems();
        assertEquals(1, kept.size());
        assertEquals(2, (int) kept.get(0).quantity);
        assertEquals("Total: $7.00", text(cart().getWindow().getDecorView(), R.id.cart_total_text));
    }

    /** The next date after today (or today) that falls on this week day (Calendar.MONDAY...). */
    private static Calendar next(int weekDay) {
        // Starts from tomorrow and steps a day at a time until the week day matches, so the result
        // is 1 to 7 days ahead. For example, on a Monday next(MONDAY) gives the Monday a week
        // later.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        while (day.get(Calendar.DAY_OF_WEEK) != weekDay) day.add(Calendar.DAY_OF_MONTH, 1);
        return day;
    }

    /** Picks the date in the chooser's date picker, as a shopper taps a day and then OK. */
    private static void pickDate(CartActivity cart, Calendar day) {
        // The click opens the picker, and idling lets its fragment be added before it is looked
        // up.
        cart.findViewById(R.id.date_editText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) cart.getSupportFragmentManager().findFragmentByTag("");
        // Selecting a day and then notifying the listener delivers the date to the cart as OK
        // would; dismissing and idling then lets the cart's reaction run.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.notifyOnDateListener();
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds the product, discards the add message, and builds a cart screen that includes it.
     */
    private CartActivity cartWith(String productId) throws Exception {
        product(productId).findViewById(R.id.add_to_cart_button).performClick();
        Backend.message();
        return cart();
    }

    /**
     * Local delivery: the gate refuses until a ZIP code and date are given; a ZIP code the store
     * doesn't deliver to is refused; a day's slots fill the time; then the web store cart that the
     * checkout update names holds every line in its quantity.
     */
    @Test
    public void localDeliveryNeedsAValidZipCodeADateAndASlot() throws Exception {
        product("7003").findViewById(R.id.add_to_cart_button).performClick();
        Backend.message();
        CartActivity cart = cartWith("7001");
        ((LinearLayout) cart.findViewById(R.id.cart_items_layout)).getChildAt(0).findViewById(R.id.cart_item_plus).performClick();
        cart.findViewById(R.id.zapiet_local_delivery_layout).performClick();
        cart.findViewById(R.id.checkout_button).performClick();
        // With local delivery chosen but no ZIP code or date, checkout is refused.
        assertEquals("Please enter your ZIP code and pick a delivery date.", Backend.message());

        EditText zip = cart.findViewById(R.id.zapiet_zipcode_editText);
        zip.setText("99999");
        cart.findViewById(R.id.zipsearch).performClick();
        // A ZIP code outside the delivery area is refused; an accepted one shows the date and time
        // section.
        assertEquals("Sorry, we don't deliver to that ZIP code.", Backend.message());
        zip.setText("62701");
        cart.findViewById(R.id.zipsearch).performClick();
        Backend.runUntil(() -> cart.findViewById(R.id.zapiet_date_time_linearlayout).getVisibility() == View.VISIBLE);

        pickDate(cart, next(Calendar.MONDAY));
        Spinner slots = cart.findViewById(R.id.time_spinner);
        // For the picked Monday the slot spinner has two entries, and index 1 selects the slot
        // checked below.
        assertEquals(2, slots.getCount());
        slots.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen method, location and slot are gathered in checkoutData, which the order later
        // carries.
        assertEquals("delivery", cart.delivery.checkoutData.getString("Checkout-Method"));
        assertEquals("ld-1", cart.delivery.checkoutData.getString("Delivery-Location-Id"));
        assertEquals("14:00 - 16:00", cart.delivery.checkoutData.getString("Delivery-Time"));

        cart.findViewById(R.id.checkout_button).performClick();
        Backend.runUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        assertEquals(CheckoutActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertEquals("14:00 - 16:00", AppConfig.getCurrentOrder().customAttributes.getString("Delivery-Time"));
        // Reads the web store cart at STORE_URL/cart.js with the cookie built from CartTokenStore;
        // it must hold both lines with 3 items, as in the app.
        JSONArray webCart = JsonHttp.getWithBody(AppConfig.STORE_URL + "/cart.js", CartTokenStore.cookie(new JSONObject())).getJSONArray("items");
        assertEquals(2, webCart.length());
        assertEquals(3, webCart.getJSONObject(0).getInt("quantity") + webCart.getJSONObject(1).getInt("quantity"));
    }

    /**
     * Store pickup from the inline list: a day the store is closed is refused, an open day is
     * taken; switching to shipping drops the choice, and shipping needs none.
     */
    @Test
    public void storePickupRefusesAClosedDayAndShippingNeedsNoChoice() throws Exception {
        CartActivity cart = cartWith("7003");
        cart.findViewById(R.id.zapiet_store_pickup_layout).performClick();
        // Store pickup without a store and date is refused.
        cart.findViewById(R.id.checkout_button).performClick();
        assertEquals("Please pick a store and a pickup date.", Backend.message());
        ListView stores = cart.findViewById(R.id.store_lists);
        Backend.runUntil(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 2);
        // Picks the second of the two stores; choosing a store shows the date and time section.
        stores.performItemClick(null, 1, 1);
        Backend.runUntil(() -> cart.findViewById(R.id.zapiet_date_time_linearlayout).getVisibility() == View.VISIBLE);

        pickDate(cart, next(Calendar.MONDAY));
        // That store is closed on Mondays, so the date is refused; the Tuesday is accepted, and
        // checkoutData then names the store and its location id.
        assertEquals("The store is closed on that day. Please pick another.", Backend.message());
        pickDate(cart, next(Calendar.TUESDAY));
        assertEquals("pickup", cart.delivery.checkoutData.getString("Checkout-Method"));
        assertEquals("Downtown Kiosk", cart.delivery.checkoutData.getString("Pickup-Location-Company"));
        assertEquals("loc-2", cart.delivery.checkoutData.getString("Delivery-Location-Id"));
        assertTrue(cart.delivery.isDeliverySelectionValid());

        cart.findViewById(R.id.zapiet_shipping_layout).performClick();
        // Switching to shipping clears checkoutData, and the selection still counts as valid
        // because shipping needs no choice.
        assertEquals(null, cart.delivery.checkoutData);
        assertTrue(cart.delivery.isDeliverySelectionValid());
    }

    /** Where store pickup is the default, the cart opens on the store list. */
    @Test
    public void storePickupAsTheDefaultListsTheStores() throws Exception {
        // With the delivery options' default set to 2, the cart built next shows the store list
        // without any tap.
        AppConfig.addonConfigJson.getJSONObject("delivery_options").getJSONObject("options").put("default", 2);
        ListView stores = cartWith("7003").findViewById(R.id.store_lists);
        Backend.runUntil(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 2);
    }

    /** Store pickup on its own page: the stores a page at a time; the one tapped shows in the cart. */
    @Test
    public void aStorePickedOnTheStoreListShowsInTheCart() throws Exception {
        // With pickup on its own page, tapping store pickup opens a store list screen. The
        // controller is kept so the cart can be paused and resumed after the list closes.
        AppConfig.addonConfigJson.getJSONObject("delivery_options").getJSONObject("options").put("storepickup_separate_page_enabled", true);
        product("7003").findViewById(R.id.add_to_cart_button).performClick();
        Backend.message();
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity cart = controller.get();
        cart.findViewById(R.id.zapiet_store_pickup_layout).performClick();
        StoreListActivity list = Backend.opened(cart);
        ListView stores = list.findViewById(R.id.store_lists);
        // The first page shows two stores, load more brings a third, and tapping the third closes
        // the list.
        Backend.runUntil(() -> stores.getCount() == 2);
        list.findViewById(R.id.load_more_button).performClick();
        Backend.runUntil(() -> stores.getCount() == 3);
        stores.performItemClick(null, 2, 2);
        assertTrue(list.isFinishing());

        // The cart shows the picked store only after this pause and resume, as it would on coming
        // back from the list.
        controller.pause().resume();
        assertEquals("Harbour Stall - 1 Pier Road", text(cart.getWindow().getDecorView(), R.id.store_address1));
        Backend.runUntil(() -> cart.findViewById(R.id.zapiet_date_time_linearlayout).getVisibility() == View.VISIBLE);
    }

    /**
     * Where the store delivers by area: its areas and an area's slots, and the gate wants a slot;
     * a line asked for beyond the stock stops checkout; the web store's checkout gets the area and
     * slot.
     */
    @Test
    public void deliveryAreasAndSlotsAndTheStockCheck() throws Exception {
        // The APP ID preference is set before Home is rebuilt on a new launch, so the app loads
        // that store's configuration and its delivery areas.
        PreferenceStore.setValue("APP ID", "hippogarden");
        home = Robolectric.buildActivity(HomeActivity.class, Backend.launch()).setup().get();
        CartActivity cart = cartWith("8001");
        Spinner areas = cart.findViewById(R.id.area_spinner);
        Backend.runUntil(() -> areas.getAdapter() != null);
        assertEquals(3, areas.getCount());
        // The area spinner lists three entries, and the one at index 2 is Lake View.
        assertEquals("Lake View", areas.getItemAtPosition(2));
        cart.findViewById(R.id.checkout_button).performClick();
        assertEquals("Please pick your area and a delivery slot.", Backend.message());

        // Selecting area 1 loads that area's two slots into the second spinner.
        areas.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner slots = cart.findViewById(R.id.time_slot_spinner);
        Backend.runUntil(() -> slots.getAdapter() != null && slots.getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout lines = cart.findViewById(R.id.cart_items_layout);
        // The line starts at quantity 1 from the single add. Three plus taps ask for 4, which is
        // beyond the stock and stops checkout; one minus brings it to 3, which passes.
        for (int times = 0; times < 3; times++) {
            lines.getChildAt(0).findViewById(R.id.cart_item_plus).performClick();
        }
        cart.findViewById(R.id.checkout_button).performClick();
        assertEquals("Not available in the quantity asked: Boston fern", Backend.message());
        lines.getChildAt(0).findViewById(R.id.cart_item_minus).performClick();
        cart.findViewById(R.id.checkout_button).performClick();
        Backend.runUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        // The checkout URL carries the area and slot as one form-encoded attribute: Green Park,
        // 09:00 - 11:00 with spaces as +, the comma as %2C and the colons as %3A.
        assertTrue(shadowOf(cart).getNextStartedActivity().getStringExtra("url").endsWith("/hippo/checkout?attributes[Delivery+Area]=Green+Park%2C+09%3A00+-+11%3A00"));
    }
}
