/*
 * Shared base for feed post cards: it finds the common views, sizes the card from the screen
 * width, and fills in avatar, like counts, comment count, nickname, caption, location and post age
 * from a Post and its User. bind stores the post and counts and calls bindLikes; subclasses
 * implement bindView and read the stored post, context and views for their own media. A tap
 * toggles the attribute panel unless suppressClick is set, and attrVisible mirrors the panel for
 * subclasses. postLike sends a reaction in the background, and wobble briefly shakes a view.
 */
package me.garverix.ui.adapters.flow2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.util.Pair;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import me.garverix.R;
import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.WaweHttpRequests;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.views.font_views.lato.LatoLightTextViewWithAutoresize;
import me.garverix.ui.views.font_views.lato.LatoRegularTextView;
import me.garverix.ui.views.font_views.lato.PlaceLatoRegularTextView;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.TokenStore;
import me.garverix.utils.file.model.Video;

import rx.schedulers.Schedulers;

public abstract class BaseHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public static String cachedLabel;
    FrameLayout itemFrame;
    AppCompatImageView postImage;
    AppCompatImageView blurImage;
    CircularImageView avatar;
    /**
     * Whether the current user has given each reaction; styleLikeIcon tints the matching icon with
     * the user's colour when set and white otherwise.
     */
    boolean triangleLiked;
    boolean circleLiked;
    boolean squareLiked;
    LatoLightTextViewWithAutoresize captionText;
    AppCompatImageView triangleLikeButton;
    AppCompatImageView ovalLikeButton;
    AppCompatImageView rectangleLikeButton;
    public LinearLayout commentsButton;
    AppCompatTextView firstLikeCount;
    AppCompatTextView secondLikeCount;
    AppCompatTextView thirdLikeCount;
    public AppCompatTextView commentsCount;
    public FrameLayout attrPanel;
    public final LinearLayout userInfoContainer;
    LatoRegularTextView timeText;
    Context context;
    Post post;
    public ItemClickCallback itemClickListener;
    public OnItemClickListener longPressListener;
    /**
     * When true, the next tap in onClick is swallowed and the flag cleared, so it skips at most
     * one click.
     */
    boolean suppressClick;
    String mediaName;
    /**
     * Copies of the post's counts taken in bind; bindLikes reads these fields, not the post.
     */
    int squareLikes;
    int triangleLikes;
    int circleLikes;
    /**
     * Mirrors the attribute panel's visibility as last set by onClick, so a subclass can hide the
     * panel and later restore it.
     */
    boolean attrVisible;
    private final AppCompatImageView firstLikeIcon;
    private final AppCompatImageView secondLikeIcon;
    private final AppCompatImageView thirdLikeIcon;
    private AppCompatTextView nickName;
    private PlaceLatoRegularTextView locationText;
    private LinearLayout locationContainer;

    public BaseHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemFrame = (FrameLayout) itemView.findViewById(R.id.fl_flow_item);
        this.postImage = (AppCompatImageView) itemView.findViewById(R.id.flow_post_image);
        this.blurImage = (AppCompatImageView) itemView.findViewById(R.id.flow_post_blur_image);
        this.captionText = (LatoLightTextViewWithAutoresize) itemView.findViewById(R.id.flow_post_text);
        this.rectangleLikeButton = (AppCompatImageView) itemView.findViewById(R.id.rectangle_like_btn);
        this.triangleLikeButton = (AppCompatImageView) itemView.findViewById(R.id.triangle_like_btn);
        this.ovalLikeButton = (AppCompatImageView) itemView.findViewById(R.id.oval_like_btn);
        this.commentsButton = (LinearLayout) itemView.findViewById(R.id.post_comments_btn);
        this.avatar = (CircularImageView) itemView.findViewById(R.id.post_user_avatar);
        this.firstLikeCount = (AppCompatTextView) itemView.findViewById(R.id.first_like_count);
        this.secondLikeCount = (AppCompatTextView) itemView.findViewById(R.id.second_like_count);
        this.thirdLikeCount = (AppCompatTextView) itemView.findViewById(R.id.third_like_count);
        this.firstLikeIcon = (AppCompatImageView) itemView.findViewById(R.id.first_like_icon);
        this.secondLikeIcon = (AppCompatImageView) itemView.findViewById(R.id.second_like_icon);
        this.thirdLikeIcon = (AppCompatImageView) itemView.findViewById(R.id.third_like_icon);
        this.commentsCount = (AppCompatTextView) itemView.findViewById(R.id.post_comments_count);
        this.nickName = (AppCompatTextView) itemView.findViewById(R.id.user_nick_name_in_post);
        this.locationText = (PlaceLatoRegularTextView) itemView.findViewById(R.id.location_in_post);
        this.attrPanel = (FrameLayout) itemView.findViewById(R.id.post_atr);
        this.userInfoContainer = (LinearLayout) itemView.findViewById(R.id.user_info_container);
        this.locationContainer = (LinearLayout) itemView.findViewById(R.id.location_in_post_container);
        this.timeText = (LatoRegularTextView) itemView.findViewById(R.id.post_time);

        // The attribute panel is 35 px wider than the screen, e.g. 1115 px on a 1080 px display,
        // and fills the card's height.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(this.context.getResources().getDisplayMetrics().widthPixels + 35, ViewGroup.LayoutParams.MATCH_PARENT);
        this.attrPanel.setLayoutParams(layout);

        // The avatar and each of the three reaction buttons get their own listener objects. The
        // item and the comments button share this holder's onClick, which ignores comments-button
        // taps.
        this.avatar.setOnClickListener(new ItemClickListener(this));

        this.itemView.setOnClickListener(this);
        this.commentsButton.setOnClickListener(this);
        this.itemView.setOnLongClickListener(this);
        this.triangleLikeButton.setOnClickListener(new ReactionOneToggleListener(this));
        this.ovalLikeButton.setOnClickListener(new ReactionTwoToggleListener(this));
        this.rectangleLikeButton.setOnClickListener(new ReactionThreeToggleListener(this));
    }

    static void wobble(View view) {
        // Moves the view 15 px left over 50 ms; a second animation, delayed 50 ms, brings it back
        // over another 50 ms, giving a 100 ms shake.
        com.github.florent37.viewanimator.ViewAnimator.animate(view).translationX(-15.0F).duration(50L).start();
        com.github.florent37.viewanimator.ViewAnimator.animate(view).translationX(0.0F).startDelay(50L).duration(50L).start();
    }

    static void postLike(String postId, int type) {

        Integer mType = type;
        ServiceHolder.current();
        WaweHttpService.logger = Logger.getLogger("SetPostLike");

        // Sends the reaction type for postId with the stored token on a new thread. Both callbacks
        // are empty, so the caller gets neither a result nor an error.
        String token = TokenStore.getToken();
        RetrofitClient.createService(WaweHttpRequests.Posts.class)
                .setPostLike(postId, token, mType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(response -> { },
                        error -> { });
    }

    /**
     * Orders the like slots as bindLikes does: the higher count first.
     */
    static int compareItems(Pair<String, Integer> left, Pair<String, Integer> right) {
        // Example: counts 5 and 3 give -1, so the 5 sorts first; equal counts give 1.
        return left.second > right.second ? -1 : 1;
    }

    public abstract void bindView();

    public final void bind(Post post, User user) {
        this.post = post;
        int widthPixels = this.context.getResources().getDisplayMetrics().widthPixels;
        int imageHeight;

        // Type 5 posts keep the image's aspect, with height = screen width / ratio, e.g. 1080 /
        // 1.5 = 720 px. Other types use a square as wide as the screen, and the card frame gets
        // the same size.
        if (post.type == 5) {
            imageHeight = (int) (context.getResources().getDisplayMetrics().widthPixels / post.image.ratio);
            ViewGroup.LayoutParams params = this.postImage.getLayoutParams();
            params.height = imageHeight;
            params.width = widthPixels;
            this.postImage.requestLayout();
        } else {
            imageHeight = this.context.getResources().getDisplayMetrics().widthPixels;
        }

        ViewGroup.LayoutParams iframeLayout = new ViewGroup.LayoutParams(widthPixels, imageHeight);
        itemFrame.setLayoutParams(iframeLayout);

        // The avatar skips both Glide's memory and disk caches, so it is fetched again on every
        // bind.
        String avatarImageUrl = user.photoSmall.get90();
        com.bumptech.glide.Glide
                .with(this.context)
                .load(avatarImageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .into(this.avatar);
        // The counts are copied into fields before bindLikes, which reads only those fields.
        this.mediaName = post.id;
        this.squareLikes = post.squareCount;
        this.triangleLikes = post.triangleCount;
        this.circleLikes = post.circleCount;

        this.bindLikes();
        this.commentsCount.setText(String.valueOf(post.commentsCount));
        this.nickName.setText(user.nickname);

        // The caption and location are written when present; otherwise the caption is cleared
        // and the location hidden.
        if (post.text != null) {
            this.captionText.setText(post.text);
        } else {
            this.captionText.setText("");
        }

        if (post.place != null) {
            this.locationContainer.setVisibility(View.VISIBLE);
            this.locationText.setText(post.place.name.toUpperCase());
        } else {
            this.locationContainer.setVisibility(View.GONE);
        }

        // createdAt is in seconds, so the current time in milliseconds is divided by 1000 before
        // taking the difference.
        long createdAtSeconds = post.createdAt;
        long now = new Date().getTime();
        long currentTimeSeconds = (now / 1000) - createdAtSeconds;

        // Minutes and hours are remainders and days is the full count; e.g. 7,500 s gives 5 min, 2
        // h and 0 days, which shows "2" with the hour label.
        int minutes = (int) TimeUnit.SECONDS.toMinutes(currentTimeSeconds) % 60;
        int hours = (int) TimeUnit.SECONDS.toHours(currentTimeSeconds) % 24;
        int days = (int) TimeUnit.SECONDS.toDays(currentTimeSeconds);

        // Under one minute, or a creation time in the future, shows the just-now text. Otherwise
        // the largest non-zero unit is shown, e.g. 90,061 s shows 1 day.
        if (minutes <= 0 && hours <= 0 && days <= 0) {
            this.timeText.setText(this.context.getResources().getString(R.string.just_now));
        } else if (minutes > 0 && hours == 0 && days == 0) {
            this.timeText.setText(String.valueOf(minutes) + " " + this.context.getResources().getString(R.string.min_ago));
        } else if (hours > 0 && days == 0) {
            this.timeText.setText(String.valueOf(hours) + " " + this.context.getResources().getString(R.string.hour_ago));
        } else if (days > 0) {
            this.timeText.setText(String.valueOf(days) + " " + this.context.getResources().getString(R.string.day_ago));
        }
    }

    final void bindLikes() {
        int tCount = this.triangleLikes;
        int cCount = this.circleLikes;
        int sCount = this.squareLikes;

        // These three names are the keys styleLikeIcon matches; the list always has three entries,
        // which the slot code below relies on.
        List<Pair<String, Integer>> items = new ArrayList<>();

        items.add(new Pair<>("triangle", tCount));
        items.add(new Pair<>("square", sCount));
        items.add(new Pair<>("circle", cCount));

        // highest like count first
        Collections.sort(items, (left, right) -> left.second > right.second ? -1 : 1);
        // Slots fill from the sorted list: triangle 2, square 7, circle 4 puts square 7 first,
        // circle 4 second and triangle 2 third, each with its own icon.
        firstLikeCount.setText(String.valueOf(items.get(0).second));
        styleLikeIcon(items.get(0).first, firstLikeIcon);
        secondLikeCount.setText(String.valueOf(items.get(1).second));
        styleLikeIcon(items.get(1).first, secondLikeIcon);
        thirdLikeCount.setText(String.valueOf(items.get(2).second));
        styleLikeIcon(items.get(2).first, thirdLikeIcon);
    }

    /**
     * A key other than the three reaction names leaves the view unchanged.
     */
    private void styleLikeIcon(String key, AppCompatImageView viewToStyle) {
        if (key.equals("triangle")) {
            viewToStyle.setImageResource(R.drawable.triangle_like_icon);
            if (this.triangleLiked) {
                User currentUser = CurrentUserStore.readCurrentUser(context);
                // mutate() gives this view its own drawable state, so the tint doesn't carry over
                // to other views showing the same resource.
                viewToStyle.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(currentUser.getColor2(context), PorterDuff.Mode.SRC_ATOP));
            } else {
                viewToStyle.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));
            }
        }
        if (key.equals("circle")) {
            viewToStyle.setImageResource(R.drawable.circle_like_icon);
            if (this.circleLiked) {
                User currentUser = CurrentUserStore.readCurrentUser(context);
                viewToStyle.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(currentUser.getColor2(context), PorterDuff.Mode.SRC_ATOP));
            } else {
                viewToStyle.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));
            }
        }
        if (key.equals("square")) {
            viewToStyle.setImageResource(R.drawable.square_like_icon);
            if (this.squareLiked) {
                User currentUser = CurrentUserStore.readCurrentUser(context);
                viewToStyle.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(currentUser.getColor2(context), PorterDuff.Mode.SRC_ATOP));
            } else {
                viewToStyle.getDrawable().mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));
            }
        }
    }

    protected final Video createVideo() {
        String url = post.video;
        String name = post.id;
        // Built from the post's video URL and id with a fixed third argument, so bind must have
        // stored a post first.
        return new Video(url, name, "moment_video");
    }

    @Override
    public void onClick(View view) {

        // Comments-button taps are left to other handlers. Any other tap is swallowed once if
        // suppressClick is set; otherwise it hides the panel, or shows it with a 200 ms fade, and
        // keeps attrVisible in step.
        if (!view.equals(this.commentsButton)) {
            if (!this.suppressClick) {
                if (attrPanel.getVisibility() == View.VISIBLE) {
                    attrPanel.setVisibility(View.GONE);
                    this.attrVisible = false;
                } else {
                    attrPanel.setVisibility(View.VISIBLE);
                    // Alpha is reset to 0 before animating, so each opening fades in from fully
                    // transparent, even if an earlier fade stopped midway.
                    attrPanel.setAlpha(0.0f);
                    attrPanel.animate().alpha(1f).setDuration(200).start();
                    this.attrVisible = true;
                }
            } else {
                this.suppressClick = false;
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Not consuming the long press lets Android still dispatch a click when the finger lifts.
        return false;
    }

    /**
     * Subclasses call this from onClick with the tapped view and the bound post.
     */
    public interface ItemClickCallback {
        void onItemClick(View view, Post post);
    }

    /**
     * Subclasses call this at the start of a long press.
     */
    public interface OnItemClickListener {
        void onLongPress();
    }
}
