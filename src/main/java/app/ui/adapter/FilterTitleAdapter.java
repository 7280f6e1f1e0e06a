/*
 * Shows product filter titles as a list in which one row, the one at selectedPosition, is
 * highlighted. setItems must be called before the list asks for a count, since items starts as
 * null. A row's title may be replaced by a label mapped in AppConfig.addonConfigJson. The
 * highlighted row takes its colours from AppConfig colour strings picked by light or dark theme,
 * while every other row uses fixed colour resources.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.AppConfig;
import app.config.ProductFilter;

import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.utils.StringUtils;

import java.util.List;

public class FilterTitleAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<ProductFilter> items;
    /**
     * Index of the highlighted row; it is 0 until setItems sets it, and a value outside the list
     * highlights no row.
     */
    private int selectedPosition = 0;
    private Context context;

    public FilterTitleAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the list and the highlight together; it does not notify the list view, so the
     * caller has to trigger a redraw.
     */
    public void setItems(List<ProductFilter> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The filter's own title, unless the addon configuration maps it to another.
        String text = items.get(position).getFilterTitle();
        if (convertView == null) {
            // Inflated only for a fresh row; a recycled row gets its holder back from the tag.
            convertView = inflater.inflate(R.layout.template_filter_title, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.filter_title);
            holder.parent = (RelativeLayout) convertView.findViewById(R.id.parent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // When addon configuration is present, the title is looked up as a key under filter, then
        // mapping. Dots are turned into _dot_ first, so a title Size.EU is looked up as
        // Size_dot_EU.
        if (AppConfig.addonConfigJson != null) {
            String filterTitle = items.get(position).getFilterTitle();
            if (filterTitle.contains(".")) filterTitle = filterTitle.replace(".", "_dot_");
            try{
                text = AppConfig.addonConfigJson.getJSONObject("filter").getJSONObject("mapping").getString(filterTitle);
            }catch (Exception e){
                // A missing filter or mapping object, or no key for this title, falls back to the
                // raw title and passes the error to logException.
                text = items.get(position).getFilterTitle();
                MyApplicationKt.logException(e,false);
            }
        }
        holder.title.setText(text);
        // Each branch sets both the background and the text colour because rows are recycled: a
        // row that was highlighted has to be reset when it is reused for another position.
        if (position == selectedPosition) {
            // In a light theme the highlight uses the toolbar content colour as background with
            // toolbar-coloured text; otherwise it uses the primary colour as background with text
            // in the toolbar content colour.
            if (StringUtils.isLightTheme()) {
                holder.parent.setBackgroundColor(Color.parseColor(AppConfig.TOOLBAR_CONTENT_COLOR));
                holder.title.setTextColor(Color.parseColor(AppConfig.TOOLBAR_COLOR));
            } else {
                holder.parent.setBackgroundColor(Color.parseColor(AppConfig.PRIMARY_COLOR));
                holder.title.setTextColor(Color.parseColor(AppConfig.TOOLBAR_CONTENT_COLOR));
            }
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.content_text));
            holder.parent.setBackgroundColor(context.getResources().getColor(R.color.almost_white_color));
        }

        return convertView;
    }

    /**
     * Caches the row's title and background views for reuse.
     */
    static class ViewHolder {
        TextView title;
        RelativeLayout parent;
    }

}
