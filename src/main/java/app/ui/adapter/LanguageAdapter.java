/*
 * Lists every language held in the shared static list Localization.LanguageRegistry.languages,
 * each row showing the language's title and a flag image. The count, the items and the row text
 * are read from that list on each call. Rows are recycled through a holder kept in the view's tag.
 * The flag is a drawable resource found by a name built from the language's country code.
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

import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.utils.Localization;
import com.qualaro.widget.other.FontTextView;

import java.util.Locale;

public class LanguageAdapter extends BaseAdapter{
    
    private Context context;
    public LanguageAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return Localization.LanguageRegistry.languages.size();
    }

    @Override
    public Object getItem(int position) {
        return Localization.LanguageRegistry.languages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // The inflater is fetched from the context on every call; only the inflated row is reused.
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.template_multilanguage_popup, null);
            holder = new ViewHolder();
            holder.title = (FontTextView) convertView.findViewById(R.id.lang_title);
            holder.flagImage = (ImageView) convertView.findViewById(R.id.flag_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Title and flag are set on every bind, so a recycled row shows the language at its
        // current position.
        holder.title.setText(Localization.LanguageRegistry.languages.get(position).getTitle());
        try{
            Resources res = MyApplicationKt.appContext().getResources();
            // Lower-casing uses Locale.ROOT so the resource name does not depend on the device
            // locale; a country code DE looks for flag_de. A name with no matching resource makes
            // getIdentifier return 0 and getDrawable throw, which ends in the catch below.
            Drawable drawable = res.getDrawable(res.getIdentifier("flag_"+Localization.LanguageRegistry.languages.get(position).getCountryCode().toLowerCase(Locale.ROOT), "drawable",
                    MyApplicationKt.appContext().getPackageName()));
            // The flag is made visible again because a recycled row may have had it hidden for
            // another language.
            if(drawable != null) {
                holder.flagImage.setImageDrawable(drawable);
                holder.flagImage.setVisibility(View.VISIBLE);
            }else{
                holder.flagImage.setVisibility(View.GONE);
            }
        }catch (Exception e){
            // Any failure, such as an unknown or missing country code, hides the flag and is
            // passed to logException, while the title still shows.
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
