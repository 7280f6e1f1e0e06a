/*
 * Exercises the product page opened by id, by handle or from Home's menu. Option spinners choose
 * the variant, which sets the price, stock, quantity breaks and subscription offer. The add and
 * buy buttons turn the chosen variant into cart lines or a recurring checkout. The cart lives on
 * the application session reached through MyApplicationKt, so it is emptied after every test, and
 * the tests read its item list directly to check titles, quantities, prices and custom attributes.
 * The helpers wait for the product title before acting and run the main looper after each option
 * change.
 */
package com.qualaro.robin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AutoLoginResult;
import app.config.Product;

import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;
import com.qualaro.utils.ActivityNavigator;
import com.thefringedpineapple.R;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Backend;

/** The product page (D1): opened from Home, its options pick the variant, and it fills the cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailsTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, Backend.launch()).setup().get();
    }

    /**
     * The session is reached through a Kotlin top-level property, so it can outlive a test.
     * Clearing the items keeps one test's lines out of the next.
     */
    @After
    public void emptyTheCart() {
        MyApplicationKt.application.getSession().getCart().getItems().clear();
    }

    private static String text(ProductDetailsActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Waits for a non-empty title as the sign that the product loaded. It then idles the looper so
     * that updates posted afterwards, such as the option spinners, are in place.
     */
    private ProductDetailsActivity open(String productId) throws Exception {
        Intent byId = new Intent(home, ProductDetailsActivity.class).putExtra("product_id", productId);
        ProductDetailsActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, byId).setup().get();
        Backend.runUntil(() -> !text(page, R.id.product_title).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * option is the spinner's index in the options container and value is the entry to select. The
     * idle lets the selection listener update the page before the caller reads it.
     */
    private static void choose(ProductDetailsActivity page, int option, int value) {
        ((Spinner) ((LinearLayout) page.findViewById(R.id.options_container)).getChildAt(option)).setSelection(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChosenVariantGoesIntoTheCartWithItsQuantity() throws Exception {
        // Menu item 11 opens this product. Its first variant costs $6.00 against a $7.50 retail
        // price.
        ActivityNavigator.navigate(home, home, HomeActivity.menuItems.get(11), "Home");
        ProductDetailsActivity page = Backend.opened(home);
        Backend.runUntil(() -> !text(page, R.id.product_title).isEmpty());
        assertEquals("$6.00", text(page, R.id.product_price));
        assertEquals("$7.50", text(page, R.id.product_retail_price));

        // The second value of the first option gives a $9.00 variant with no stock, and adding it
        // is refused.
        choose(page, 0, 1);
        assertEquals("$9.00", text(page, R.id.product_price));
        assertEquals("Out of stock", text(page, R.id.product_stock));
        page.findViewById(R.id.add_to_cart_button).performClick();
        assertEquals("Out of stock", Backend.message());

        // The second value of the second option then gives the $48.00 "Large / Box of 6" variant.
        // One plus click sets the quantity to 2, and two adds of the same variant merge into one
        // line of 4.
        choose(page, 1, 1);
        assertEquals("$48.00", text(page, R.id.product_price));
        page.findViewById(R.id.quantity_plus).performClick();
        for (int times = 0; times < 2; times++) {
            page.findViewById(R.id.add_to_cart_button).performClick();
            assertEquals("Added to your cart.", Backend.message());
        }
        List<Product> cart = MyApplicationKt.application.getSession().getCart().getItems();
        assertEquals(1, cart.size());
        assertEquals("Large / Box of 6", cart.get(0).optionTitle);
        assertEquals(4, (int) cart.get(0).quantity);

        // Choosing another value on the page afterwards leaves the line already in the cart
        // unchanged.
        choose(page, 0, 0);
        assertEquals("Large / Box of 6", cart.get(0).optionTitle);
    }

    /** Options that no variant has are out of stock and go into no cart. */
    @Test
    public void optionsWithoutAVariantAreOutOfStock() throws Exception {
        // Only the second option is changed, which leaves a combination that no variant has.
        ProductDetailsActivity page = open("7001");
        choose(page, 1, 1);
        assertEquals("Out of stock", text(page, R.id.product_stock));
        page.findViewById(R.id.add_to_cart_button).performClick();
        assertEquals("Out of stock", Backend.message());
        assertTrue(MyApplicationKt.application.getSession().getCart().getItems().isEmpty());
    }

    /**
     * Quantity breaks: the chosen variant's are shown, and from a break on the page and the cart
     * line take its variant and price; the quantity stops at the variant's stock.
     */
    @Test
    public void theChosenVariantsBreakIsCharged() throws Exception {
        // The APP ID preference is changed and Home is built again before the product opens, so
        // this test runs under that other app id.
        PreferenceStore.setValue("APP ID", "hippogarden");
        home = Robolectric.buildActivity(HomeActivity.class, Backend.launch()).setup().get();
        ProductDetailsActivity page = open("8002");
        assertEquals("6+ for $3.50 each", text(page, R.id.quantity_breaks));
        // From quantity 1, five plus clicks reach 6, which is the first break. The page price
        // becomes $3.50, and the cart line takes the break's variant and price.
        for (int times = 0; times < 5; times++) {
            page.findViewById(R.id.quantity_plus).performClick();
        }
        assertEquals("$3.50", text(page, R.id.product_price));
        page.findViewById(R.id.add_to_cart_button).performClick();
        Backend.message();
        Product line = MyApplicationKt.application.getSession().getCart().getItems().get(0);
        assertEquals("Small 6+ / Plain 6+", line.optionTitle);
        assertEquals(3.5f, line.getSellingPrice(), 0.001);

        // The other variant has no breaks, so the text is empty. The quantity is still 6, and two
        // more clicks leave it at 7, the cap the doc comment describes.
        choose(page, 1, 1);
        assertEquals("", text(page, R.id.quantity_breaks));
        page.findViewById(R.id.quantity_plus).performClick();
        page.findViewById(R.id.quantity_plus).performClick();
        assertEquals("7", text(page, R.id.quantity_text));
    }

    /** By handle the same product, with its reviews (D2); a missing product says so. */
    @Test
    public void byHandleOrMissing() throws Exception {
        // By handle the product loads as usual. Its reviews summary is filled after the title, so
        // it is waited for separately.
        Intent byHandle = new Intent(home, ProductDetailsActivity.class).putExtra("product_handle", "golden-pineapple");
        ProductDetailsActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, byHandle).setup().get();
        Backend.runUntil(() -> !text(page, R.id.product_title).isEmpty());
        assertEquals("Golden Pineapple", text(page, R.id.product_title));
        Backend.runUntil(() -> !text(page, R.id.reviews_summary).isEmpty());
        assertEquals("4.7 ★ (3 reviews)", text(page, R.id.reviews_summary));
        LinearLayout reviews = page.findViewById(R.id.reviews_list);
        // Two reviews show first. The more button loads the third and is then hidden.
        Backend.runUntil(() -> reviews.getChildCount() == 2);
        page.findViewById(R.id.more_reviews_button).performClick();
        Backend.runUntil(() -> reviews.getChildCount() == 3);
        assertEquals(View.GONE, page.findViewById(R.id.more_reviews_button).getVisibility());

        // Product id 404 fails to load: a message is shown and the title stays empty.
        Intent missing = new Intent(home, ProductDetailsActivity.class).putExtra("product_id", "404");
        ProductDetailsActivity none = Robolectric.buildActivity(ProductDetailsActivity.class, missing).setup().get();
        assertEquals("Could not fetch the product", Backend.message());
        assertFalse(text(none, R.id.product_title).length() > 0);
    }

    /** Questions (D3): the product's questions are listed, and an asked one is listed after them. */
    @Test
    public void anAskedQuestionIsListed() throws Exception {
        Intent byId = new Intent(home, ProductDetailsActivity.class).putExtra("product_id", "7001");
        ProductDetailsActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, byId).setup().get();
        RecyclerView questions = page.findViewById(R.id.questions_list);
        // The question list's adapter is set once the questions load, and at first it holds one
        // question.
        Backend.runUntil(() -> questions.getAdapter() != null);
        assertEquals(1, questions.getAdapter().getItemCount());

        ((EditText) page.findViewById(R.id.question_field)).setText("Is it organic?");
        page.findViewById(R.id.ask_button).performClick();
        Backend.runUntil(() -> questions.getAdapter().getItemCount() == 2);
        // One holder is bound to position 0 and then reused for position 1. The asked question's
        // text and hidden answer are therefore checked on a view already bound to another item.
        RecyclerView.ViewHolder asked = questions.getAdapter().createViewHolder(questions, 0);
        questions.getAdapter().bindViewHolder(asked, 0);
        questions.getAdapter().bindViewHolder(asked, 1);
        assertEquals("Is it organic?", ((TextView) asked.itemView.findViewById(R.id.tvQuestion)).getText().toString());
        assertEquals(View.GONE, asked.itemView.findViewById(R.id.tvAnswer).getVisibility());
    }

    /**
     * Subscriptions (D4): the product's offer is shown; subscribing with a length and prepay gives
     * the cart line its subscription attributes, and one-time purchase gives none. Bought now, or
     * from the cart, the subscription goes to the recurring checkout (F4). Bought once as well, it
     * is a cart line of its own at its own price.
     */
    @Test
    public void aSubscriptionReachesTheCartLine() throws Exception {
        Intent byId = new Intent(home, ProductDetailsActivity.class).putExtra("product_id", "7001");
        ProductDetailsActivity page = Robolectric.buildActivity(ProductDetailsActivity.class, byId).setup().get();
        // The subscription layout becomes visible once the offer loads, and the idle lets its
        // title and radio buttons settle.
        View offer = page.findViewById(R.id.bold_subscription_layout);
        Backend.runUntil(() -> offer.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        // The offer is 10% off the $6.00 price, giving $5.40 a delivery, and one-time purchase is
        // the default choice.
        assertEquals("Subscribe & save 10.0%: $5.40 a delivery", ((TextView) page.findViewById(R.id.subscription_title_textview)).getText().toString());
        assertTrue(((RadioButton) page.findViewById(R.id.one_time_purchase_radio_button)).isChecked());

        ((RadioButton) page.findViewById(R.id.subscription_radio_button)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((RadioButton) page.findViewById(R.id.one_time_purchase_radio_button)).isChecked());
        assertEquals("$5.40 a delivery on subscription", text(page, R.id.product_price));
        ((CheckBox) page.findViewById(R.id.prepay_checkbox)).setChecked(true);
        assertEquals("$17.10", text(page, R.id.discounted_prepay_price_textview));
        page.findViewById(R.id.add_to_cart_button).performClick();
        Backend.message();
        JSONObject attributes = MyApplicationKt.application.getSession().getCart().getItems().get(0).customAttributes;
        assertEquals("3", attributes.getString("total_recurrences"));
        assertEquals("2", attributes.getString("frequency_type"));
        assertEquals("pineapple-club", attributes.getString("group_id"));
        assertTrue(attributes.getString("csrf_token").startsWith("csrf-"));

        // A current user is set only around the buy now click and then cleared, so the rest of
        // this test runs signed out. The email is URL-encoded in the post data, so its plus and at
        // signs appear as %2B and %40.
        AutoLoginResult.currentUser = new AutoLoginResult();
        AutoLoginResult.currentUser.email = "ann+fruit@example.com";
        page.findViewById(R.id.buy_now_button).performClick();
        AutoLoginResult.currentUser = null;
        Intent recurring = shadowOf(page).getNextStartedActivity();
        assertTrue(recurring.getStringExtra("url").startsWith("https://recurringcheckout.com/s/fringedpineapple/checkout/recurring_product"));
        assertTrue(recurring.getStringExtra("post_data").contains("&is_prepaid=on&prepaid_length_id=prepaid-3"));
        assertTrue(recurring.getStringExtra("post_data").contains("&email=ann%2Bfruit%40example.com&"));

        // A cart screen built afterwards finds the subscription line and starts the cart-level
        // recurring checkout. The test waits for that start because it comes after the click.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        cart.findViewById(R.id.checkout_button).performClick();
        Backend.runUntil(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent cartCheckout = shadowOf(cart).getNextStartedActivity();
        assertTrue(cartCheckout.getStringExtra("url").endsWith("/checkout/recurring_cart?shop_url=fringedpineapple.myshopify.com"));
        assertTrue(cartCheckout.getStringExtra("post_data").contains("&variant_id[]=40000000070011&quantities[]=1&csrf_bold_token=csrf-"));

        ((RadioButton) page.findViewById(R.id.one_time_purchase_radio_button)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$6.00", text(page, R.id.product_price));
        page.findViewById(R.id.add_to_cart_button).performClick();
        Backend.message();
        List<Product> lines = MyApplicationKt.application.getSession().getCart().getItems();
        assertEquals(2, lines.size());
        assertEquals(5.4f, lines.get(0).getSellingPrice(), 0.001);
        assertEquals(6f, lines.get(1).getSellingPrice(), 0.001);
    }

    /**
     * Another variant brings its own subscription offer, price and cart attributes; bought once,
     * it goes in at the variant's price with no subscription attributes.
     */
    @Test
    public void theSubscriptionIsThatOfTheChosenVariant() throws Exception {
        // The second value of both options picks the $48.00 variant, whose offer is $43.20, the
        // same 10% off. The wait ends when the subscription button shows that price.
        ProductDetailsActivity page = open("7001");
        choose(page, 0, 1);
        choose(page, 1, 1);
        TextView offer = page.findViewById(R.id.subscription_radio_button);
        Backend.runUntil(() -> offer.getText().toString().endsWith("$43.20 a delivery"));
        shadowOf(Looper.getMainLooper()).idle();
        // Switching variants leaves one-time purchase chosen, so the first add makes a $48.00 line
        // with no discounted_price attribute.
        assertTrue(((RadioButton) page.findViewById(R.id.one_time_purchase_radio_button)).isChecked());
        page.findViewById(R.id.add_to_cart_button).performClick();
        Backend.message();
        List<Product> lines = MyApplicationKt.application.getSession().getCart().getItems();
        assertEquals(48f, lines.get(0).getSellingPrice(), 0.001);
        assertFalse(lines.get(0).customAttributes != null && lines.get(0).customAttributes.has("discounted_price"));

        ((RadioButton) offer).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$43.20 a delivery on subscription", text(page, R.id.product_price));
        page.findViewById(R.id.add_to_cart_button).performClick();
        Backend.message();
        // lines was fetched before this add, so reading index 1 relies on getItems returning the
        // cart's own list rather than a snapshot.
        assertEquals("$43.20", lines.get(1).customAttributes.getString("discounted_price"));
    }
}
