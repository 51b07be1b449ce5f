/*
 * Draws a stroked frame over a strip and lets the user slide it sideways by touching inside it.
 * The frame starts at the left edge, a quarter of the screen wide, and its bottom comes from the
 * view height at draw time. Each accepted touch centres the frame on the finger, keeps it on
 * screen, reports the new left edge to the borders listener and redraws. Owners can also set the
 * edges directly and then call setInvalidate to redraw.
 */
package me.garverix.ui.views.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import me.garverix.WaweApp;
import me.garverix.ui.fragments.cover.CoverSelectFragment;
import me.garverix.ui.fragments.cover.VideoEditFragment;
import me.garverix.utils.CurrentUserStore;

public class CoverSelectorView extends View {

    /**
     * Built again from the four edge fields on every draw; onDraw is the only reader.
     */
    private static Rect borderRect;
    private int leftBorder;
    private int rightBorder;
    private int topEdge;
    private int bottomEdge;
    private Paint paint;

    private CoverSelectFragment.BordersPositionListener bordersListener;
    private VideoEditFragment.TimeLineMoveEndListener timeLineMoveEndListener;

    public CoverSelectorView(final Context context) {
        super(context);
        init();
    }

    public CoverSelectorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoverSelectorView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CoverSelectorView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    //region init
    private void init() {
        leftBorder = 0;
        // Initial frame width is a quarter of the screen width, so a 1080 px screen gives 270.
        // Touch handling keeps whatever width right minus left has at that moment.
        rightBorder = (int) (WaweApp.getScreenWidth() / 4);
        topEdge = 0;
        // A bottom of 0 means the height is not known yet; onDraw replaces it with getHeight().
        bottomEdge = 0;

        borderRect = new Rect(leftBorder, topEdge, rightBorder, bottomEdge);

        paint = new Paint();
        // Uses the current user's second colour with a 10 px stroke, so only the outline of the
        // frame is painted.
        paint.setColor(CurrentUserStore.readCurrentUser(getContext()).getColor2(getContext()));
        paint.setStrokeWidth(10f);
        paint.setStyle(Paint.Style.STROKE);
    }
    //endregion init

    //region Getters
    public int getLeftBorder() {
        return leftBorder;
    }

    public int getRightBorder() {
        return rightBorder;
    }
    //endregion Getters

    //region Overriden and override methods
    @Override
    protected void onDraw(Canvas canvas) {
        // Bottom is 0 before the first draw and after each measure pass, so the view height is
        // read again here.
        if (bottomEdge == 0) {
            bottomEdge = getHeight();
        }

        borderRect = new Rect(leftBorder, topEdge, rightBorder, bottomEdge);

        canvas.drawRect(borderRect, paint);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Every measure pass sets bottomEdge to 0 so the next draw takes the view height again; the
        // frame position is kept.
        bottomEdge = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Width, half width and centre come from the current edges. For left 0 and right 270 this
        // gives half 135 and centre 135.
        int borderWidth = rightBorder - leftBorder;
        int halfBorderWidth = borderWidth / 2;
        int centerOfBorder =
                rightBorder - halfBorderWidth;

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A touch is accepted only if its x is strictly within half a width of the centre,
                // which means inside the frame; y is not checked. With the frame at 0..270, a
                // touch at 500 gives |500 - 135| = 365, which is not below 135, so it is ignored.
                if (Math.abs((int) event.getX() - centerOfBorder) < halfBorderWidth) {
                    // The new left edge is the finger x minus half the width, kept between 0 and
                    // the screen width minus the frame width. On a 1080 px screen with width 270
                    // and the finger at 1050: min(915, 810) = 810, so the frame spans 810..1080.
                    leftBorder = Math.max(0, Math.min((int) event.getX() - halfBorderWidth,
                            (int) WaweApp.getScreenWidth() - borderWidth));
                    rightBorder = leftBorder + borderWidth;

                    // Only the left edge is passed on, before the redraw.
                    // setBordersPositionLisrener must have been called before touches arrive,
                    // because the listener is called directly.
                    bordersListener.onPositionChanged(leftBorder);

                    // The new position is kept within the screen, so it is always redrawn.
                    if (leftBorder >= 0 &&
                            rightBorder <= WaweApp.getScreenWidth()) {
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // The centre is worked out again at the start of every event, so a drag keeps
                // going only while each new x stays inside the frame as it was last placed.
                if (Math.abs((int) event.getX() - centerOfBorder) < halfBorderWidth) {
                    leftBorder = Math.max(0, Math.min((int) event.getX() - halfBorderWidth,
                            (int) WaweApp.getScreenWidth() - borderWidth));
                    rightBorder = leftBorder + borderWidth;

                    bordersListener.onPositionChanged(leftBorder);

                    if (leftBorder >= 0 &&
                            rightBorder <= WaweApp.getScreenWidth()) {
                        invalidate();
                    }
                }
                break;

            default:
                break;
        }

        // Returning true for every action, including a down outside the frame, keeps the rest of
        // the gesture coming to this view.
        return true;
    }
    //endregion Overriden and override methods

    //region Listeners
    public void setBordersPositionLisrener(CoverSelectFragment.BordersPositionListener bordersPositionLisrener) {
        this.bordersListener = bordersPositionLisrener;
    }
    //endregion Listeners

    //region Setters
    public void setInvalidate() {
        // The edge setters only store values, so owners call this afterwards to redraw.
        invalidate();
    }

    /**
     * The value is stored without bounds; the next touch takes the width from right minus left.
     */
    public void setLeftBorder(int leftBorder) {
        this.leftBorder = leftBorder;
    }

    public void setRightBorder(int rightBorder) {
        this.rightBorder = rightBorder;
    }

    public void setTimeLineMoveEndListener(VideoEditFragment.TimeLineMoveEndListener timeLineMoveEndListener) {
        this.timeLineMoveEndListener = timeLineMoveEndListener;
    }
    //endregion Setters
}
