package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import app.config.Product;
import app.network.ProductParser2;
import app.network.StoreApi;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.utils.Localization;
import com.qualaro.utils.PriceFormatter;
import com.qualaro.utils.StringUtils;
import com.thefringedpineapple.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The products of a collection ("collection_id"), a vendor ("vendor"), a deep-link handle
 * ("handle") or a search ("query"), in the chosen order, a page at a time; a tap opens the product.
 */
public class ProductListActivity extends LocalizationActivity {
    private static final String[] SORTS = {"", "price_asc", "price_desc", "title"};
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final List<Product> products = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String sort = "";
    private String cursor = "";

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
                if (!SORTS[position].equals(sort) || rows.isEmpty()) {
                    sort = SORTS[position];
                    products.clear();
                    rows.clear();
                    load("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.load_more_button).setOnClickListener(v -> load(cursor));
    }

    /**
     * The page that starts at the cursor, fetched off the main thread, as StoreApi's list calls
     * block.
     */
    private void load(String from) {
        Intent intent = getIntent();
        WORKER.execute(() -> {
            JSONObject answer;
            if (intent.hasExtra("collection_id")) {
                answer = StoreApi.fetchCollectionProducts(intent.getStringExtra("collection_id"), 1, "", sort, from);
            } else if (intent.hasExtra("vendor")) {
                answer = StoreApi.fetchVendorProducts(intent.getStringExtra("vendor"), 1, "", sort, from);
            } else if (intent.hasExtra("handle")) {
                answer = StoreApi.fetchProductsByHandle(intent.getStringExtra("handle"), 1, "", sort, from, intent.getStringExtra("filter_params"));
            } else {
                answer = StoreApi.fetchSearchResults(intent.getStringExtra("query"), 1, "", sort, from);
            }
            runOnUiThread(() -> show(answer));
        });
    }

    private void show(JSONObject answer) {
        if (answer == null) {
            StringUtils.showMessage(this, getString(R.string.generic_error_message));
            return;
        }
        for (Product product : ProductParser2.parseProducts(answer)) {
            products.add(product);
            rows.add(product.getName() + "  " + PriceFormatter.formatPrice(product.getSellingPrice()));
        }
        adapter.notifyDataSetChanged();
        cursor = answer.optString("next_cursor");
        findViewById(R.id.load_more_button).setVisibility(cursor.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.empty_text).setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
