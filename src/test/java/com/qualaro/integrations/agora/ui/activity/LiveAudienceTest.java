/*
 * Drives AgoraLiveAudienceActivity under Robolectric against the testing Backend and the Firebase
 * Realtime Database, reading what a shopper would see from the screen's views. setUp starts
 * HomeActivity, signs a user in through the static AutoLoginResult.currentUser, empties the cart
 * and opens the live screen. It then waits until chat rows and the viewer count have loaded. Tests
 * change live data by writing under SESSION in the database, then wait with Backend.runUntil for
 * the screen to follow. The row helper lays a list out by hand because a RecyclerView makes no
 * view holders until it is measured and laid out.
 */
package com.qualaro.integrations.agora.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.config.AutoLoginResult;
import app.config.ChatMessage;
import app.config.Product;
import app.config.ProductOption;
import app.core.resources.cart.CartManager;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.qualaro.robin.activity.CheckoutActivity;
import com.qualaro.robin.activity.HomeActivity;
import com.qualaro.robin.kotlin.adapters.ChatAdapter;
import com.thefringedpineapple.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import testing.Backend;

/** The shopper's live sale (G1 to G4): the store's live session "live-101" on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LiveAudienceTest {
    /**
     * The store and live ids joined; every live_video_info and live_video_chats path in these
     * tests starts with it.
     */
    private static final String SESSION = "fringedpineapple/live-101";
    private AgoraLiveAudienceActivity live;

    @Before
    public void setUp() throws Exception {
        Robolectric.buildActivity(HomeActivity.class, Backend.launch()).setup();
        AutoLoginResult pat = new AutoLoginResult();
        pat.id = "pat.1";
        pat.email = "pat@example.com";
        pat.name = "Pat Doe";
        // currentUser is static, so it must be set before the live screen is built below. Tests
        // that change it later affect only screens built afterwards.
        AutoLoginResult.currentUser = pat;
        new CartManager(null).getItems().clear();
        live = Robolectric.buildActivity(AgoraLiveAudienceActivity.class).setup().get();
        // Waits for the first chat page and a non-empty viewer count, so every test starts from a
        // loaded screen.
        Backend.runUntil(() -> chat() != null && chat().getItemCount() > 0 && text(R.id.tvViewerCount).length() > 0);
    }

    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    private ChatAdapter chat() {
        return (ChatAdapter) ((RecyclerView) live.findViewById(R.id.rvLiveVideoChat)).getAdapter();
    }

    private static DatabaseReference tree(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /**
     * Lays the list out at 1000 by 5000 so rows get view holders. A position beyond what fits
     * still yields null.
     */
    private RecyclerView.ViewHolder row(int listId, int position) {
        RecyclerView list = live.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * One down, one move to the midpoint and one up within 20 ms, so the gesture is quick and its
     * direction runs from the start point to the end point.
     */
    private void fling(float fromX, float fromY, float toX, float toY) {
        View video = live.findViewById(R.id.flHostVideo);
        long now = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** G1: the host's video and the product pages; options picked, added, listed, deleted, bought. */
    @Test
    public void theShopperPicksOptionsAddsToCartDeletesAndBuys() throws Exception {
        ViewGroup host = live.findViewById(R.id.flHostVideo);
        assertTrue(host.getChildAt(0) instanceof SurfaceView);
        // The pager holds one page per live product, three here.
        assertEquals(3, ((ViewPager) live.findViewById(R.id.vpLiveVideoProducts)).getAdapter().getCount());

        live.findViewById(R.id.btnLiveVideoProducts).performClick();
        // The first product's button in the product list opens the options panel for that product.
        row(R.id.llLiveVideoProductList, 0).itemView.findViewById(R.id.tvAddCartOrBuyNow).performClick();
        assertEquals("Golden Pineapple", text(R.id.tvLiveVideoOptionsProduct));
        View single = row(R.id.rvLiveVideoLastOption, 0).itemView;
        assertEquals("12 left", ((TextView) single.findViewById(R.id.tvOptionQuantity)).getText().toString());
        // Selling price, retail price and discount: (7.50 - 6.00) / 7.50 gives 20% off.
        assertEquals("$6.00  $7.50  20% OFF", text(R.id.tvLiveVideoOptionPrice));
        live.findViewById(R.id.btnLiveVideoAddToCart).performClick();
        assertEquals("In your cart", text(R.id.btnLiveVideoAddToCart));
        // The cart label counts lines, so a second product makes it Cart (2).
        assertEquals("Cart (1)", text(R.id.btnLiveVideoCart));
        live.findViewById(R.id.btnLiveVideoProducts).performClick();
        row(R.id.llLiveVideoProductList, 1).itemView.findViewById(R.id.tvAddCartOrBuyNow).performClick();
        live.findViewById(R.id.btnLiveVideoAddToCart).performClick();
        assertEquals("Cart (2)", text(R.id.btnLiveVideoCart));

        live.findViewById(R.id.btnLiveVideoCart).performClick();
        View line = row(R.id.rvLiveVideoCartList, 0).itemView;
        assertEquals("Small / Single", ((TextView) line.findViewById(R.id.tvOptionTitle)).getText().toString());
        line.findViewById(R.id.imgLiveVideoCartDelete).performClick();
        row(R.id.rvLiveVideoCartList, 1).itemView.findViewById(R.id.imgLiveVideoCartDelete).performClick();
        // The deletes finish asynchronously, so the test waits for the count to reach zero.
        Backend.runUntil(() -> text(R.id.btnLiveVideoCart).equals("Cart (0)"));
        assertEquals("Cart (0)", text(R.id.btnLiveVideoCart));

        // The panel still shows the second product, so this re-adds it before Buy Now starts
        // CheckoutActivity.
        live.findViewById(R.id.btnLiveVideoAddToCart).performClick();
        live.findViewById(R.id.btnLiveVideoBuyNow).performClick();
        assertEquals(CheckoutActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    /** G2: the newest 15, the older ones once scrolled to the top (none twice, even after a post), own and others' rows. */
    @Test
    public void chatShowsTheNewestPagesBackAndPosts() throws Exception {
        // The first load shows only the newest 15 comments.
        assertEquals(15, chat().getItemCount());
        RecyclerView list = live.findViewById(R.id.rvLiveVideoChat);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 600);
        // The leading number of the count label is the total number of comments in the session.
        int all = Integer.parseInt(text(R.id.tvChatCount).split(" ")[0]);
        // Scrolling to the top loads older pages until every comment is shown.
        list.scrollBy(0, -100000);
        Backend.runUntil(() -> chat().getItemCount() == all);
        assertEquals(all, chat().getItemCount());

        ((TextView) live.findViewById(R.id.etLiveVideoComment)).setText("Is it ripe?");
        // Sending clears the input and adds one comment to both the list and the count.
        live.findViewById(R.id.btnLiveVideoSend).performClick();
        Backend.runUntil(() -> chat().getItemCount() == all + 1);
        assertEquals((all + 1) + " comments", text(R.id.tvChatCount));
        assertEquals("", text(R.id.etLiveVideoComment));
        // Scrolling down and back up after the post must load no comment a second time.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -100000);
        shadowOf(Looper.getMainLooper()).idle();

        Set<String> seen = new HashSet<>();
        // A very tall layout gives every row a view holder, so the loop can read each one.
        list.layout(0, 0, 1000, 100000);
        assertEquals(all + 1, chat().getItemCount());
        for (int i = 0; i < chat().getItemCount(); i++) {
            View bubble = list.findViewHolderForAdapterPosition(i).itemView;
            boolean own = bubble.findViewById(R.id.llOwnChatView).getVisibility() == View.VISIBLE;
            String message = ((TextView) bubble.findViewById(own ? R.id.tvOwnMessage : R.id.tvOtherMessage)).getText().toString();
            // Each message text may appear once; own posts show in the own bubble and others'
            // posts in the other bubble.
            assertTrue(message, seen.add(message));
            if (message.equals("Is it ripe?")) assertTrue(own);
            if (message.equals("Bye everyone!")) assertTrue(!own);
        }
    }

    /** G3: the host's current product followed, stock changes shown. */
    @Test
    public void currentProductAndStockFollowTheLiveData() throws Exception {
        // current_index is the host's chosen page; writing it moves the shopper's pager.
        tree("live_video_info/" + SESSION + "/current_index").setValue(2);
        ViewPager pages = live.findViewById(R.id.vpLiveVideoProducts);
        Backend.runUntil(() -> pages.getCurrentItem() == 2);
        assertEquals(2, pages.getCurrentItem());
        // Set back to 0 so the rest of the test works on the first product.
        tree("live_video_info/" + SESSION + "/current_index").setValue(0);

        live.findViewById(R.id.btnLiveVideoProducts).performClick();
        row(R.id.llLiveVideoProductList, 0).itemView.findViewById(R.id.tvAddCartOrBuyNow).performClick();
        // Stock of the first product's first variant, the one the panel shows after it opens.
        DatabaseReference stock = tree("live_video_info/" + SESSION + "/products/0/variants/0/inventory_quantity");
        // Stock 0 turns the add button into Sold out and the row into 0 left; restoring 12 brings
        // back Add to cart.
        stock.setValue(0);
        Backend.runUntil(() -> text(R.id.btnLiveVideoAddToCart).equals("Sold out"));
        assertEquals("Sold out", text(R.id.btnLiveVideoAddToCart));
        assertEquals("0 left", ((TextView) row(R.id.rvLiveVideoLastOption, 0).itemView.findViewById(R.id.tvOptionQuantity)).getText().toString());
        stock.setValue(12);
        Backend.runUntil(() -> text(R.id.btnLiveVideoAddToCart).equals("Add to cart"));
        assertEquals("Add to cart", text(R.id.btnLiveVideoAddToCart));
    }

    /** G3: the store's real-time count counts a shopper who comes, and no longer one who leaves. */
    @Test
    public void theRealTimeCountFollowsShoppersComingAndLeaving() throws Exception {
        // Only the user signed in at setUp is counted so far.
        Backend.runUntil(() -> text(R.id.tvViewerCount).equals("1 watching"));
        AutoLoginResult ann = new AutoLoginResult();
        ann.id = "ann.2";
        ann.email = "ann@example.com";
        // A second signed-in user opening the screen raises the count to 2. Destroying that screen
        // takes it back to 1.
        AutoLoginResult.currentUser = ann;
        ActivityController<AgoraLiveAudienceActivity> second = Robolectric.buildActivity(AgoraLiveAudienceActivity.class).setup();
        Backend.runUntil(() -> text(R.id.tvViewerCount).equals("2 watching"));
        assertEquals("2 watching", text(R.id.tvViewerCount));
        second.pause().stop().destroy();
        Backend.runUntil(() -> text(R.id.tvViewerCount).equals("1 watching"));
        assertEquals("1 watching", text(R.id.tvViewerCount));
    }

    /** G1: a guest watches without being counted, and without a fault. */
    @Test
    public void aGuestWatchesUncounted() throws Exception {
        // With no signed-in user, the guest's screen must not add a viewer. Closing it must not
        // log a NullPointerException under the MyApplication tag.
        AutoLoginResult.currentUser = null;
        ActivityController<AgoraLiveAudienceActivity> guest = Robolectric.buildActivity(AgoraLiveAudienceActivity.class).setup();
        TextView count = guest.get().findViewById(R.id.tvViewerCount);
        Backend.runUntil(() -> count.length() > 0);
        guest.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 watching", count.getText().toString());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyApplication")) {
            assertFalse(String.valueOf(item.throwable), item.throwable instanceof NullPointerException);
        }
    }

    /**
     * G1: the options panel keeps the shopper's choice through an add, a change of stock and a
     * delete, and shows the chosen variant's price, stock and whether it is in the cart; opened
     * again from the card, it shows the first values' variant.
     */
    @Test
    public void theChosenOptionsStayThroughAnAddAStockChangeAndADelete() throws Exception {
        live.findViewById(R.id.btnLiveVideoProducts).performClick();
        row(R.id.llLiveVideoProductList, 0).itemView.findViewById(R.id.tvAddCartOrBuyNow).performClick();
        // The first option group's value list, laid out by hand so its second value has a view
        // holder.
        RecyclerView sizes = row(R.id.rvLiveVideoOptionGroups, 0).itemView.findViewById(R.id.rvOptionValues);
        sizes.measure(0, 0);
        sizes.layout(0, 0, 1000, 200);
        // Choosing the second value of the first group and the second row of the last option
        // selects the variant priced at $48.00, shown without a discount.
        sizes.findViewHolderForAdapterPosition(1).itemView.performClick();
        row(R.id.rvLiveVideoLastOption, 1).itemView.performClick();
        assertEquals("$48.00", text(R.id.tvLiveVideoOptionPrice));
        live.findViewById(R.id.btnLiveVideoAddToCart).performClick();
        assertEquals("In your cart", text(R.id.btnLiveVideoAddToCart));
        assertEquals("$48.00", text(R.id.tvLiveVideoOptionPrice));

        // The test expects that choice to be the variant at index 2, whose stock shows on row 1 as
        // 3 left. The in-cart label stays.
        tree("live_video_info/" + SESSION + "/products/0/variants/2/inventory_quantity").setValue(3);
        Backend.runUntil(() -> ((TextView) row(R.id.rvLiveVideoLastOption, 1).itemView.findViewById(R.id.tvOptionQuantity)).getText().toString().equals("3 left"));
        assertEquals("In your cart", text(R.id.btnLiveVideoAddToCart));

        live.findViewById(R.id.btnLiveVideoCart).performClick();
        row(R.id.rvLiveVideoCartList, 0).itemView.findViewById(R.id.imgLiveVideoCartDelete).performClick();
        // After the line is deleted, the button reverts while the chosen variant and its price
        // stay.
        Backend.runUntil(() -> text(R.id.btnLiveVideoAddToCart).equals("Add to cart"));
        assertEquals("$48.00", text(R.id.tvLiveVideoOptionPrice));

        // Opened again from the product card, the panel goes back to the variant of the first
        // values.
        live.findViewById(R.id.btnLiveVideoProducts).performClick();
        row(R.id.llLiveVideoProductList, 0).itemView.findViewById(R.id.tvAddCartOrBuyNow).performClick();
        assertEquals("$6.00  $7.50  20% OFF", text(R.id.tvLiveVideoOptionPrice));
        assertEquals("Add to cart", text(R.id.btnLiveVideoAddToCart));
    }

    /** G1: a product page's add to cart gives a line of its own, and none without every option chosen. */
    @Test
    public void aProductPageAddsALineOfItsOwnWithEveryOptionChosen() throws Exception {
        ViewPager pages = live.findViewById(R.id.vpLiveVideoProducts);
        // The first page's buy-now control adds one cart line.
        pages.getChildAt(0).findViewById(R.id.buy_now_text).performClick();
        List<Product> cart = new CartManager(null).getItems();
        assertEquals(1, cart.size());
        pages.measure(0, 0);
        pages.layout(0, 0, 1000, 1500);
        RecyclerView options = pages.getChildAt(0).findViewById(R.id.variants_listview);
        options.measure(0, 0);
        options.layout(0, 0, 1000, 500);
        // The second child of the first option row holds the value views, with Large second.
        ViewGroup sizes = (ViewGroup) ((ViewGroup) options.findViewHolderForAdapterPosition(0).itemView).getChildAt(1);
        assertEquals("Large", ((TextView) sizes.getChildAt(1)).getText().toString());
        sizes.getChildAt(1).performClick();
        // Choosing Large on the page afterwards leaves the existing line's option title unchanged.
        assertEquals("Small / Single", cart.get(0).optionTitle);

        // A product with one required option and nothing chosen must be refused, showing Select
        // options, with the cart still at one line.
        Product unchosen = new Product();
        ProductOption size = new ProductOption();
        size.setRequired(true);
        unchosen.getOptions().add(size);
        live.addToCart(unchosen, size, 0);
        assertEquals("Select options", Backend.message());
        assertEquals(1, cart.size());
    }

    /** G4: swiping down hides the comments and a new one makes the dot blink; up shows them; sideways turns pages. */
    @Test
    public void swipesHideAndShowTheCommentsAndTurnPages() throws Exception {
        View comments = live.findViewById(R.id.clLiveVideoComments);
        // A downward swipe hides the comments. A comment pushed while they are hidden shows the
        // blink dot.
        fling(300, 100, 300, 900);
        assertEquals(View.INVISIBLE, comments.getVisibility());
        tree("live_video_chats/" + SESSION + "/comments").push()
                .setValue(new ChatMessage("", "sam@example.com", "Sam", "Still here?", "Customer", System.currentTimeMillis()));
        Backend.runUntil(() -> live.findViewById(R.id.viewCommentBlink).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, live.findViewById(R.id.viewCommentBlink).getVisibility());
        // An upward swipe shows the comments again and hides the dot.
        fling(300, 900, 300, 100);
        assertEquals(View.VISIBLE, comments.getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.viewCommentBlink).getVisibility());

        ViewPager pages = live.findViewById(R.id.vpLiveVideoProducts);
        // A right-to-left swipe turns to the next product page.
        fling(900, 500, 100, 500);
        assertEquals(1, pages.getCurrentItem());
    }
}
