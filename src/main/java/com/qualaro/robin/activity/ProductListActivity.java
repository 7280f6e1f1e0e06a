/*
 * Loads product pages by collection, vendor, handle or search query on a single background thread
 * and appends them to a text list, with the next page's cursor kept for "load more". The sort
 * spinner and the filter values both clear the list and load again from the first page, sending
 * the chosen sort and the chosen filter values. The filters are read once, from the first answer
 * that has any, and the filter panel shows the values of one filter at a time.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import app.config.Product;
import app.config.ProductFilter;
import app.network.ShopifyProductParser;
import app.network.StoreApi;
import app.ui.adapter.FilterTitleAdapter;
import app.ui.adapter.FilterValueAdapter;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.utils.Localization;
import com.qualaro.utils.PriceFormatter;
import com.qualaro.utils.StringUtils;
import com.thefringedpineapple.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The products of a collection ("collection_id"), a vendor ("vendor"), a deep-link handle
 * ("handle") or a search ("query"), in the chosen order, narrowed by the chosen filter values, a
 * page at a time; a tap opens the product.
 */
public class ProductListActivity extends LocalizationActivity {
    /**
     * Indexed by the sort spinner's position, so it must keep the order of R.array.sort_titles;
     * the empty string means the default order.
     */
    private static final String[] SORTS = {"", "price_asc", "price_desc", "title"};
    /**
     * Static and single-threaded, so loads from every instance run one at a time, in the order
     * they were asked for.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /**
     * products and rows stay parallel: index i of rows is the label of products.get(i), which lets
     * a tap map its position to a product.
     */
    private final List<Product> products = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String sort = "";
    /**
     * The next page's cursor; the empty string asks for the first page and, after an answer, means
     * there are no more pages.
     */
    private String cursor = "";
    /** The list's filters, from its first page, with the shopper's choices. */
    private final List<ProductFilter> filters = new ArrayList<>();
    /**
     * Index into filters of the filter whose values are on show; choices made in the value list
     * are written to this filter.
     */
    private int shownFilter = 0;
    private FilterTitleAdapter filterTitles;
    private FilterValueAdapter filterValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        String title = getIntent().getStringExtra("title");
        StringUtils.setActionBarTitle(this, title != null ? title : getString(R.string.title_products));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ListView list = findViewById(R.id.product_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, ProductDetailsActivity.class).putExtra("product_id", products.get(position).productID)));
        Spinner sorting = findViewById(R.id.sort_spinner);
        sorting.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.sort_titles)));
        sorting.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android reports the initial selection, position 0, whose sort equals the
                // starting ""; the empty-rows test is what makes that first report start the first
                // load.
                if (!SORTS[position].equals(sort) || rows.isEmpty()) {
                    sort = SORTS[position];
                    reload();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Loading from the saved cursor appends the next page to what is already listed.
        findViewById(R.id.load_more_button).setOnClickListener(v -> load(cursor));
        filterTitles = new FilterTitleAdapter(this);
        filterTitles.setItems(filters, shownFilter);
        ListView titles = findViewById(R.id.filter_title_list);
        titles.setAdapter(filterTitles);
        titles.setOnItemClickListener((parent, view, position, id) -> showFilter(position));
        filterValues = new FilterValueAdapter(this);
        filterValues.setListener((position, checked) -> {
            // The choice is stored on the filter model before reloading, since chosenFilters reads
            // it from there.
            filters.get(shownFilter).getFilterValues().get(position).setSelected(checked);
            reload();
        });
        ((ListView) findViewById(R.id.filter_value_list)).setAdapter(filterValues);
        View panel = findViewById(R.id.filter_panel);
        findViewById(R.id.filter_button).setOnClickListener(v -> panel.setVisibility(panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    private void reload() {
        // Both lists are cleared and the adapter told before loading from "", so the new results
        // replace the old instead of following them.
        products.clear();
        rows.clear();
        adapter.notifyDataSetChanged();
        load("");
    }

    /**
     * The values of the filter at this position, prices as ranges for the "price" filter.
     */
    private void showFilter(int position) {
        shownFilter = position;
        filterTitles.setItems(filters, position);
        filterTitles.notifyDataSetChanged();
        ProductFilter filter = filters.get(position);
        // Only the filter whose alias is "price" shows its values as ranges.
        filterValues.setOptions(filter.getFilterValues(), "price".equals(filter.getFilterAlias()));
        filterValues.notifyDataSetChanged();
    }

    /**
     * The chosen values by their filter, {"vendor":["Fringe Farms"]}; "" when none is chosen.
     */
    private String chosenFilters() {
        JSONObject chosen = new JSONObject();
        try {
            for (ProductFilter filter : filters) {
                for (ProductFilter.FilterValue value : filter.getFilterValues()) {
                    if (value.isSelected()) {
                        // A filter's array is created the first time one of its values is chosen,
                        // so two chosen vendors give one "vendor" key with both aliases.
                        if (!chosen.has(filter.getFilterAlias())) {
                            chosen.put(filter.getFilterAlias(), new JSONArray());
                        }
                        chosen.getJSONArray(filter.getFilterAlias()).put(value.getAlias());
                    }
                }
            }
        } catch (JSONException e) {
            // A JSONException here is rethrown unchecked rather than ending in a partly built
            // string.
            throw new IllegalStateException(e);
        }
        // With nothing chosen, the empty string is sent instead of an empty JSON object.
        return chosen.length() == 0 ? "" : chosen.toString();
    }

    private void readFilters(JSONArray found) {
        for (int i = 0; i < found.length(); i++) {
            JSONObject item = found.optJSONObject(i);
            ProductFilter filter = new ProductFilter();
            filter.setFilterTitle(item.optString("title"));
            filter.setFilterAlias(item.optString("alias"));
            List<ProductFilter.FilterValue> values = new ArrayList<>();
            JSONArray given = item.optJSONArray("values");
            // Each value keeps its name, alias and count, and every new value starts unchosen.
            for (int j = 0; j < given.length(); j++) {
                ProductFilter.FilterValue value = new ProductFilter.FilterValue();
                value.setName(given.optJSONObject(j).optString("name"));
                value.setAlias(given.optJSONObject(j).optString("alias"));
                value.setCount(given.optJSONObject(j).optInt("count"));
                values.add(value);
            }
            filter.setFilterValues(values);
            filters.add(filter);
        }
        if (!filters.isEmpty()) {
            // The first filter's values are shown as soon as the filters arrive.
            showFilter(0);
        }
    }

    /**
     * The page that starts at the cursor, fetched off the main thread, as StoreApi's list calls
     * block.
     */
    private void load(String from) {
        Intent intent = getIntent();
        // The chosen filters are worked out on the main thread before the task is queued, so the
        // request uses the choices made when it was asked for.
        String chosen = chosenFilters();
        WORKER.execute(() -> {
            JSONObject answer;
            if (intent.hasExtra("collection_id")) {
                // Page 1 is always passed, and paging goes by the cursor instead; the intent's
                // extras are checked in this order, with a search query as the fallback.
                answer = StoreApi.fetchCollectionProducts(intent.getStringExtra("collection_id"), 1, chosen, sort, from);
            } else if (intent.hasExtra("vendor")) {
                answer = StoreApi.fetchVendorProducts(intent.getStringExtra("vendor"), 1, chosen, sort, from);
            } else if (intent.hasExtra("handle")) {
                // Handle lookups also pass the intent's "filter_params" extra along.
                answer = StoreApi.fetchProductsByHandle(intent.getStringExtra("handle"), 1, chosen, sort, from, intent.getStringExtra("filter_params"));
            } else {
                answer = StoreApi.fetchSearchResults(intent.getStringExtra("query"), 1, chosen, sort, from);
            }
            // The answer goes back to the main thread, where the lists and views are changed.
            runOnUiThread(() -> show(answer));
        });
    }

    private void show(JSONObject answer) {
        // A null answer counts as a failure: a message is shown and the rows already listed stay.
        if (answer == null) {
            StringUtils.showMessage(this, getString(R.string.generic_error_message));
            return;
        }
        for (Product product : ShopifyProductParser.parseProducts(answer)) {
            products.add(product);
            rows.add(product.getName() + "  " + PriceFormatter.formatPrice(product.getSellingPrice()));
        }
        adapter.notifyDataSetChanged();
        // optString gives "" when there is no next cursor, which hides the load-more button below.
        cursor = answer.optString("next_cursor");
        // Filters are read only while none are held, so choices survive every reload that follows.
        if (filters.isEmpty() && answer.has("filters")) {
            readFilters(answer.optJSONArray("filters"));
        }
        findViewById(R.id.load_more_button).setVisibility(cursor.isEmpty() ? View.GONE : View.VISIBLE);
        // The empty text shows only when no product has been listed at all.
        findViewById(R.id.empty_text).setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
