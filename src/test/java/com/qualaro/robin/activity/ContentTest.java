/*
 * Opens content screens from Home's menu items or from notification-style links, and checks what
 * each one shows and which intents it starts. The screens covered are the blog list and its
 * articles, the contact page and its action rows, the notification inbox, the no-internet retry,
 * the language and currency pickers, and the shared confirm dialogs. A fresh Home is built before
 * each test. The helpers build links, read text views, and take the next started intent after
 * letting the main looper run. Menu entries are addressed by index into HomeActivity.menuItems, so
 * those indices follow the order of the launched menu.
 */
package com.qualaro.robin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.config.DynamicObject;

import com.qualaro.robin.kotlin.util.DialogUtils;
import com.qualaro.utils.ActivityNavigator;
import com.qualaro.utils.Localization;
import com.qualaro.utils.PriceFormatter;
import com.thefringedpineapple.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.Backend;

/** The content jobs (C1, C2, C4 to C6), opened from Home's menu as the shopper opens them. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, Backend.launch()).setup().get();
    }

    /**
     * Builds a link of the given type and value, reusing the type as its name, in the form
     * ActivityNavigator takes.
     */
    private static DynamicObject link(String type, String value) {
        DynamicObject link = new DynamicObject();
        link.setType(type);
        link.setValue(value);
        link.setName(type);
        return link;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs posted main-thread work first so that a start queued by a click is recorded, then takes
     * that start off the queue. Each call consumes one intent, so calls must match the clicks one
     * for one.
     */
    private static Intent started(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void blogListsTheArticlesAndOpensOne() throws Exception {
        // Menu item 3 opens the blog list. Its adapter is set only after the load, so the count is
        // read once the adapter exists.
        ActivityNavigator.navigate(home, home, HomeActivity.menuItems.get(3), "Home");
        BlogListActivity blog = Backend.opened(home);
        ListView list = blog.findViewById(R.id.blog_listview);
        Backend.runUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        // Tapping the first article starts a screen that carries the article's title and HTML body
        // as extras.
        list.performItemClick(null, 0, 0);
        Intent article = started(blog);
        assertEquals("Pineapple season is here", article.getStringExtra("title"));
        assertTrue(article.getStringExtra("html").contains("The first crates of the season"));
    }

    @Test
    public void anArticleOpensByHandleAndAnUnknownBlogShowsTheError() throws Exception {
        // An article link goes through the blog list by handle, which opens the HTML screen and
        // then finishes itself.
        ActivityNavigator.navigate(home, home, link("article", "how-we-grow"), "Notification");
        BlogListActivity byHandle = Backend.opened(home);
        HTMLActivity article = Backend.opened(byHandle);
        assertEquals("How we grow", article.getTitle().toString());
        assertTrue(byHandle.isFinishing());

        ActivityNavigator.navigate(home, home, link("blog", "no-such-blog"), "Home");
        BlogListActivity blog = Backend.opened(home);
        // The wait requires both a dialog and its message view before the text is read.
        Backend.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("We could not load the blog. Please try again.", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // Confirming the error finishes the blog screen once the looper has run the click's work.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(blog.isFinishing());
    }

    @Test
    public void contactPageShowsTheStoreAndItsActionsStartTheirIntents() throws Exception {
        ActivityNavigator.navigate(home, home, HomeActivity.menuItems.get(4), "Home");
        ContactActivity contact = Backend.opened(home);
        assertEquals("Contact us", text(contact, R.id.text_view_toolbar_title));
        assertEquals("12 Palm Road, Miami", text(contact, R.id.store_address));
        // For this store the extra call row is expected to be hidden.
        assertEquals(View.GONE, contact.findViewById(R.id.extra_call_layout).getVisibility());

        contact.findViewById(R.id.call_layout).performClick();
        assertEquals("tel:+13055550100", started(contact).getDataString());
        contact.findViewById(R.id.map_layout).performClick();
        assertEquals("geo:25.76,-80.19?q=12+Palm+Road+Miami", started(contact).getDataString());
        contact.findViewById(R.id.mail_layout).performClick();
        // The mail action starts a chooser, so the mail intent and its recipient are read from the
        // chooser's EXTRA_INTENT.
        Intent mail = started(contact).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello@fringedpineapple.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Clicks every row of the fixed contact section, then every row of the dynamic section,
        // keeping the intents in that order. The asserts below expect at least four rows: a web
        // link, the in-app browser, a share chooser and an SMS.
        List<Intent> rows = new ArrayList<>();
        for (int list : new int[] {R.id.contact_layout, R.id.dynamic_layout}) {
            ViewGroup section = contact.findViewById(list);
            for (int i = 0; i < section.getChildCount(); i++) {
                section.getChildAt(i).findViewById(R.id.contact_item_layout).performClick();
                rows.add(started(contact));
            }
        }
        assertEquals("https://instagram.example/fringedpineapple", rows.get(0).getDataString());
        assertEquals(BrowserActivity.class.getName(), rows.get(1).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, rows.get(2).getAction());
        assertEquals("sms:+13055550100", rows.get(3).getDataString());

        // With activity checking on, Robolectric throws ActivityNotFoundException when no activity
        // resolves an intent. These two clicks pass only if the contact page keeps that exception
        // from reaching the test.
        shadowOf(contact.getApplication()).checkActivities(true);
        contact.findViewById(R.id.call_layout).performClick();
        contact.findViewById(R.id.map_layout).performClick();
    }

    @Test
    public void inboxListsTheNotificationsAndATapOpensItsTargetWhoseBackIsHome() throws Exception {
        ActivityNavigator.navigate(home, home, HomeActivity.menuItems.get(5), "Home");
        NotificationActivity inbox = Backend.opened(home);
        RecyclerView list = inbox.findViewById(R.id.notification_list);
        Backend.runUntil(() -> list.getAdapter() != null);
        // The RecyclerView creates its rows only on layout, so it is measured and laid out at 360
        // by 640 before its children are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        assertEquals(3, list.getChildCount());

        String[] screens = {BrowserActivity.class.getName(), BlogListActivity.class.getName(), ContactActivity.class.getName()};
        Intent opened = null;
        // The three notifications open, in order, the browser, the blog list and the contact page.
        // The last intent is kept so that contact page can be built from it.
        for (int i = 0; i < 3; i++) {
            list.getChildAt(i).performClick();
            opened = started(inbox);
            assertEquals(screens[i], opened.getComponent().getClassName());
        }
        // The contact page opened from a notification goes back to Home.
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class, opened).setup().get();
        contact.onBackPressed();
        Intent back = started(contact);
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP is checked as one bit of the flags, so other flags may be set as well.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** Offline, the inbox offers a retry (DialogUtils' no-internet dialog), which loads it once back online. */
    @Test
    public void offlineTheInboxRetries() throws Exception {
        // The current network info is kept for restoring and then cleared, so the inbox starts
        // offline and shows its no-internet dialog.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        Dialog noInternet = ShadowDialog.getLatestDialog();

        // The network is restored before Retry is clicked. The retry must then load three
        // notifications and dismiss the dialog.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        noInternet.findViewById(R.id.llRetry).performClick();
        RecyclerView list = inbox.findViewById(R.id.notification_list);
        Backend.runUntil(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(!noInternet.isShowing());
    }

    @Test
    public void languageAndCurrencyChoicesReachTheNextScreens() throws Exception {
        // Menu items 6 and 7 open single-choice lists. Choosing the second entry of each sets the
        // language to French and the price currency to euros, and a screen built afterwards uses
        // the new language.
        ActivityNavigator.navigate(home, home, HomeActivity.menuItems.get(6), "Home");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("fr", Localization.getLanguageCode());
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        assertEquals("Contactez-nous", text(contact, R.id.text_view_toolbar_title));

        ActivityNavigator.navigate(home, home, HomeActivity.menuItems.get(7), "Home");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("€5.00", PriceFormatter.formatPrice(5f));
    }

    @Test
    public void confirmDialogRunsTheChosenSide() throws Exception {
        List<String> chosen = new ArrayList<>();
        // Kotlin function types called from Java must return Unit.INSTANCE. The confirm dialog's
        // negative button runs only the "no" action, and the titled dialog's positive button runs
        // its one action, so the list ends as no, then ok.
        DialogUtils.companion.showConfirmDialog(home, "Empty the cart?", "Yes", "No",
                () -> { chosen.add("yes"); return Unit.INSTANCE; }, () -> { chosen.add("no"); return Unit.INSTANCE; });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        DialogUtils.companion.showTitledDialog(home, "Done", "Saved", "OK", () -> { chosen.add("ok"); return Unit.INSTANCE; });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper lets any posted click handling finish before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("no", "ok"), chosen);
    }
}
