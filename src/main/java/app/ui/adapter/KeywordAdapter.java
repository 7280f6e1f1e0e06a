/*
 * Shows search keywords as rows, each with an optional subscribe icon that passes its keyword to a
 * search screen. The count is fixed at five, so getView and getItem index keywords at positions 0
 * to 4. Taps on the icon go to the SearchFragment given to the constructor or, when that is null,
 * to the context treated as a SearchActivity. setKeywords swaps the list but does not notify the
 * list view, so the caller has to trigger a redraw.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;

import app.config.AppConfig;

import com.thefringedpineapple.R;
import com.qualaro.robin.activity.SearchActivity;
import com.qualaro.robin.fragment.SearchFragment;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

public class KeywordAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> keywords;
    private Context context;
    /**
     * Receiver for subscribe taps; when it is null, taps go to the context cast to SearchActivity
     * instead.
     */
    private SearchFragment fragment;

    public KeywordAdapter(Context context, List<String> keywords, SearchFragment fragment) {
        this.inflater = LayoutInflater.from(context);
        this.keywords = keywords;
        this.context = context;
        this.fragment = fragment;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    // Always shows five keyword rows
    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Object getItem(int i) {
        return keywords.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.template_keywordlist, null);
            holder = new ViewHolder();
            holder.keyText = (FontTextView) convertView.findViewById(R.id.key_text);
            holder.subscribeIcon = (AppCompatImageView) convertView.findViewById(R.id.imgSubscribe);
            // Visibility is decided once, at inflation, from AppConfig.savedSearchNotifEnabled, so
            // a later change to that flag reaches only rows inflated afterwards.
            if(AppConfig.savedSearchNotifEnabled){
                holder.subscribeIcon.setVisibility(View.VISIBLE);
            }else {
                holder.subscribeIcon.setVisibility(View.GONE);
            }
            // This click listener is bound only once per inflated row and reads the position the
            // row was last bound to from the icon's tag. keywords is read when the tap happens, so
            // setKeywords does affect it.
            holder.subscribeIcon.setOnClickListener(v -> {
                try {
                    if (fragment != null) {
                        fragment.subscribeSearch(keywords.get((int) v.getTag()));
                    } else {
                        ((SearchActivity) context).subscribeSearch(keywords.get((int) v.getTag()));
                    }
                } catch (Exception e){
                    // Any failure, such as a context that is not a SearchActivity or an index the
                    // current list lacks, is printed and the tap is otherwise ignored.
                    e.printStackTrace();
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every bind, since a recycled row may still show the keyword of
        // another position.
        holder.keyText.setText(keywords.get(position));
        // Rewritten on every bind; without it a recycled row's icon would subscribe the keyword of
        // the position it was first bound to.
        holder.subscribeIcon.setTag(position);
        return convertView;
    }

    /**
     * Caches the row's keyword text and subscribe icon for reuse.
     */
    public static class ViewHolder {
        FontTextView keyText;
        AppCompatImageView subscribeIcon;
    }

}
