/*
 * Feeds a RecyclerView from a public list of Post objects by turning each post's numeric type into
 * a view type, and each view type into a holder over a layout. getItemViewType passes types 1, 2,
 * 3, 4, 5 and 9 through and maps every other type to 0. onCreateViewHolder then picks the holder
 * and layout, and falls back to BlurPostViewHolder for 0, 9 and anything unlisted.
 * onBindViewHolder casts each holder to BasePostViewHolder, so every holder returned here has to
 * extend it or the cast fails. The items list is read directly on each call, and nothing here
 * notifies the view when it changes.
 */
package me.garverix.ui.adapters.feed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.feed.holders.BasePostViewHolder;
import me.garverix.ui.adapters.feed.holders.BlurPostViewHolder;
import me.garverix.ui.adapters.feed.holders.ChallengePostViewHolder;
import me.garverix.ui.adapters.feed.holders.LocationPostViewHolder;
import me.garverix.ui.adapters.feed.holders.PostImageViewHolder;

public final class FeedAdapter extends RecyclerView.Adapter {
    /**
     * Public and mutable. Its size is the item count, and adapter positions index straight into
     * it.
     */
    public List<Post> items = new ArrayList<>();
    private Context context;

    /**
     * This context is handed to every holder, while inflation uses the parent view's context.
     */
    public FeedAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: a post of type 7 gets view type 0 and a post of type 9 keeps 9. Both end up on
        // the moment layout in onCreateViewHolder.
        switch (this.items.get(position).type) {
            case 5:
            case 1:
            case 2:
            case 9:
            case 3:
            case 4:
                return this.items.get(position).type;
            default:
                return 0;
        }
    }

    /**
     * setHalfHeight runs before bind on every bind, so a recycled holder gets it again before its
     * new post is shown.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((BasePostViewHolder) holder).setHalfHeight();
        ((BasePostViewHolder) holder).bind(this.items.get(i));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Cases 3 and 4 build the same holder over the same layout. View types 0 and 9 fall to the
        // default.
        switch (i) {
            case 1:
                return new BlurPostViewHolder(this.context, layoutInflater.inflate(R.layout.moment_user_post_item, viewGroup, false));
            case 2:
                return new LocationPostViewHolder(this.context, layoutInflater.inflate(R.layout.place_user_post_item, viewGroup, false));
            case 3:
                return new ChallengePostViewHolder(this.context, layoutInflater.inflate(R.layout.challenge_user_post_item, viewGroup, false));
            case 4:
                return new ChallengePostViewHolder(this.context, layoutInflater.inflate(R.layout.challenge_user_post_item, viewGroup, false));
            case 5:
                return new PostImageViewHolder(this.context, layoutInflater.inflate(R.layout.art_user_post_item, viewGroup, false));
            default:
                return new BlurPostViewHolder(this.context, layoutInflater.inflate(R.layout.moment_user_post_item, viewGroup, false));
        }
    }
}
