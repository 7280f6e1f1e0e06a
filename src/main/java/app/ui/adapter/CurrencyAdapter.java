/*
 * Lists every currency held in the shared static list CurrencyRegistry.currencies, each row
 * showing the currency's title and a flag image. The adapter stores no data of its own: the count,
 * the items and the row text are read from that list on each call, so the rows follow whatever the
 * list holds when the view is redrawn. Rows are recycled through a holder kept in the view's tag.
 * The flag drawable is looked up by resource name, built from the currency code.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.solnomex.CurrencyRegistry;

import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;

public class CurrencyAdapter extends BaseAdapter{

    private Context context;
    public CurrencyAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return CurrencyRegistry.currencies.size();
    }

    @Override
    public Object getItem(int position) {
        return CurrencyRegistry.currencies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched from the context on every call; only the inflated row itself is
        // reused.
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.template_multicurrency_popup, null);
            holder = new ViewHolder();
            holder.title = (FontTextView) convertView.findViewById(R.id.lang_title);
            holder.flagImage = (ImageView) convertView.findViewById(R.id.flag_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Title and flag are set on every bind, so a recycled row always shows the currency at its
        // current position.
        holder.title.setText(CurrencyRegistry.currencies.get(position).title);
        try{
            Resources res = MyApplicationKt.appContext().getResources();
            // The resource name is flag_ followed by the lower-cased code, so a code of USD looks
            // for flag_usd in the app package. If no resource has that name, getIdentifier returns
            // 0 and getDrawable throws, which ends in the catch below.
            Drawable drawable = res.getDrawable(res.getIdentifier("flag_"+ CurrencyRegistry.currencies.get(position).code.toLowerCase(), "drawable",
                    MyApplicationKt.appContext().getPackageName()));
            // The flag is made visible again here because a recycled row may have had it hidden
            // for another currency.
            if(drawable != null) {
                holder.flagImage.setImageDrawable(drawable);
                holder.flagImage.setVisibility(View.VISIBLE);
            }else{
                holder.flagImage.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Any failure, such as an unknown code or a missing code, hides the flag and is passed
            // to logException, while the row still shows its title.
            holder.flagImage.setVisibility(View.GONE);
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches the row's title and flag views for reuse.
     */
    class ViewHolder {
        FontTextView title;
        ImageView flagImage;
    }


}
