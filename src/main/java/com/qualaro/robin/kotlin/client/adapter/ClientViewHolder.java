/*
 * Holds the five views of one client card, found once by id when the holder is built so binding
 * can fill them without new lookups. ClientAdapter sets the three text views and the logo, and
 * attaches its click handler to the card view.
 */
package com.qualaro.robin.kotlin.client.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.qualaro.robin.kotlin.customWidget.CustomTextView;

import org.jetbrains.annotations.NotNull;

/**
 * ViewHolder of recyclerview in loading client list
 * @param view view of the viewholder item of recyclerview
 */
public final class ClientViewHolder extends RecyclerView.ViewHolder {

    private final AppCompatImageView logoView;
    private final CustomTextView urlView;
    private final CustomTextView nameView;
    private final CardView cardView;
    private final CustomTextView appIdView;

    public ClientViewHolder(@NotNull View view) {
        super(view);
        // Each lookup casts to the type the card layout is expected to hold at that id. A view of
        // any other type there would fail the cast when the holder is created.
        AppCompatImageView logoImage = (AppCompatImageView) view.findViewById(ResourceIds.imgClientLogo);
        logoView = logoImage;
        CustomTextView urlTv = (CustomTextView) view.findViewById(ResourceIds.tvClientUrl);
        urlView = urlTv;
        CustomTextView nameTv = (CustomTextView) view.findViewById(ResourceIds.tvClientName);
        nameView = nameTv;
        // This is the view that receives the row's click handler from ClientAdapter.
        CardView cardLayout = (CardView) view.findViewById(ResourceIds.cvSearchView);
        cardView = cardLayout;
        CustomTextView appIdTv = (CustomTextView) view.findViewById(ResourceIds.tvClientAppId);
        appIdView = appIdTv;
    }

    public final CardView getCardView() {
        return cardView;
    }

    public final AppCompatImageView getLogoView() {
        return logoView;
    }

    public final CustomTextView getAppIdView() {
        return appIdView;
    }

    public final CustomTextView getNameView() {
        return nameView;
    }

    public final CustomTextView getUrlView() {
        return urlView;
    }
}
