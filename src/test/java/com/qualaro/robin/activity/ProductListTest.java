/*
 * Checks product lists and search. A collection opened from Home's menu loads a page at a time and
 * reloads when the sort changes, and a collection link applies its own filters. A query lists its
 * matches or shows an empty view, and the search screen offers keywords. A chosen price filter
 * narrows a collection. Each test waits on a ListView's count or an item's text before asserting,
 * since the lists fill only after the backend answers.
 */
package com.qualaro.robin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import app.config.AppConfig;

import com.qualaro.utils.ActivityNavigator;
import com.thefringedpineapple.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Backend;

/** Product lists (D6) and search results (D5): a page at a time, in the chosen order. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class, Backend.launch()).setup().get();
    }

    @Test
    public void aCollectionPagesSortsAndOpensItsProducts() throws Exception {
        // Menu item 12 opens a collection that shows two products, then a third after load more,
        // after which the button is hidden.
        ActivityNavigator.navigate(home, home, HomeActivity.menuItems.get(12), "Home");
        ProductListActivity list = Backend.opened(home);
        ListView products = list.findViewById(R.id.product_list);
        Backend.runUntil(() -> products.getCount() == 2);
        list.findViewById(R.id.load_more_button).performClick();
        Backend.runUntil(() -> products.getCount() == 3);
        assertEquals(View.GONE, list.findViewById(R.id.load_more_button).getVisibility());

        ((Spinner) list.findViewById(R.id.sort_spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        Backend.runUntil(() -> products.getCount() == 2 && String.valueOf(products.getItemAtPosition(0)).startsWith("Mango"));
        // A row reads as the title, two spaces, then the price.
        assertEquals("Mango box  $18.00", products.getItemAtPosition(0));

        // Tapping the second row starts the product page with that product's id.
        products.performItemClick(null, 1, 1);
        Intent product = shadowOf(list).getNextStartedActivity();
        assertEquals("7001", product.getStringExtra("product_id"));
    }

    /** A deep link opens a collection by its handle, narrowed by the link's own filters. */
    @Test
    public void aCollectionByHandleTakesItsDeepLinkFilters() throws Exception {
        // Menu item 17 opens a collection by handle. Its filters leave two products and no further
        // page.
        ActivityNavigator.navigate(home, home, HomeActivity.menuItems.get(17), "Home");
        ProductListActivity list = Backend.opened(home);
        ListView products = list.findViewById(R.id.product_list);
        Backend.runUntil(() -> products.getCount() == 2);
        assertEquals("Mango box  $18.00", products.getItemAtPosition(1));
        assertEquals(View.GONE, list.findViewById(R.id.load_more_button).getVisibility());
    }

    @Test
    public void aSearchListsWhatMatchesOrSaysThereIsNothing() throws Exception {
        for (String query : new String[] {"coco", "durian"}) {
            Intent search = new Intent(home, ProductListActivity.class).putExtra("query", query);
            ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, search).setup().get();
            ListView products = list.findViewById(R.id.product_list);
            View empty = list.findViewById(R.id.empty_text);
            // The wait ends on either outcome, because a search with no results shows the empty
            // view and leaves the count at zero.
            Backend.runUntil(() -> products.getCount() > 0 || empty.getVisibility() == View.VISIBLE);
            assertEquals(query.equals("coco") ? 1 : 0, products.getCount());
        }
    }

    /** The search screen (D5): popular keywords, a keyword's search saved, an empty search refused. */
    @Test
    public void theSearchScreenSearchesAKeywordAndSavesIt() throws Exception {
        ActivityNavigator.navigate(home, home, HomeActivity.menuItems.get(14), "Home");
        SearchActivity search = Backend.opened(home);
        ListView keywords = search.findViewById(R.id.keyword_list);
        Backend.runUntil(() -> keywords.getAdapter() != null);
        assertEquals("mango", keywords.getAdapter().getItem(1));

        // An empty search is refused with a message.
        search.findViewById(R.id.search_button).performClick();
        assertEquals("Please enter what to search for.", Backend.message());
        // Row 0's view is passed back as the recycled view for row 1, so the subscribe icon must
        // act on the keyword at the row's new position.
        View recycled = keywords.getAdapter().getView(0, null, keywords);
        keywords.getAdapter().getView(1, recycled, keywords).findViewById(R.id.imgSubscribe).performClick();
        assertEquals("We will tell you about new products for mango.", Backend.message());

        // Tapping a keyword starts a list search for that keyword.
        keywords.performItemClick(null, 1, 1);
        assertEquals("mango", shadowOf(search).getNextStartedActivity().getStringExtra("query"));
    }

    /** Filters (D6): the list's filters under the store's titles; a chosen price range narrows the list. */
    @Test
    public void aChosenFilterValueNarrowsTheList() throws Exception {
        Intent fruit = new Intent(home, ProductListActivity.class).putExtra("collection_id", "301");
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, fruit).setup().get();
        ListView products = list.findViewById(R.id.product_list);
        ListView titles = list.findViewById(R.id.filter_title_list);
        Backend.runUntil(() -> titles.getCount() == 3);
        list.findViewById(R.id.filter_button).performClick();
        assertEquals("Price", ((TextView) titles.getAdapter().getView(2, null, titles).findViewById(R.id.filter_title)).getText().toString());
        // With the add-on config, the third title shows its configured label. With the config set
        // to null it shows the raw key. The static config is then put back so later code sees it.
        JSONObject addons = AppConfig.addonConfigJson;
        AppConfig.addonConfigJson = null;
        assertEquals("price", ((TextView) titles.getAdapter().getView(2, null, titles).findViewById(R.id.filter_title)).getText().toString());
        AppConfig.addonConfigJson = addons;

        // Opening the price title lists its values with their product counts. Checking the first
        // value narrows the list to two products, both shown on one page.
        titles.performItemClick(null, 2, 2);
        ListView values = list.findViewById(R.id.filter_value_list);
        CheckBox below = values.getAdapter().getView(0, null, values).findViewById(R.id.filter_value_checkbox);
        assertEquals("Below $10 (2)", below.getText().toString());
        below.setChecked(true);
        Backend.runUntil(() -> products.getCount() == 2 && products.getItemAtPosition(1).toString().startsWith("Coconut"));
        assertEquals("Golden Pineapple  $6.00", products.getItemAtPosition(0));
        assertEquals(View.GONE, list.findViewById(R.id.load_more_button).getVisibility());
    }
}
