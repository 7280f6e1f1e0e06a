/*
 * Feeds a list view with credit history rows, one per entry in the list given to the constructor.
 * getView inflates the row layout only when no recycled view is offered, caches the row's three
 * text views in a holder kept as the view's tag, and on every bind fills them with the formatted
 * amount, the creation time and the comment.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.config.CreditEntry;

import com.thefringedpineapple.R;
import com.qualaro.utils.PriceFormatter;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class CreditHistoryAdapter extends BaseAdapter{


    private LayoutInflater inflater;
    private List<CreditEntry> credits = new ArrayList<CreditEntry>();
    /**
     * Holds the caller's list reference rather than a copy, so the count and the rows follow that
     * list; the empty list the field starts with is dropped here.
     */
    public CreditHistoryAdapter(Context context, List<CreditEntry> credits){
        inflater=LayoutInflater.from(context);
        this.credits = credits;
    }
    @Override
    public int getCount() {
        return credits.size();
    }

    @Override
    public Object getItem(int i) {
        return credits.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
			// Inflated only for a fresh row; a recycled row keeps its views and gets its holder
			// back from the tag below.
			convertView = inflater.inflate(R.layout.credit_history_repeatlist, null);
			holder=new ViewHolder();
            holder.creditText = (FontTextView) convertView.findViewById(R.id.credit_text);
            holder.comment = (FontTextView) convertView.findViewById(R.id.comment);
            holder.dateText = (FontTextView) convertView.findViewById(R.id.date_txt);
            convertView.setTag(holder);
        }
        else{
            holder=(ViewHolder)convertView.getTag();
        }
        
        // Credits are stored in hundredths and divided as a float, so a stored value of 1250
        // becomes 12.5 before it is formatted.
        String price = PriceFormatter.formatPrice(Float.valueOf(credits.get(position).getCredits())/100);
        holder.creditText.setText(price);
        holder.dateText.setText(credits.get(position).getCreatedAt());
        // A comment that arrived as the literal text "null", in any letter case, is shown as a
        // dash instead.
        if(credits.get(position).getCommentText().equalsIgnoreCase("null"))
            holder.comment.setText("-");
        else
            holder.comment.setText(credits.get(position).getCommentText());

        return convertView;
    }


	/**
	 * Caches the row's text views so that recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
        FontTextView creditText;
        FontTextView dateText;
        FontTextView comment;
    }

}
