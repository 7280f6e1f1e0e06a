/*
 * Lists payment gateways, each row showing a logo and a name. Tapping a row opens that gateway's
 * checkout page in BrowserActivity. Rows are recycled through a holder kept in the view's tag,
 * while the logo, the name and the click listener are set again on every bind. Because of that, a
 * reused row always shows and opens the gateway at its current position.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import app.config.PaymentGateway;

import com.thefringedpineapple.R;
import com.qualaro.robin.activity.BrowserActivity;
import com.qualaro.utils.ImageLoader;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;
import java.util.List;

public class GatewayAdapter extends BaseAdapter {
    private Context context;
    private List<PaymentGateway> gateways = new ArrayList<PaymentGateway>();

    /**
     * Base address to which each gateway's path and order id are appended to form the checkout
     * address.
     */
    String checkoutBaseUrl = "https://gateway-host.example";

    public GatewayAdapter(Context context, List<PaymentGateway> gateways) {
        this.context = context;
        this.gateways = gateways;
    }

    @Override
    public int getCount() {
        return gateways.size();
    }

    @Override
    public Object getItem(int position) {
        return gateways.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Log.d("Inside","GetView");
        // The inflater is fetched from the context on every call; only the inflated row is reused.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final GatewayAdapter.ViewHolder viewHolder;
        final PaymentGateway entity = gateways.get(position);
        if (view == null) {
            // Inflated only for a fresh row; a recycled row gets its holder back from the tag.
            view = inflater.inflate(R.layout.gateway_repeatlist, null);
            viewHolder = new GatewayAdapter.ViewHolder();
            viewHolder.logo = (ImageView) view.findViewById(R.id.gateway_logo);
            RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_bttn);
            viewHolder.row = (RelativeLayout) view.findViewById(R.id.rel);
            viewHolder.name = (FontTextView) view.findViewById(R.id.gateway_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GatewayAdapter.ViewHolder) view.getTag();
        }
        // Logo and name are set on every bind so that a recycled row shows the gateway at its
        // current position.
        ImageLoader.with(context).load(gateways.get(position).getGatewaylogo()).into(viewHolder.logo);
        viewHolder.name.setText(gateways.get(position).getGatewayname());
        // A new listener replaces the previous one on each bind, so the tap reads the position
        // this row now holds.
        viewHolder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Built as base, then path, then ?orderid= and the order id, so a path of /pay and
               // an order id of 42 give the base followed by /pay?orderid=42.
               String gatewayurl = checkoutBaseUrl+gateways.get(position).getGatewaypath()+"?orderid="+gateways.get(position).getOrder_id();
                Intent intent = new Intent(v.getContext(), BrowserActivity.class);
                // BrowserActivity receives the address under the key url and a screen label under
                // screenName, and is started from the adapter's context.
                intent.putExtra("url",gatewayurl);
                intent.putExtra("screenName","Checkout");
                context.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Caches the row's logo, name and clickable container for reuse.
     */
    class ViewHolder {
        ImageView logo;
        RelativeLayout row;
        FontTextView name;
    }
}
