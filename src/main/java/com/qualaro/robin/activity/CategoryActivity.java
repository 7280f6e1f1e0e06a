/*
 * Fetches the store's categories and shows them as a two-level tree. Each top category is a parent
 * node and each of its "children" entries is a leaf. Tapping a leaf opens ProductListActivity with
 * that child's collection_id and title. A failed request only shows the error text.
 */
package com.qualaro.robin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.config.AppConfig;
import app.network.ApiCallback;
import app.network.StoreApi;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.qualaro.utils.Localization;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.treeview.TreeChildRenderer;
import com.qualaro.widget.treeview.TreeParentRenderer;
import com.thefringedpineapple.R;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The store's categories as a tree: a category opens to show its sub-categories, and a
 * sub-category opens its collection's products.
 */
public class CategoryActivity extends LocalizationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        StringUtils.setActionBarTitle(this, getString(R.string.title_categories));
        StoreApi.fetchJson(AppConfig.BASE_API_URL + "/v1/categories?appid=" + AppConfig.APP_ID, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                // A response without a "categories" array arrives as null, and show then builds an
                // empty tree.
                show(answer.optJSONArray("categories"));
            }

            @Override
            public void onError(String error) {
                StringUtils.showMessage(CategoryActivity.this, error);
            }
        });
    }

    private void show(JSONArray categories) {
        TreeNode root = TreeNode.root();
        // The null check in the loop condition turns a missing array into zero iterations.
        for (int i = 0; categories != null && i < categories.length(); i++) {
            JSONObject category = categories.optJSONObject(i);
            TreeNode parent = new TreeNode(new TreeParentRenderer.ParentItem(category.optString("title"), category.optString("image")))
                    .setViewHolder(new TreeParentRenderer(this));
            JSONArray children = category.optJSONArray("children");
            // A category without "children" becomes a parent with no leaves.
            for (int j = 0; children != null && j < children.length(); j++) {
                JSONObject child = children.optJSONObject(j);
                TreeNode leaf = new TreeNode(new TreeChildRenderer.ChildItem(child.optString("title"), child.optString("image")))
                        .setViewHolder(new TreeChildRenderer(this));
                // Only leaves are clickable. Tapping a parent just expands or collapses it.
                leaf.setClickListener((node, value) -> startActivity(new Intent(this, ProductListActivity.class)
                        .putExtra("collection_id", child.optString("collection_id")).putExtra("title", child.optString("title"))));
                parent.addChild(leaf);
            }
            root.addChild(parent);
        }
        FrameLayout container = findViewById(R.id.category_tree);
        // Old views are cleared, so showing the tree again replaces it rather than stacking a
        // second one.
        container.removeAllViews();
        container.addView(new AndroidTreeView(this, root).getView());
    }
}
