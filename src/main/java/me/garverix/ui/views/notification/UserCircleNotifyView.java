/*
 * A single notification bubble for one user. It is made of a 50dp circular avatar, a 60dp black
 * disc at 30% alpha, and a 10dp status dot in the user's colour, stacked in that order so each
 * child added later draws above the earlier ones. These children are built in onAttachedToWindow
 * rather than in a constructor. The user must therefore be supplied through the (Context, User)
 * constructor before attach, since attach reads the user's colour and photo.
 * LiveChatNotificationView positions the bubble, pulses its avatar and status dot, and removes it.
 */
package me.garverix.ui.views.notification;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.ViewAnimator;
import com.mikhaellopez.circularimageview.CircularImageView;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.utils.DimensionUtils;

public class UserCircleNotifyView extends FrameLayout {
    /**
     * Set only by the (Context, User) constructor; the other constructors leave it null.
     */
    private User user;


    public UserCircleNotifyView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UserCircleNotifyView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCircleNotifyView(final Context context) {
        super(context);
    }

    public UserCircleNotifyView(final Context context, final User user) {
        super(context);
        this.user = user;
    }

    /**
     * removes this view from parent
     */
    public final void removeFromParent() {
        ((FrameLayout) getParent()).removeView(this);
    }

    /**
     * @return information about user
     */
    public User getUser() {
        return user;
    }

    /**
     * Package-visible so LiveChatNotificationView can pulse these children. Both stay null until
     * this view is attached.
     */
    CircleViewForNotifications statusView;
    CircularImageView avatarImage;


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        avatarImage = new CircularImageView(getContext());
        avatarImage.setBorderWidth(0);
        addView(avatarImage);

        LayoutParams avatarLayoutParams = (LayoutParams) avatarImage.getLayoutParams();
        avatarLayoutParams.height = (int) DimensionUtils.dpToPx(50f);
        avatarLayoutParams.width = (int) DimensionUtils.dpToPx(50f);
        avatarLayoutParams.gravity = Gravity.CENTER;
        avatarImage.setLayoutParams(avatarLayoutParams);

        // The disc has a 30dp radius against the avatar's 25dp, so it darkens the avatar and also
        // shows as a 5dp dark ring around it.
        CircleOverlayView circleOverlayView = new CircleOverlayView(getContext());
        circleOverlayView.setColor(0xFF000000);
        addView(circleOverlayView);
        circleOverlayView.setAlpha(0.3f);
        LayoutParams overlayLayoutParams = (LayoutParams) circleOverlayView.getLayoutParams();
        overlayLayoutParams.height = (int) DimensionUtils.dpToPx(60f);
        overlayLayoutParams.width = (int) DimensionUtils.dpToPx(60f);
        overlayLayoutParams.gravity = Gravity.CENTER;
        circleOverlayView.setLayoutParams(overlayLayoutParams);

        statusView = new CircleViewForNotifications(getContext());
        addView(statusView);
        LayoutParams statusViewParams = (LayoutParams) statusView.getLayoutParams();
        statusViewParams.height = (int) DimensionUtils.dpToPx(10f);
        statusViewParams.width = (int) DimensionUtils.dpToPx(10f);
        statusViewParams.gravity = Gravity.CENTER;
        statusView.setLayoutParams(statusViewParams);
        // The dot gets a radius of one third of its 10dp height, centred over the avatar.
        statusView.setColor(user.getColor2(getContext()));


        // Loads a 20%-size thumbnail first and shows the image without a transition. Both the
        // memory and disk caches are bypassed, so the photo is fetched again on every attach.
        Glide.with(getContext())
                .load(user.photoSmall.get200())
                .thumbnail(0.2f)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(avatarImage);

        // dp() makes the 60 a dp value. Combined with the parent's -50dp left margin, the bubble
        // slides in until its left edge sits 10dp inside the parent.
        ViewAnimator.animate(this)
                .dp()
                .translationX(60f)
                .duration(200)
                .start();


    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
