/*
 * Lists blog articles fetched as JSON and opens a chosen article's HTML in HTMLActivity. onCreate
 * reads the blog id and custom CSS from the addon config, wires the row click handler and then
 * calls fetchArticles. That method picks the request from the launching intent: an article handle
 * fetches and opens the first matching article and then finishes, a blog handle lists that blog,
 * and otherwise the configured blog id is listed. Both fetch paths turn each entry of the
 * "articles" array into an Article, using the image constructor when an "image" object is present.
 * wrapHtml turns an article body into a full page with the CSS before it is passed on.
 */
package com.qualaro.robin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.config.AppConfig;
import app.ui.adapter.BlogListAdapter;
import app.network.ApiCallback;
import app.network.StoreApi;

import com.akexorcist.localizationactivity.ui.LocalizationActivity;
import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.utils.Localization;
import com.qualaro.utils.StringUtils;
import com.qualaro.widget.other.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlogListActivity extends LocalizationActivity {
    private BlogListAdapter adapter;
    private ListView listView;
    /**
     * Filled by loadBlogList and read by the click handler by position, so it must keep the same
     * order as the adapter's rows.
     */
    private List<Article> articles;
    /**
     * Stays empty when the config has no blog entry; it is copied into each Article and used in
     * the default list URL.
     */
    private String blogId = "";
    /**
     * An empty value makes wrapHtml substitute its built-in style block.
     */
    private String customCss = "";
    /**
     * Only showProgress creates and shows this dialog, and only loadBlogList calls showProgress.
     */
    private AlertDialog progressDialog;
    /**
     * Parses into a local list separate from the field. If the response has no articles nothing
     * opens and this screen stays. Parse errors are logged, and a network error does nothing.
     */
    private void openArticle(String apiUrl){
        StoreApi.fetchJson(apiUrl, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject infoObject) {

                try {
                    List<Article> articles = new ArrayList<>();
                    JSONArray array = infoObject.getJSONArray("articles");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String id = object.getString("id");
                        String title = object.getString("title");
                        String tags = object.getString("created_at");
                        String description = object.getString("body_html");
                        String author = object.getString("author");

                        // A missing src, width or height throws, and the catch below then abandons
                        // the whole response.
                        if(array.getJSONObject(i).has("image")){
                            JSONObject image = array.getJSONObject(i).getJSONObject("image");
                            String url = image.getString("src");
                            int imageWidth = image.getInt("width");
                            int imageHeight = image.getInt("height");
                            articles.add(new Article(id, title, tags, description, blogId,author, url, imageWidth, imageHeight));
                        } else
                            articles.add(new Article(id, title, tags, description, blogId, author));

                    }

                    if(articles.size()>0){
                        Intent intent = new Intent(BlogListActivity.this, HTMLActivity.class);
                        intent.putExtra("html", wrapHtml(articles.get(0).getBody_html()));
                        intent.putExtra("title", articles.get(0).getTitle());
                        startActivity(intent);
                        // finish removes this screen, so going back from the article skips the
                        // list.
                        dismissProgress();
                        finish();
                    }
                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {



            }
        });

    }

    private void fetchArticles() {
        String apiUrl = "";

        try {
            apiUrl = AppConfig.BASE_API_URL + "/fetch_shopify_article?appid=" + AppConfig.APP_ID + "&blogId=" + blogId;
            Intent intent = getIntent();
            if(intent!=null) {
                if(intent.getStringExtra("article_handle")!=null) {
                    // A handle that is present but empty opens nothing, and blog_handle is then
                    // not checked because of the else-if.
                    if(intent.getStringExtra("article_handle").length()>0) {
                        openArticle(AppConfig.BASE_API_URL + "/fetch_shopify_article?appid=" + AppConfig.APP_ID+"&handle="+intent.getStringExtra("article_handle"));
                    }
                } else if(intent.getStringExtra("blog_handle")!=null && intent.getStringExtra("blog_handle").length()>0){
                    apiUrl = AppConfig.BASE_API_URL + "/fetch_shopify_article?appid=" + AppConfig.APP_ID+"&blog_handle="+intent.getStringExtra("blog_handle");
                }
            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        } finally {
            // Runs even after an exception. After an article handle, apiUrl still holds the
            // blog-id URL, so the list is loaded as well.
            if (apiUrl.length() > 0) {
                loadBlogList(apiUrl);
            }
        }
    }

    private void loadBlogList(String apiUrl) {

        showProgress();

        StoreApi.fetchJson(apiUrl, new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject infoObject) {
                // Dismissed before parsing so the spinner disappears even if parsing fails.
                dismissProgress();
                try {
                    JSONArray array = infoObject.getJSONArray("articles");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String id = object.getString("id");
                        String title = object.getString("title");
                        String tags = object.getString("created_at");
                        String description = object.getString("body_html");
                        String author = object.getString("author");

                        if(array.getJSONObject(i).has("image")){
                            JSONObject image = array.getJSONObject(i).getJSONObject("image");
                            String url = image.getString("src");
                            int imageWidth = image.getInt("width");
                            int imageHeight = image.getInt("height");
                            // Appends to the shared field, so rows from this response follow any
                            // already held.
                            articles.add(new Article(id, title, tags, description, blogId,author, url,imageWidth,imageHeight));
                        } else if (!array.getJSONObject(i).has("image")) {
                            articles.add(new Article(id, title, tags, description, blogId, author));
                        }

                    }

                    adapter = new BlogListAdapter(BlogListActivity.this, articles);
                    listView.setAdapter(adapter);
                    adapter.setArticles(articles);

                } catch (Exception e) {
                    MyApplicationKt.logException(e, false);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String result) {
                dismissProgress();

                // The positive button closes the screen; the negative one leaves the empty list
                // showing.
                MessageDialog errorDialog = new MessageDialog();
                errorDialog.show(BlogListActivity.this, getResources().getString(R.string.title_message_text), getResources().getString(R.string.blog_error_message));
                errorDialog.setListener(new MessageDialog.DialogListener() {
                    @Override
                    public void onPositive() {
                        finish();
                    }

                    @Override
                    public void onNegative() {

                    }
                });


            }
        });
    }

    private String wrapHtml(String html) {
        if(customCss.length()==0)
            customCss = "<style>div,img,iframe,ul,li,p,body,table{max-width:100% !important; font-size:15px;} div{margin-bottom: 20px; padding-left: 20px; padding-right: 20px;}p{margin-bottom:20px; padding:0px;}div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}div > div > div > div{margin-bottom: 20px; padding-left: 0px; padding-right: 0px;}</style>";
        String finalHtml = "<!doctype html>" + "<html>" + "<head>" + "<meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />" + customCss
                + "</head>" + "<body>" +  html + "</body>" + "</html>";
        finalHtml = finalHtml.replaceAll("\"//cdn.shopify", "\"https://cdn.shopify");
        finalHtml = finalHtml.replaceAll("src=\"//", "src=\"https://");
        return finalHtml;
    }

    private void dismissProgress(){
        try {
            if(progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        } catch (Exception e){
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }
    }

    private void showProgress(){
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.template_progress_popup, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setView(layout);
            // Back and outside taps cannot close it, so only dismissProgress removes it.
            builder.setCancelable(false);
            progressDialog = builder.create();
            progressDialog.show();
        } catch (Exception e){
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setDefaultLanguage(Localization.getLanguageCode());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_list);

        listView = (ListView) findViewById(R.id.blog_listview);

        // Created before fetchArticles because loadBlogList appends to it.
        articles = new ArrayList<Article>();

        try{
            // getString throws on a missing key, which is caught here. In that case blogId may
            // already be set while customCss stays empty.
            if(AppConfig.addonConfigJson.has("blog")){
                JSONObject BlogJsonObjcet = AppConfig.addonConfigJson.getJSONObject("blog");
                blogId = BlogJsonObjcet.getString("blog_id");
                customCss = BlogJsonObjcet.getString("custom_article_css");

            }
        } catch (Exception e){
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // An article with an empty body opens nothing and switches the list's clickable flag
            // off.
            if(articles.get(position).getBody_html().isEmpty())
                listView.setClickable(false);
            else {
                Intent intent = new Intent(this, HTMLActivity.class);
                intent.putExtra("html", wrapHtml(articles.get(position).getBody_html()));
                intent.putExtra("title", articles.get(position).getTitle());
                startActivity(intent);
            }
        });

        fetchArticles();

        StringUtils.setActionBarTitle(this, getResources().getString(R.string.title_blog_activity));
    }

}
