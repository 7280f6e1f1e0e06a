/*
 * Feeds a list view with one row per Article: the title, a line of the author and the article's
 * tags joined by a middle dot, and the article's image loaded through ImageLoader when it has an
 * image URL. setArticles swaps the whole list and redraws the rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.robin.activity.Article;
import com.qualaro.utils.ImageLoader;
import com.thefringedpineapple.R;

import java.util.List;

/**
 * Blog article rows: the image, the title, and the author with the date.
 */
public class BlogListAdapter extends BaseAdapter {
    private final Context context;
    private List<Article> articles;

    public BlogListAdapter(Context context, List<Article> articles) {
        this.context = context;
        this.articles = articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        // A row handed back by the list is reused rather than inflated again.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.template_blog_row, parent, false);
        }
        Article article = articles.get(position);
        ((TextView) row.findViewById(R.id.blog_title)).setText(article.getTitle());
        ((TextView) row.findViewById(R.id.blog_author)).setText(article.getAuthor() + " · " + article.getTags());
        ImageView image = row.findViewById(R.id.blog_image);
        // Visibility is set both ways on every bind because a reused row may still be hidden from
        // an article without an image; an empty URL hides the image and skips the load.
        image.setVisibility(article.getImageUrl().isEmpty() ? View.GONE : View.VISIBLE);
        if (!article.getImageUrl().isEmpty()) {
            ImageLoader.with(context).load(article.getImageUrl()).into(image);
        }
        return row;
    }
}
