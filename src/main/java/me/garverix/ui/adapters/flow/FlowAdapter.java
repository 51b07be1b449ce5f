/*
 * Renders a feed of Post items into RecyclerView rows, choosing a layout per post type. Position 0
 * is always a header row, whatever item sits at index 0. Other posts map their type to a view
 * type, with moments split into video and photo layouts and unknown types shown as a bare empty
 * view. Regular posts are bound through BaseHolder with the adapter's click listeners. Posts still
 * uploading (type 8) show a label coloured step by step as a shared counter from the app component
 * advances. That counter subscription lives in the PostViewHolder and is dropped when the holder
 * is recycled or when progress reaches its last step.
 */
package me.garverix.ui.adapters.flow;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.flow.post.PostViewHolder;
import me.garverix.ui.adapters.flow.post.ProgressScaler;
import me.garverix.ui.adapters.flow.post.StackTraceLogger;
import me.garverix.ui.adapters.flow2.ArtHolder;
import me.garverix.ui.adapters.flow2.BaseHolder;
import me.garverix.ui.adapters.flow2.ChallengeViewHolder;
import me.garverix.ui.adapters.flow2.ChallengeViewHolder2;
import me.garverix.ui.adapters.flow2.ImageViewHolder;
import me.garverix.ui.adapters.flow2.PlaceMapHolder;
import me.garverix.ui.adapters.flow2.VideoChallengeViewHolder;
import me.garverix.ui.adapters.flow2.VideoMomentViewHolder;
import me.garverix.utils.image.ImageUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class FlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Serializable {
    /**
     * Index 0 is reserved for the header: the adapter never reads that Post, but getItemCount
     * counts it, so the list needs an entry there.
     */
    public List<Post> items = new ArrayList<>();
    /**
     * Handed to each bound holder as its longPressListener.
     */
    public BaseHolder.OnItemClickListener itemClickListener;
    /**
     * Handed to each bound holder as its itemClickListener.
     */
    public BaseHolder.ItemClickCallback itemListener;
    private Context context;
    /**
     * Passed to every PlaceMapHolder when it is created.
     */
    private Location location;

    public FlowAdapter(Context context) {
        this.context = context;
    }


    /**
     * Position 0 leaves mode unchanged; even positions get mode 2 and odd ones mode 1, so position
     * 3 gives 1 and position 4 gives 2.
     */
    private static void setAlternating(ChallengeViewHolder challengeHolder, int position) {
        // Set alternating position for challenge
        if (position != 0) {
            if (position % 2 == 0) {
                challengeHolder.mode = 2;
            } else {
                challengeHolder.mode = 1;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The first position is always the empty header
        if (position == 0) {
            viewType = 0;
        } else {
            Post post = items.get(position);
            switch (post.type) {
                case 1:
                    // Moments use the video layout when they carry a video
                    viewType = post.video == null ? 7 : 6;
                    break;
                case 2:
                    viewType = 2;
                    break;
                case 3:
                    viewType = 3;
                    break;
                case 4:
                    viewType = 4;
                    break;
                case 5:
                    viewType = 5;
                    break;
                case 8:
                    viewType = 8;
                    break;
                default:
                    viewType = 13;
                    break;
            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skip header and unknown post types
        if (position != 0 && holder.getItemViewType() != 13) {
            Post post = items.get(position);
            // Type 8 is a post that is still being uploaded
            if (post.type != 8) {
                // Bind the item
                User user = post.user;
                ((BaseHolder) holder).bind(post, user);
                ((BaseHolder) holder).longPressListener = itemClickListener;
                ((BaseHolder) holder).itemClickListener = itemListener;
                // A static field shared by every BaseHolder, reassigned on each bind.
                BaseHolder.cachedLabel = "flow";
                switch (post.type) {
                    case 3:
                        // Set alternating position for challenge
                        setAlternating((ChallengeViewHolder) holder, position);
                        break;
                    case 4:
                        // Set alternating position for challenge
                        setAlternating((ChallengeViewHolder) holder, position);
                        ((VideoChallengeViewHolder) holder).updateTimer();
                        break;
                    default:
                        break;
                }
                ((BaseHolder) holder).bindView();
            } else {
                // The placeholder height follows the image ratio when an image exists and falls
                // back to post.rating otherwise.
                if (post.image != null) {
                    ((PostViewHolder) holder).applyAspectRatio(post.image.ratio);
                } else {
                    ((PostViewHolder) holder).applyAspectRatio(post.rating);
                }
                final PostViewHolder postHolder = (PostViewHolder) holder;
                // The static text is replaced on each uploading bind, so every upload row shares
                // the newest spannable.
                PostViewHolder.miracleText = new SpannableString("DOING A MIRACLE");
                // Starts white; the counter then colours a growing prefix in the user's colour.
                postHolder.progressLabel.setTextColor(Color.WHITE);
                // Highlight the label step by step while the upload runs
                if (postHolder.subscription != null) {
                    postHolder.subscription.unsubscribe();
                }
                // Counter values are throttled to at most one per 100 ms and divided by 7 by
                // ProgressScaler before reaching the main thread; for example, a counter of 70
                // becomes step 10 and colours the first 10 characters.
                postHolder.subscription = WaweApp.getAppComponent().getCounterBus().counter
                        .asObservable()
                        .throttleLast(100, TimeUnit.MILLISECONDS, Schedulers.computation())
                        .map(ProgressScaler.getInstance())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(progress -> PostViewHolder.updateProgress(postHolder, (Integer) progress),
                                StackTraceLogger.getInstance());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every branch of the switch assigns a holder, so null is never returned.
        RecyclerView.ViewHolder holder = null;
        View view;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0: // empty header
                view = inflater.inflate(R.layout.empty_layout, parent, false);
                holder = new EmptyViewHolder(view);
                break;
            case 3: // challenge start
                view = inflater.inflate(R.layout.flow_challenge_start_item_layout, parent, false);
                holder = new ChallengeViewHolder2(view, context);
                break;
            case 4: // challenge finish
                view = inflater.inflate(R.layout.flow_challenge_finish_item_layout, parent, false);
                holder = new VideoChallengeViewHolder(view, context);
                break;
            case 5: // art
                view = inflater.inflate(R.layout.flow_art_item_layout, parent, false);
                holder = new ArtHolder(view, context);
                break;
            case 2: // place
                view = inflater.inflate(R.layout.flow_place_item_layout, parent, false);
                holder = new PlaceMapHolder(view, context, location);
                break;
            case 6: // moment with video
                view = inflater.inflate(R.layout.flow_moment_video_item_layout, parent, false);
                holder = new VideoMomentViewHolder(view, context);
                break;
            case 7: // moment with photo
                view = inflater.inflate(R.layout.flow_moment_photo_item_layout, parent, false);
                holder = new ImageViewHolder(view, context);
                break;
            case 8: // uploading post
                view = inflater.inflate(R.layout.upload_post_layout, parent, false);
                holder = new PostViewHolder(view, context);
                break;
            default: // unknown post type, shown as an empty row
                holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
                break;
        }
        return holder;
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning true lets RecyclerView reuse the holder even while it has transient state.
        return true;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops the upload counter when an uploading row returns to the pool; other holder types
        // release nothing here.
        if (holder instanceof PostViewHolder && ((PostViewHolder) holder).subscription != null) {
            ((PostViewHolder) holder).subscription.unsubscribe();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * The header row: a container with a fixed height of 50 dp.
     */
    private final class EmptyViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout searchContainer;

        EmptyViewHolder(View itemView) {
            super(itemView);
            this.searchContainer = (FrameLayout) itemView.findViewById(R.id.main_fl_empty_search);
            ViewGroup.LayoutParams params = this.searchContainer.getLayoutParams();
            params.height = ImageUtils.dpToPx(50);
            this.searchContainer.requestLayout();
        }
    }
}
