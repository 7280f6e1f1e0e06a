/*
 * Lists clients in cards that show name, website, app id and logo, and tapping a card hands that
 * client to the function given to the constructor. The list starts empty and is swapped whole
 * through setEmptyState, which redraws every row. getClients returns the list currently shown.
 */
package com.qualaro.robin.kotlin.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.app.model.Client;
import com.qualaro.robin.kotlin.util.DialogUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapter for loading client list to recyclerview
 * @param context context of the adapter
 * @param getClientValue Lambda function to get the selected client
 */
public final class ClientAdapter extends RecyclerView.Adapter<ClientViewHolder> {

    private final Context context;
    private final Function1<? super Client, Unit> clickListener;

    @NotNull
    public final List<Client> getClients() {
        return clients;
    }

    private List<Client> clients;

    public final void setEmptyState(@NotNull List<Client> value) {
        // The new list replaces the old one as is. notifyDataSetChanged makes the RecyclerView
        // rebind all visible rows, since no finer-grained change is reported.
        clients = value;
        notifyDataSetChanged();
    }

    public ClientAdapter(@NotNull Context context, @NotNull Function1<? super Client, Unit> getClientValue) {
        this.context = context;
        this.clickListener = getClientValue;
        // Starts with an empty list, so getItemCount is 0 and no bind runs until setEmptyState
        // supplies data.
        this.clients = Collections.emptyList();
    }

    @Override
    public void onBindViewHolder(@NotNull ClientViewHolder holder, final int position) {
        // Text fields are set on every bind, so a recycled card never keeps another client's
        // values.
        holder.getNameView().setText(clients.get(position).getName());
        holder.getUrlView().setText(clients.get(position).getWebsite());
        holder.getAppIdView().setText(clients.get(position).getAppid());

        holder.getCardView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(@Nullable View v) {
                // This reads the clients list when clicked, at the row's current position.
                clickListener.invoke(clients.get(holder.getAdapterPosition()));
            }
        });
        // The logo goes into the holder's image view through the shared helper, using the
        // adapter's context and the client's logo value.
        DialogUtils.companion.loadImage(holder.getLogoView(), clients.get(position).getLogo(), context);
    }

    @NotNull
    @Override
    public ClientViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_client, parent, false);
        return new ClientViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return clients.size();
    }

    // No-op
    public final void setLoading(boolean loading) {
    }
}
