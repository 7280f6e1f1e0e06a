/*
 * Drives the search screen. The button searches the trimmed text in the field, and a tapped
 * keyword row searches that keyword; both open ProductListActivity with the query as the extra and
 * as the title. Popular keywords are fetched on a background thread each time the view is created,
 * and the list gets its adapter only when they arrive. subscribeSearch posts a saved search with
 * the signed-in user's e-mail, or the stored customer e-mail when nobody is signed in.
 */
package com.qualaro.robin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import app.config.AppConfig;
import app.config.AutoLoginResult;
import app.network.ApiCallback;
import app.network.StoreApi;
import app.ui.adapter.KeywordAdapter;

import com.qualaro.robin.activity.ProductListActivity;
import com.qualaro.robin.kotlin.app.storage.prefs.PreferenceStore;
import com.qualaro.utils.StringUtils;
import com.thefringedpineapple.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The search: a text or one of the store's popular keywords leads to the matching products; a
 * keyword's bell saves the search, so that the shopper hears of new matches.
 */
public class SearchFragment extends SuperFragment {
    private KeywordAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        EditText field = view.findViewById(R.id.search_field);
        // Trimming turns a field of only spaces into an empty query, which search rejects.
        view.findViewById(R.id.search_button).setOnClickListener(v -> search(field.getText().toString().trim()));
        ListView keywords = view.findViewById(R.id.keyword_list);
        adapter = new KeywordAdapter(getContext(), new ArrayList<>(), this);
        // The row's item is read back from the adapter and cast to the keyword text.
        keywords.setOnItemClickListener((parent, row, position, id) -> search((String) adapter.getItem(position)));
        // The suggestions call blocks, so it runs off the main thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            JSONObject answer = StoreApi.searchProducts("", 1, "", "", "", true);
            // A null answer or an answer without "keywords" gives an empty list rather than an
            // error.
            JSONArray found = answer == null ? null : answer.optJSONArray("keywords");
            List<String> popular = new ArrayList<>();
            for (int i = 0; found != null && i < found.length(); i++) {
                popular.add(found.optString(i));
            }
            // Posting returns to the list's UI thread. Until this runs, the list has no adapter
            // and shows nothing.
            keywords.post(() -> {
                adapter.setKeywords(popular);
                keywords.setAdapter(adapter);
            });
        });
        return view;
    }

    private void search(String query) {
        // An empty query shows a prompt and opens nothing.
        if (query.isEmpty()) {
            StringUtils.showMessage(getActivity(), getString(R.string.enter_search_text));
            return;
        }
        startActivity(new Intent(getContext(), ProductListActivity.class).putExtra("query", query).putExtra("title", query));
    }

    /**
     * Saves the search on the store's backend, under the shopper's e-mail.
     */
    public void subscribeSearch(String keyword) {
        // A signed-in user's e-mail comes first; otherwise the saved preference is used, or empty
        // text when none was saved.
        String email = AutoLoginResult.getCurrentUser() != null ? AutoLoginResult.getCurrentUser().email
                : PreferenceStore.getValue("CustomerEmailPrefs", "").toString();
        JSONObject body = new JSONObject();
        try {
            // If building the body fails, the method returns silently and nothing is sent.
            body.put("appid", AppConfig.APP_ID).put("keyword", keyword).put("email", email);
        } catch (Exception e) {
            return;
        }
        // The request goes to the saved_search path under the configured API base.
        StoreApi.postWithCallback(AppConfig.BASE_API_URL + "/v1/saved_search", body, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                // The confirmation names the saved keyword.
                StringUtils.showMessage(getActivity(), getString(R.string.search_saved_message, keyword));
            }

            @Override
            public void onError(String error) {
                // The backend's error text is shown as it was received.
                StringUtils.showMessage(getActivity(), error);
            }
        });
    }
}
