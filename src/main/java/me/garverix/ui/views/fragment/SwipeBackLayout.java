/*
 * Lets the user drag the layout's one child off screen, starting at a tracked edge, on one axis
 * only, and fires a listener once the child has left. A ViewDragHelper does the tracking, and
 * touches reach it only while swiping is on, no swipe has finished and a child exists.
 * onInterceptTouchEvent stores that child in content, which onTouchEvent and onEdgeDragStarted
 * rely on. On release the child settles either at its own place or a full width or height away.
 * computeScroll steps that settle frame by frame and, when a closing settle stops, calls the
 * listener once and drops it.
 */
package me.garverix.ui.views.fragment;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds one content view that can be dragged off screen from the chosen edge. A drag released
 * past a third of the way (or flung) slides the content out and tells the listener, which closes
 * the screen; a shorter one slides it back.
 */
public class SwipeBackLayout extends FrameLayout {

    public enum SwipeEdge {
        LEFT, TOP, RIGHT, BOTTOM,
        /** Left or right edge. */
        BOTH
    }

    public interface SwipeBackListener {
        void onSwipedBack();
    }

    /**
     * A release closes when the content has moved more than this share of the width, or of the
     * height for vertical edges: on a 1080-pixel-wide layout that means more than 324 pixels.
     */
    private static final float CLOSE_FRACTION = 0.3f;
    /**
     * Release speed in pixels per second, counted toward the closing side, above which a release
     * closes however short the drag was.
     */
    private static final float FLING_VELOCITY = 2000f;

    private final ViewDragHelper dragHelper;
    private SwipeEdge dragEdge = SwipeEdge.LEFT;
    private boolean swipeBackEnabled = true;
    private SwipeBackListener swipeBackListener;
    private View content;
    /**
     * Set when a release settles off screen. From then on touches bypass the drag helper, and
     * computeScroll fires the listener when the settle stops.
     */
    private boolean finished;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1.0 keeps ViewDragHelper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        // dragEdge starts as LEFT without passing through setDragEdge, so edge tracking has to be
        // switched on here too.
        applyEdge();
    }

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    public void setDragEdge(SwipeEdge edge) {
        dragEdge = edge;
        applyEdge();
    }

    public void setSwipeBackListener(SwipeBackListener listener) {
        swipeBackListener = listener;
    }

    private void applyEdge() {
        // Only the edges enabled here lead to onEdgeDragStarted, which is the one way the content
        // gets captured, since tryCaptureView refuses every direct touch.
        switch (dragEdge) {
            case TOP:
                dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_TOP);
                break;
            case RIGHT:
                dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_RIGHT);
                break;
            case BOTTOM:
                dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);
                break;
            case BOTH:
                dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_RIGHT);
                break;
            default:
                dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
                break;
        }
    }

    /**
     * BOTH counts as horizontal, so its drags run along x and are clamped according to the side
     * they started from.
     */
    private boolean horizontal() {
        return dragEdge == SwipeEdge.LEFT || dragEdge == SwipeEdge.RIGHT || dragEdge == SwipeEdge.BOTH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeBackEnabled || finished || getChildCount() == 0) {
            return super.onInterceptTouchEvent(event);
        }
        // The first child is taken as content on every intercept, so content stays null until a
        // touch first gets past the checks above.
        content = getChildAt(0);
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeBackEnabled || finished || content == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view, so the helper sees
        // every move and the release.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) moves the content one step toward its settle target and returns
        // true while more frames are needed.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (finished && swipeBackListener != null) {
            // The listener is cleared before it is called, so a later computeScroll pass cannot
            // close the screen a second time.
            SwipeBackListener listener = swipeBackListener;
            swipeBackListener = null;
            listener.onSwipedBack();
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        private int capturedEdge;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (swipeBackEnabled && content != null) {
                // The starting edge is kept because, for BOTH, the clamp and the release decide
                // the closing side from it.
                capturedEdge = edgeFlags;
                dragHelper.captureChildView(content, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range on one axis only tells the helper which way the content may be
            // dragged.
            return horizontal() ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return horizontal() ? 0 : getHeight();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (!horizontal()) {
                return 0;
            }
            if (capturedEdge == ViewDragHelper.EDGE_RIGHT) {
                // From the right edge the content moves left, so its left stays between -width and
                // 0. With a width of 1080, a left of -1200 becomes -1080.
                return Math.max(-getWidth(), Math.min(0, left));
            }
            // Any other horizontal start, the left edge included, keeps left between 0 and the
            // width.
            return Math.max(0, Math.min(getWidth(), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // TOP slides the content down, between 0 and the height; BOTTOM slides it up, between
            // -height and 0; horizontal edges keep top at 0.
            if (dragEdge == SwipeEdge.TOP) {
                return Math.max(0, Math.min(getHeight(), top));
            }
            if (dragEdge == SwipeEdge.BOTTOM) {
                return Math.max(-getHeight(), Math.min(0, top));
            }
            return 0;
        }

        @Override
        public void onViewReleased(View child, float xVelocity, float yVelocity) {
            int left = 0;
            int top = 0;
            if (horizontal()) {
                // The velocity is negated for the right edge, and below for the bottom edge, so
                // that a fling toward the closing side is always positive.
                float velocity = capturedEdge == ViewDragHelper.EDGE_RIGHT ? -xVelocity : xVelocity;
                // With a width of 1000, a release at left 350 closes because 350 > 300. A release
                // at left 200 moving at 2500 px/s also closes. At 1500 px/s it slides back to 0.
                if (Math.abs(child.getLeft()) > getWidth() * CLOSE_FRACTION || velocity > FLING_VELOCITY) {
                    left = capturedEdge == ViewDragHelper.EDGE_RIGHT ? -getWidth() : getWidth();
                }
            } else {
                float velocity = dragEdge == SwipeEdge.BOTTOM ? -yVelocity : yVelocity;
                if (Math.abs(child.getTop()) > getHeight() * CLOSE_FRACTION || velocity > FLING_VELOCITY) {
                    top = dragEdge == SwipeEdge.BOTTOM ? -getHeight() : getHeight();
                }
            }
            // finished is true only when the target is off screen; a settle back to 0 leaves it
            // false, so the layout keeps taking drags.
            finished = left != 0 || top != 0;
            // settleCapturedViewAt starts the scroller, and the invalidate makes computeScroll run
            // on each frame until the settle ends.
            dragHelper.settleCapturedViewAt(left, top);
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }
    }
}
