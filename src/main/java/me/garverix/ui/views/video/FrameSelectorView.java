/*
 * Draws a trimming frame with a round handle on each vertical edge, lets the user drag either
 * handle, and can show a vertical playback line inside the frame. The owner sets fixed start and
 * finish borders that limit the drag, and the handles are kept at least a quarter of the screen
 * width apart. Each handle press and move writes both edges into one reused BordersPosition and
 * passes it to the listener. PlaybackTickListener moves the line by writing the package-private
 * line and edge fields directly, and reset hides the line and unsubscribes the subscription that
 * drives it.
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
import me.garverix.ui.fragments.cover.VideoEditFragment;
import me.garverix.utils.CurrentUserStore;

import rx.Subscription;

public class FrameSelectorView extends View {

    /**
     * Reused through set() on every draw instead of a new Rect each time.
     */
    private Rect bounds;

    private Paint handlePaint;
    private Paint linePaint;

    /**
     * Set by ACTION_DOWN on a handle and cleared on ACTION_UP; a down checks the left handle
     * first, so at most one flag is set per gesture.
     */
    private boolean draggingLeft;
    private boolean draggingRight;

    /**
     * Drag limits, 0 until set; their setters also move the matching edge onto the limit.
     */
    private int fixedFinishBorder;
    private int fixedStartBorder;
    /**
     * The edge fields are package-private so PlaybackTickListener can read them to place the line.
     */
    int bottom;
    int left;

    /**
     * One instance is reused for every callback, so a listener that keeps the object will see
     * later edge values in it.
     */
    private BordersPosition bordersPosition;
    private VideoEditFragment.BordersPositionListener bordersPositionListener;
    VideoEditFragment.TimeLineMoveEndListener timeLineMoveEndListener;

    private final int handleRadius = 10;
    /**
     * A handle is hit within 100 px of its centre on both axes. With the handle at x 300 and
     * middle y 80, a touch at (380, 20) counts.
     */
    private final int touchTolerance = 100;
    /**
     * Minimum gap between the handles, a quarter of the screen width, for example 270 on a 1080 px
     * screen.
     */
    private int minWidth = (int) (WaweApp.getScreenWidth() / 4);

    int right;
    int top;

    // playback position line
    public boolean showLine;
    /**
     * Line endpoints in view pixels; updateLinePoints puts them on the left edge from top to
     * bottom.
     */
    int lineStartX;
    int lineStartY;
    int lineEndX;
    int lineEndY;
    /**
     * Assigned from outside. reset calls unsubscribe on it, so it must be set before reset runs.
     */
    public Subscription subscription;

    public final class BordersPosition {
        public long startPosition = 0;
        /**
         * Start is 0 and end is the screen width until the first callback overwrites them.
         */
        public long endPosition = WaweApp.getScreenWidth();
    }

    public FrameSelectorView(final Context context) {
        super(context);
        bordersPosition = new BordersPosition();
        init();
    }

    public FrameSelectorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        bordersPosition = new BordersPosition();
        init();
    }

    public FrameSelectorView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bordersPosition = new BordersPosition();
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FrameSelectorView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        bordersPosition = new BordersPosition();
        init();
    }

    //region init
    private void init() {
        // All edges start at 0; onDraw turns a 0 right and bottom into the view width and height,
        // so the frame fills the view until the border setters are called.
        left = 0;
        top = 0;
        right = 0;
        bottom = 0;

        bounds = new Rect(left, top, right, bottom);

        linePaint = new Paint();
        handlePaint = new Paint();

        // The outline and playback line use a 10 px stroke, the handles are filled and
        // anti-aliased, and both use the current user's second colour.
        linePaint.setColor(CurrentUserStore.readCurrentUser(getContext()).getColor2(getContext()));
        linePaint.setStrokeWidth(10f);
        linePaint.setStyle(Paint.Style.STROKE);

        handlePaint.setColor(CurrentUserStore.readCurrentUser(getContext()).getColor2(getContext()));
        handlePaint.setStyle(Paint.Style.FILL);
        handlePaint.setAntiAlias(true);
        bounds = new Rect();
    }
    //endregion init

    public final void reset(){
        // showLine is cleared before invalidate so the next draw leaves the line out; the line
        // points go back to the left edge for the next start.
        showLine = false;
        subscription.unsubscribe();
        updateLinePoints();
        invalidate();
    }

    final void updateLinePoints(){
        // The line is placed on the left edge, spanning from top to bottom.
        lineStartX = left;
        lineStartY = top;
        lineEndX = left;
        lineEndY = bottom;
    }

    //region Getters
    public BordersPosition getBordersPosition() {
        return bordersPosition;
    }

    public int getFixedFinishBorderPosition() {
        return fixedFinishBorder;
    }

    public int getFixedStartBorderPosition() {
        return fixedStartBorder;
    }

    public int getLeftBorder() {
        return left;
    }

    public int getRightBorder() {
        return right;
    }
    //endregion Getters

    //region Overriden and override methods
    @Override
    protected void onDraw(final Canvas canvas) {
        // A 0 edge is read as unset, so a right edge set to 0 through a setter is also replaced by
        // the view width here.
        if (bottom == 0) {
            bottom = getHeight();
        }

        if (right == 0){
            right = getWidth();
        }

        // The line is drawn before the frame, so the outline is painted over it.
        if (showLine){
            canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, linePaint);
        }

        bounds.set(left, top, right, bottom);
        canvas.drawRect(bounds, linePaint);

        // Handles are centred on the frame's vertical middle, bottom - (bottom - top) / 2; with
        // top 0 and bottom 160 that is y 80, radius 10.
        canvas.drawCircle(left, bottom - ((bottom - top) / 2), handleRadius, handlePaint);
        canvas.drawCircle(right, bottom - ((bottom - top) / 2), handleRadius, handlePaint);

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Same handle centre y as onDraw uses, so hit tests match what is drawn.
        int y = bottom - ((bottom - top) / 2);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The left handle is tested first, so when both handles lie within 100 px of the
                // touch the left one is dragged.
                if (Math.abs((int) event.getX() - left) < touchTolerance &&
                        Math.abs(event.getY() - y) < touchTolerance) {
                    draggingLeft = true;

                    if (bordersPositionListener != null) {
                        bordersPosition.startPosition = left;
                        bordersPosition.endPosition = right;
                        bordersPositionListener.onBordersPositionChanged(bordersPosition);
                    }

                    // Returning true on a handle press claims the gesture so move events follow;
                    // any other press falls through to return false and is not consumed.
                    return true;
                } else if (Math.abs((int) event.getX() - right) < touchTolerance &&
                        Math.abs(event.getY() - y) < touchTolerance) {
                    draggingRight = true;

                    if (bordersPositionListener != null) {
                        bordersPosition.startPosition = left;
                        bordersPosition.endPosition = right;
                        bordersPositionListener.onBordersPositionChanged(bordersPosition);
                    }

                    return true;
                }

                break;

            case MotionEvent.ACTION_UP:
                draggingLeft = false;
                draggingRight = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    // The left edge follows the finger, then is pushed back to the fixed start if
                    // at or below it, or to right - minWidth if the gap is too small. With start
                    // 0, right 600, minWidth 270 and finger at 400: 400 > 0, gap 200 is not above
                    // 270, so left becomes 330.
                    left = (int) event.getX();

                    if (left > fixedStartBorder) {
                        if (Math.abs(right - left) > minWidth &&
                                right > left) {
                            invalidate();
                        } else {
                            left = right - minWidth;
                            invalidate();
                        }
                    } else {
                        left = fixedStartBorder;
                        invalidate();
                    }

                    if (bordersPositionListener != null) {
                        bordersPosition.startPosition = left;
                        bordersPosition.endPosition = right;
                        bordersPositionListener.onBordersPositionChanged(bordersPosition);
                    }

                    return true;
                } else if (draggingRight) {
                    // Mirror of the left case: at or past the fixed finish snaps to it, otherwise
                    // the edge stays at least minWidth right of left. With left 100, finish 1000
                    // and finger at 300: gap 200, so right becomes 370.
                    right = (int) event.getX();

                    if (right < fixedFinishBorder) {
                        if (Math.abs(right - left) > minWidth &&
                                right > left) {
                            invalidate();
                        } else {
                            right = left + minWidth;
                            invalidate();
                        }
                    } else {
                        right = fixedFinishBorder;
                        invalidate();
                    }

                    if (bordersPositionListener != null) {
                        bordersPosition.startPosition = left;
                        bordersPosition.endPosition = right;
                        bordersPositionListener.onBordersPositionChanged(bordersPosition);
                    }

                    return true;
                }

                break;

            default:
                break;
        }

        // Reached for an up, for a down away from both handles and for a move with no handle
        // dragged.
        return false;
    }
    //endregion Overriden and override methods

    //region Listeners
    public void setBordersPositionListener(final VideoEditFragment.BordersPositionListener bordersPositionListener) {
        this.bordersPositionListener = bordersPositionListener;
    }
    //endregion Listeners

    //region Setters
    public void setFixedFinishBorderPosition(final int fixedFinishBorder) {
        // Sets the limit and moves the right edge onto it; neither setter redraws, so callers
        // follow with setInvalidate.
        this.fixedFinishBorder = fixedFinishBorder;
        setRightBorder(fixedFinishBorder);
    }

    /**
     * Sets the limit and moves the left edge onto it, without a redraw.
     */
    public void setFixedStartBorderPosition(final int fixedStartBorder) {
        this.fixedStartBorder = fixedStartBorder;
        setLeftBorder(fixedStartBorder);
    }

    public void setInvalidate() {
        invalidate();
    }

    public void setLeftBorder(int leftBorder) {
        this.left = leftBorder;
    }

    public void setRightBorder(int rightBorder) {
        this.right = rightBorder;
    }

    public void setTimeLineMoveEndListener(VideoEditFragment.TimeLineMoveEndListener timeLineMoveEndListener) {
        this.timeLineMoveEndListener = timeLineMoveEndListener;
    }
    //endregion Setters
}
