/*
 * Shows live videos as cards in a RecyclerView. onCreateViewHolder inflates each card and
 * stretches it to the parent's width in grid mode. onBindViewHolder fills the card's title and
 * message, applies the optional ColorStyler and sets the tap action. getItemCount caps how many
 * cards appear. The video list is held by reference and replaced by updateVideos. A styler set
 * later takes effect at the next bind.
 */
package app.core.features.live.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaro.integrations.agora.ui.activity.AgoraLiveAudienceActivity;
import com.qualaro.robin.kotlin.livestream.model.LiveVideo;
import com.thefringedpineapple.R;

import java.util.List;

/**
 * The store's live videos as cards: a strip of fixed-width cards, or cards that fill a grid's
 * columns. At most videoLimit are shown when it is above 0; a tap opens the live session.
 */
public class LiveVideoAdapter extends RecyclerView.Adapter<LiveVideoAdapter.LiveVideoHolder> {
    private final Context context;
    private List<LiveVideo> videos;
    private final boolean gridMode;
    private final int videoLimit;
    /**
     * Null until setColorStyler is called; while it is null, cards keep the layout's own colours.
     */
    private ColorStyler colorStyler;

    public LiveVideoAdapter(Context context, List<LiveVideo> videos, boolean gridMode, int videoLimit) {
        this.context = context;
        this.videos = videos;
        this.gridMode = gridMode;
        this.videoLimit = videoLimit;
    }

    public void setColorStyler(ColorStyler colorStyler) {
        this.colorStyler = colorStyler;
    }

    public void updateVideos(List<LiveVideo> videos, int itemsRemoved, int totalItems) {
        this.videos = videos;
    }

    @Override
    public LiveVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the view the parent's layout params without
        // attaching it, because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_video, parent, false);
        if (gridMode) {
            // Only grid mode overrides the width; in strip mode the layout's fixed width stays.
            view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return new LiveVideoHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveVideoHolder holder, int position) {
        // Position is always below getItemCount, so with a limit only the first videoLimit entries
        // are ever bound.
        LiveVideo video = videos.get(position);
        holder.title.setText(video.getPushTitle());
        holder.message.setText(video.getPushMessage());
        // Applies primary to the title, secondary to the message and cardBackground to the card.
        if (colorStyler != null) {
            holder.title.setTextColor(colorStyler.primary);
            holder.message.setTextColor(colorStyler.secondary);
            holder.card.setCardBackgroundColor(colorStyler.cardBackground);
        }
        // Starts the audience activity from the adapter's context whenever the card is tapped.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, AgoraLiveAudienceActivity.class)));
    }

    @Override
    public int getItemCount() {
        // Example: a limit of 4 with 10 videos shows 4, a limit of 4 with 2 videos shows 2, and a
        // limit of 0 or below shows all 10.
        return videoLimit > 0 ? Math.min(videoLimit, videos.size()) : videos.size();
    }

    static class LiveVideoHolder extends RecyclerView.ViewHolder {
        final CardView card;
        final TextView title;
        final TextView message;

        LiveVideoHolder(View view) {
            super(view);
            // The layout's root view must be a CardView, or this cast throws ClassCastException.
            card = (CardView) view;
            title = view.findViewById(R.id.tvLiveVideoTitle);
            message = view.findViewById(R.id.tvLiveVideoMessage);
        }
    }
}
