/*
 * Frame that pans its content freely in both directions from drags and broadcasts the running
 * scroll position. A GestureDetector receives every touch. Each scroll step moves the view with
 * scrollBy and pushes the cumulative offset onto ScrollStateBus.state, where discovery items use
 * it to remove themselves and to map taps. Single taps go to TouchEventBus. A ScrollerRunnable
 * animates a Scroller and republishes the position once it finishes, and any drag stops a running
 * animation.
 */
package me.garverix.ui.views.discovery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import javax.inject.Inject;

import me.garverix.WaweApp;
import me.garverix.events.ScrollStateBus;
import me.garverix.events.TouchEventBus;

public class InfinityScrollView extends FrameLayout {

    @Inject
    ScrollStateBus eventBus;
    @Inject
    TouchEventBus tapRelay;

    private GestureDetector scrollDetector;
    private boolean flinging;
    private boolean lockVertical;
    private boolean lockHorizontal;
    /**
     * Running total of whole-pixel scroll steps. This total, not getScrollX, is what gets
     * published.
     */
    private int scrollX;
    private int scrollY;
    /**
     * Static, so every instance shares it. It is created on the first scroll step, and run()
     * dereferences it, so a scroll must happen first.
     */
    private static ScrollOffset lastOffset;
    private final ScrollerRunnable scrollerRunnable;
    private boolean scrolled;
    /**
     * Fractional scroll distance not yet applied, kept between onScroll calls.
     */
    private float remainderX;
    private float remainderY;

    public InfinityScrollView(Context context) {
        super(context);

        this.flinging = false;
        this.lockVertical = false;
        this.lockHorizontal = false;
        this.scrollX = 0;
        this.scrollY = 0;
        this.scrollerRunnable = new ScrollerRunnable(this);
        this.scrollDetector = this.createScrollDetector();

        WaweApp.getAppComponent().inject(this);
    }

    public InfinityScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.flinging = false;
        this.lockVertical = false;
        this.lockHorizontal = false;
        this.scrollX = 0;
        this.scrollY = 0;
        this.scrollerRunnable = new ScrollerRunnable(this);
        this.scrollDetector = this.createScrollDetector();

        WaweApp.getAppComponent().inject(this);
    }

    public InfinityScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.flinging = false;
        this.lockVertical = false;
        this.lockHorizontal = false;
        this.scrollX = 0;
        this.scrollY = 0;
        this.scrollerRunnable = new ScrollerRunnable(this);
        this.scrollDetector = this.createScrollDetector();

        WaweApp.getAppComponent().inject(this);
    }

    private GestureDetector createScrollDetector() {
        GestureDetector scrollDetector = new GestureDetector(this.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolled = true;
                // GestureDetector reports movement since the previous event. The fractional part
                // is carried over to the next event so that no distance is lost.
                remainderX += distanceX;
                remainderY += distanceY;
                // Distances of 0.6 then 0.6 give steps of 0 then 1, leaving 0.2. The cast
                // truncates toward zero, so -1.5 gives -1 and leaves -0.5.
                int offsetX = (int) remainderX;
                int offsetY = (int) remainderY;
                remainderX -= offsetX;
                remainderY -= offsetY;
                if (lastOffset == null) {
                    lastOffset = new ScrollOffset();
                }

                // A drag stops any running animation so the two do not compete for the position.
                if (!scrollerRunnable.scroller.isFinished()) {
                    scrollerRunnable.stop();
                }
                scrollX += offsetX;
                scrollY += offsetY;

                // Publish the accumulated scroll position to the discovery items.
                lastOffset.x = scrollX;
                lastOffset.y = scrollY;
                // The same object is emitted every time, so subscribers should read x and y at
                // once because the next step overwrites them.
                ScrollStateBus.state.onNext(lastOffset);

                // distanceX is the previous minus the current position, so scrolling by it makes
                // the content follow the finger. A locked axis gets 0 here, but the published
                // total still accumulates.
                InfinityScrollView.this.scrollBy(InfinityScrollView.this.lockHorizontal ? 0 : offsetX, InfinityScrollView.this.lockVertical ? 0 : offsetY);
                return true;
            }

            @Override
            public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            @Override
            public final boolean onSingleTapUp(MotionEvent ev) {
                // The tap is sent with view-relative coordinates; subscribers add the published
                // offset themselves.
                TouchEventBus.emit(ev);
                return super.onSingleTapUp(ev);
            }
        });
        // With long press off, a finger held still before dragging still produces scroll
        // callbacks.
        scrollDetector.setIsLongpressEnabled(false);
        return scrollDetector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is consumed and super is not called, so children and onTouchEvent never get
        // touches through normal dispatch.
        if (scrollDetector.onTouchEvent(ev)) {
            return true;
        } else {
            return true;
        }
    }

    public GestureDetector getScrollGestureDetector() {
        return this.scrollDetector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollDetector.onTouchEvent(ev)) {
            return true;
        } else {
            return true;
        }
    }


    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }


    /**
     * Steps a Scroller one frame per post. While it is unfinished, run() scrolls the owner to
     * start minus the scroller position and reposts itself as long as the scroller still moves.
     * Once finished, it copies the view's scroll into scrollX and scrollY and republishes them.
     * With start at 0, a scroller position of (50, 20) puts the view at (-50, -20).
     */
    private final class ScrollerRunnable implements Runnable {

        final Scroller scroller;

        private final InfinityScrollView owner;
        private int startX;
        private int startY;

        ScrollerRunnable(InfinityScrollView owner) {
            this.startX = 0;
            this.startY = 0;
            this.owner = owner;
            this.scroller = new Scroller(owner.getContext());
        }

        final void stop() {
            if (!this.scroller.isFinished()) {
                // Marks the scroller finished, so the next run() syncs the position instead of
                // moving it.
                this.scroller.forceFinished(true);
            }
        }

        @Override
        public final void run() {
            if (scroller.isFinished()) {
                scrollX = owner.getScrollX();
                scrollY = owner.getScrollY();

                lastOffset.x = scrollX;
                lastOffset.y = scrollY;
                ScrollStateBus.state.onNext(lastOffset);
            } else {
                boolean moved = scroller.computeScrollOffset();
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();

                owner.scrollTo(startX - newX, startY - newY);

                if (moved) {
                    owner.post(this);
                }
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static final class ScrollOffset {
        public int x;
        public int y;

        public ScrollOffset() {
            this.x = 0;
            this.y = 0;
        }
    }
}
