/*
 * One cell of a horizontal color picker row: a thin colored strip at the bottom grows from 5dp to
 * 8dp while a shared touch stream reports a touch over the cell, and shrinks back when the touch
 * moves off. The owning container passes in the stream and calls setViewStartParam.
 * onAttachedToWindow then builds the strip, subscribes to the stream on the main thread and colors
 * the strip, and onDetachedFromWindow ends the subscription. Each expansion also emits the cell's
 * color on IntegerBus.
 */
package me.garverix.ui.views.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import javax.inject.Inject;

import me.garverix.WaweApp;
import me.garverix.events.IntegerBus;
import me.garverix.utils.DimensionUtils;
import rx.Subscription;

public class ColorSelectView extends FrameLayout {
    @Inject
    IntegerBus colorStorage;
    /**
     * Only the two-argument constructor passes a touch stream. onAttachedToWindow subscribes to
     * it, so the other constructors keep this empty one and leave the view without touches.
     */
    private rx.subjects.BehaviorSubject<MotionEvent> motionEvents = rx.subjects.BehaviorSubject.create();
    private Subscription subscription;
    private FrameLayout indicator;
    
    private int startX;
    private boolean expanded;

    /**
     * Both start values are read in onAttachedToWindow, and startColor is read again by each
     * expansion.
     */
    private int startIndex;
    private int startColor;
    
    /**
     * Indicator heights in dp, converted to pixels with DimensionUtils.dpToPx each time an
     * animation is built.
     */
    private final int collapsedSize = 5;
    private final int expandedSize = 8;
    private final int animationDuration = 200;
    
    public ColorSelectView(Context context, rx.subjects.BehaviorSubject<MotionEvent> motionEvents) {
        super(context);
        this.motionEvents = motionEvents;
        WaweApp.getAppComponent().inject(this);
    }

    public ColorSelectView(Context context) {
        super(context);
        WaweApp.getAppComponent().inject(this);
    }

    public ColorSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WaweApp.getAppComponent().inject(this);
    }
  
    private void animateExpand() {
        ResizeAnimation animation = new ResizeAnimation(indicator,
                (int) DimensionUtils.dpToPx(collapsedSize), (int) DimensionUtils.dpToPx(expandedSize));
        animation.setDuration(animationDuration);
        indicator.setAnimation(animation);
        indicator.startAnimation(animation);

        // Publishes this cell's color once per collapse-to-expand change. Further moves inside the
        // cell emit nothing because expanded is already true.
        IntegerBus.emit(startColor);
        
        expanded = true;
    }
    
    // Expands the indicator while the touch is over this view and collapses it once the touch leaves.
    private void setMotionEvent(MotionEvent event) {
        int touchX = (int) event.getX();
        
        // Both bounds are exclusive, so a touch exactly on an edge counts as outside. The event
        // is in the row's coordinates, as the cell's left edge is.
        if ((getLeft() < touchX) && (touchX < getLeft() + getWidth()) )  {
            if (!expanded)  {
                animateExpand();
            }
        } else if (expanded) {
            ResizeAnimation animation = new ResizeAnimation(indicator,
                    (int) DimensionUtils.dpToPx(expandedSize), (int) DimensionUtils.dpToPx(collapsedSize));
            animation.setDuration(animationDuration);
            indicator.setAnimation(animation);
            indicator.startAnimation(animation);
            expanded = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Casts to LinearLayout params, so the parent must be a LinearLayout. Giving every cell
        // weight 1 makes the cells share the row.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
        lp.weight = 1;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        requestLayout();

        indicator = new FrameLayout(getContext());
        addView(indicator);

        {
            // addView gave the strip FrameLayout params, so this cast holds. Its height is set to
            // the collapsed size and it is pinned to the bottom of the cell.
            FrameLayout.LayoutParams lp1 = (LayoutParams) indicator.getLayoutParams();
            lp1.height = (int) DimensionUtils.dpToPx(collapsedSize);
            lp1.gravity = Gravity.BOTTOM;
            indicator.requestLayout();
        }

        int location[] = new int[2];
        getLocationOnScreen(location);
        startX = location[0];

        // The stream is a BehaviorSubject, so its latest touch is replayed on subscribe and a cell
        // attached during a held touch reacts at once. Null events are dropped before they reach
        // setMotionEvent.
        subscription = motionEvents
                .filter(event -> event != null)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::setMotionEvent);

        indicator.setBackgroundColor(startColor);
        if (startIndex == startColor)
            animateExpand();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        // Ends the subscription so that a detached cell no longer animates in response to row
        // touches.
        subscription.unsubscribe();
    }

    public void setViewStartParam(int startIndex, int startColor) {
        this.startIndex = startIndex;
        this.startColor = startColor;
    }
    
    public final class ResizeAnimation extends Animation {
        View target;
        int from;
        int to;

        public ResizeAnimation(View button, int fromHeight, int toHeight) {
            this.target = button;
            this.from = fromHeight;
            this.to = toHeight;
        }

        @Override
        protected final void applyTransformation(float interpolatedTime, Transformation t) {
            // Does nothing once the target already has the end height. Otherwise the height is
            // interpolated linearly; for example, 10 px to 16 px at interpolatedTime 0.5 gives 13
            // px.
            if (target.getHeight() != to) {
                int height = (int) (from + (to - from) * interpolatedTime);
                target.getLayoutParams().height = height;
                target.requestLayout();
            }
        }

        @Override
        public final void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public final boolean willChangeBounds() {
            return true;
        }
    }
}
