/*
 * onInterceptTouchEvent watches for a downward drag that starts with the child at its top and
 * takes over the gesture once the drag passes the touch slop. onTouchEvent then shifts the child
 * by translationY at half the finger's distance, capped at twice spinnerOffset, and passes the
 * pull fraction to the drawable. currentOffset is shared by dragging, release handling and
 * animateOffsetTo, so every animation starts from wherever the child currently is. The spinner
 * only appears after setRefreshDrawable; every drawable call is guarded against null.
 */
package me.garverix.ui.views.flow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import me.garverix.utils.DimensionUtils;

/**
 * Pull-to-refresh container for one scrolling child. Pulling the child down while it is scrolled
 * to the top reveals the refresh drawable above it; releasing past the spinner's height starts a
 * refresh and calls the listener, and setRefreshing(false) slides the child back.
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * A 200 px finger movement moves the child by 100 px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final long ANIMATION_DURATION = 250L;

    private final AppCompatImageView refreshView;
    /**
     * Used three ways: as the height of the refresh view, as the release threshold that starts a
     * refresh, and as the offset the child rests at while refreshing.
     */
    private final int spinnerOffset;
    private final int touchSlop;
    private PullRefreshDrawable refreshDrawable;
    private OnRefreshListener onRefreshListener;
    /**
     * While true, canPull refuses new pulls, so a second refresh cannot start until
     * setRefreshing(false).
     */
    private boolean refreshing;
    private boolean scrollable = true;
    private boolean beingDragged;
    private float initialY;
    private float currentOffset;
    private ValueAnimator offsetAnimator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinnerOffset = (int) DimensionUtils.dpToPx(64);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshView = new AppCompatImageView(context);
        refreshView.setScaleType(AppCompatImageView.ScaleType.CENTER);
        // Added first, so the scrolling child from the layout is drawn over it and hides it until
        // it is pulled down.
        addView(refreshView, new LayoutParams(LayoutParams.MATCH_PARENT, spinnerOffset, Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setRefreshDrawable(PullRefreshDrawable drawable) {
        refreshDrawable = drawable;
        refreshView.setImageDrawable(drawable);
    }

    /**
     * While not scrollable, pulling does nothing.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setRefreshing(boolean refreshing) {
        // Repeated calls return early, so the drawable and the slide animation are not restarted.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            // A release at up to twice spinnerOffset slides the child back until it rests at
            // spinnerOffset.
            animateOffsetTo(spinnerOffset);
            if (refreshDrawable != null) {
                refreshDrawable.start();
            }
        } else {
            animateOffsetTo(0);
            if (refreshDrawable != null) {
                refreshDrawable.stop();
            }
        }
    }

    /**
     * The refresh view is skipped, so with several children only the first other child is moved.
     */
    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != refreshView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canPull() {
        View target = getTarget();
        // canScrollVertically(-1) is false only when the child cannot scroll further up, that is,
        // when it sits at its top.
        return isEnabled() && scrollable && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When pulling is not possible, every event passes to the child.
        if (!canPull()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement counts, because an upward move gives a negative
                // difference.
                if (event.getY() - initialY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Once this returns true, the child gets ACTION_CANCEL and the rest of the gesture goes to
        // onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events outside a pull get the default FrameLayout handling.
        if (!beingDragged) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // initialY is the down point, not the point where the slop was passed, so the
                // offset starts at about half the slop. With spinnerOffset 128, a 100 px pull
                // gives an offset of 50 and a percent of about 0.39, and a 600 px pull is capped
                // at 256.
                float offset = Math.max(0f, Math.min((event.getY() - initialY) * DRAG_RATE, spinnerOffset * 2f));
                setOffset(offset);
                if (refreshDrawable != null) {
                    refreshDrawable.setPercent(Math.min(1f, offset / spinnerOffset));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // ACTION_CANCEL never starts a refresh, even past the threshold.
                if (currentOffset >= spinnerOffset && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // setRefreshing animates from the released offset to spinnerOffset before the
                    // listener is called.
                    setRefreshing(true);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    animateOffsetTo(0);
                }
                break;
        }
        return true;
    }

    private void setOffset(float offset) {
        // Stored first, so a later release check or animation reads the offset actually shown.
        currentOffset = offset;
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(offset);
        }
    }

    private void animateOffsetTo(float offset) {
        // The previous animator is cancelled, so two animators never fight over the offset.
        if (offsetAnimator != null) {
            offsetAnimator.cancel();
        }
        // Starts from currentOffset, so switching from a drag or an earlier animation does not
        // make the child jump.
        offsetAnimator = ValueAnimator.ofFloat(currentOffset, offset);
        offsetAnimator.setDuration(ANIMATION_DURATION);
        offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        offsetAnimator.start();
    }
}
