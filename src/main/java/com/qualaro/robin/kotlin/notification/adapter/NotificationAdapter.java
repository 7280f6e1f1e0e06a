/*
 * Lists notifications as cards with a title, a message and an image loaded from the item's image
 * URL. Tapping a card builds a DynamicObject from that item's title, type and value and hands it
 * to ActivityNavigator with the stored activity and context and the tag "Notification", so the
 * navigation target comes from the notification's own data. Rows are inflated with the parent's
 * context, while image loading and navigation use the context given to the constructor.
 */
package com.qualaro.robin.kotlin.notification.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.config.DynamicObject;
import app.resources.ResourceIds;

import com.bumptech.glide.Glide;
import com.thefringedpineapple.R;
import com.qualaro.robin.kotlin.app.model.NotificationItem;
import com.qualaro.utils.ActivityNavigator;
import com.qualaro.widget.other.FontTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

/**
 * Adapter for loading users notifications to recyclerview
 * @param items List of notification items
 * @param mContext Context of the adapter
 * @param mActivity Activity of the recyclerview
 */
public final class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {

    /**
     * Used both by Glide and by navigation, and kept separately from the activity.
     */
    private final Context context;
    /**
     * Passed to ActivityNavigator.navigate on each card click.
     */
    private final Activity activity;
    private ArrayList<NotificationItem> items;

    @NotNull
    public final ArrayList<NotificationItem> getItems() {
        return items;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final Context getContext() {
        return context;
    }

    public NotificationAdapter(@NotNull ArrayList<NotificationItem> items, @NotNull Context mContext, @NotNull Activity mActivity) {
        this.items = items;
        this.context = mContext;
        this.activity = mActivity;
    }

    @Override
    public void onBindViewHolder(@NotNull NotificationViewHolder holder, final int position) {
        holder.getTitleView().setText(items.get(position).getTitle());
        holder.getMessageView().setText(items.get(position).getMessage());
        // Glide loads the image off the main thread. When into targets the same recycled view
        // again, Glide drops that view's earlier request, so an old image does not land on a new
        // row.
        Glide.with(context).load(items.get(position).getImageurl()).into(holder.getImageView());

        // A new listener replaces the card's previous one on every bind. The position is the one
        // passed to this bind, while the item fields are read from the list at click time.
        holder.getCardView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(@Nullable View view) {
                // The object carries only the title as its name, plus the type and value. Any
                // other fields keep whatever the DynamicObject constructor sets.
                DynamicObject dynamicObject = new DynamicObject();
                dynamicObject.setName(getItems().get(position).getTitle());
                dynamicObject.setType(getItems().get(position).getType());
                dynamicObject.setValue(getItems().get(position).getValue());
                ActivityNavigator.navigate(activity, context, dynamicObject, "Notification");
            }
        });
    }

    @NotNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.template_notification, parent, false);
        NotificationViewHolder vh = new NotificationViewHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Keeps the row's title, message, image and card views, found once at construction and reused
     * across binds.
     */
    public static final class NotificationViewHolder extends RecyclerView.ViewHolder {
        private FontTextView titleView;
        private FontTextView messageView;
        private ImageView imageView;
        private CardView cardView;

        public NotificationViewHolder(@NotNull View itemView) {
            super(itemView);
            FontTextView titleTv = (FontTextView) itemView.findViewById(ResourceIds.notif_title);
            titleView = titleTv;
            FontTextView messageTv = (FontTextView) itemView.findViewById(ResourceIds.notif_message);
            messageView = messageTv;
            ImageView imageTv = (ImageView) itemView.findViewById(ResourceIds.imgNotification);
            imageView = imageTv;
            CardView cardTv = (CardView) itemView.findViewById(ResourceIds.cvParent);
            cardView = cardTv;
        }

        public final CardView getCardView() {
            return cardView;
        }

        public final ImageView getImageView() {
            return imageView;
        }

        public final FontTextView getTitleView() {
            return titleView;
        }

        public final FontTextView getMessageView() {
            return messageView;
        }
    }
}
