/*
 * Maps each Post's own type to a holder: type 9 builds the profile header, types 1, 2, 3 and 4
 * build their own post cells, and every other value builds the plain image cell.
 * onCreateViewHolder hands each holder whatever listener fields hold at that moment, so the
 * listeners must be assigned before the RecyclerView starts creating holders. onBindViewHolder
 * leaves the header alone; for each post it sets the cell height and the challenge palette, binds
 * the post and restores its selection mark. toggleSelection, getSelectedPositions and binding all
 * share selectedItems, keyed by adapter position.
 */
package me.garverix.ui.adapters.post;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.garverix.R;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.feed.holders.BasePostViewHolder;
import me.garverix.ui.adapters.feed.holders.BlurPostViewHolder;
import me.garverix.ui.adapters.feed.holders.ChallengePostViewHolder;
import me.garverix.ui.adapters.feed.holders.LocationPostViewHolder;
import me.garverix.ui.adapters.feed.holders.PostImageViewHolder;
import me.garverix.ui.adapters.feed.holders.ProfileHeaderViewHolder;

/**
 * Profile grid: item 0 is the header placeholder (post type 9), the rest are the user's posts in
 * two columns. Posts picked for deletion are kept by adapter position in selectedItems.
 */
public final class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Selection keys are positions in this list, so removing or inserting a post shifts every
     * later post away from its stored selection.
     */
    public List<Post> items;
    public OnItemClickListener clickListener;
    public OnItemSelectListener selectListener;
    public OnItemTouchListener touchListener;
    /**
     * Reassigned each time a type-9 holder is created, so it always points at the newest header
     * holder.
     */
    public ProfileHeaderViewHolder profileHeaderHolder;
    /**
     * The position showing the delete button, -1 for none.
     */
    public int selectedPosition = -1;
    /**
     * Only true values are ever stored, because toggleSelection deletes a key instead of writing
     * false; size() is therefore the number of selected posts.
     */
    public final SparseBooleanArray selectedItems = new SparseBooleanArray();
    private final Context context;
    private final User user;
    private final boolean showProfileViews;

    /**
     * showProfileViews is false while the ID card covers the header, which then starts hidden.
     */
    public PostAdapter(Context context, List<Post> items, User user, boolean showProfileViews) {
        this.context = context;
        this.items = items;
        this.user = user;
        this.showProfileViews = showProfileViews;
    }

    /**
     * Toggling position 3 twice first stores 3 and then deletes it, leaving the array as it was.
     */
    public final void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so the list is ascending: toggling 5 and then 2
     * gives [2, 5].
     */
    public final List<Integer> getSelectedPositions() {
        List<Integer> positions = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            positions.add(selectedItems.keyAt(i));
        }
        return positions;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The header slot gets the header holder only if its Post carries type 9.
        return items.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type not listed below falls through to the default image cell.
        switch (viewType) {
            case 9:
                profileHeaderHolder = new ProfileHeaderViewHolder(context,
                        inflater.inflate(R.layout.profile_header_item, parent, false),
                        user, selectListener, touchListener, clickListener);
                // showProfileViews is final, so every header holder this adapter creates starts in
                // the same state.
                if (!showProfileViews) {
                    profileHeaderHolder.hideProfileViews();
                }
                return profileHeaderHolder;
            case 1:
                return new BlurPostViewHolder(inflater.inflate(R.layout.moment_user_post_item, parent, false),
                        selectListener, clickListener, context);
            case 2:
                return new LocationPostViewHolder(inflater.inflate(R.layout.place_user_post_item, parent, false),
                        selectListener, clickListener, context);
            // Types 3 and 4 share the challenge layout and holder class.
            case 3:
            case 4:
                return new ChallengePostViewHolder(inflater.inflate(R.layout.challenge_user_post_item, parent, false),
                        selectListener, clickListener, context);
            default:
                return new PostImageViewHolder(inflater.inflate(R.layout.art_user_post_item, parent, false),
                        selectListener, clickListener, context);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header's content comes from the user passed in at creation, so there is nothing to
        // bind here.
        if (holder instanceof ProfileHeaderViewHolder) {
            return;
        }
        BasePostViewHolder postHolder = (BasePostViewHolder) holder;
        // The last post alone on its row spans both columns, as the layout manager's span lookup
        // decides, and gets a square full-width cell.
        if (position % 2 == 1 && position == items.size() - 1) {
            // Posts fill positions 1 and up in pairs (1,2), (3,4) and so on. With 6 items the last
            // position, 5, is odd and alone on its row, so it gets full height; with 7 items the
            // last position, 6, shares its row with 5 and stays half height.
            postHolder.setFullHeight();
        } else {
            postHolder.setHalfHeight();
        }
        if (holder instanceof ChallengePostViewHolder) {
            // Alternating palettes, as in the flow: odd positions normal, even ones inverted.
            ((ChallengePostViewHolder) holder).challengeType = position % 2 == 0 ? 2 : 1;
        }
        // The height and challengeType are set before bind, so they are already in place when bind
        // runs.
        postHolder.bind(items.get(position));
        // Called with false as well as true, so a recycled holder does not keep the mark of the
        // position it showed before.
        postHolder.setRestoreState(selectedItems.get(position, false));
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemSelectListener {
        void onItemSelect(View view, int position);
    }

    public interface OnItemTouchListener {
        void onItemTouch(View view, MotionEvent event);
    }
}
