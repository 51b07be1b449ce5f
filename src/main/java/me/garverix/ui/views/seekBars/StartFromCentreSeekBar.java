/*
 * Maps a progress value held in -1..1 onto a horizontal track that is inset by the thumb radius on
 * each side, so the thumb circle stays inside the padding at both ends. onDraw and onTouchEvent
 * both place the track with trackStart and trackWidth, so the progress set by a touch puts the
 * thumb at that touch point. The height is the thumb's diameter plus the vertical padding, and the
 * width follows the parent's measure spec.
 */
package me.garverix.ui.views.seekBars;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import me.garverix.R;
import me.garverix.utils.DimensionUtils;

/**
 * A seek bar whose progress runs from -1 at the left end through 0 at the centre to 1 at the right
 * end; the track is filled from the centre to the thumb. Only the user's drags reach the listener;
 * setProgress moves the thumb without calling it.
 */
public class StartFromCentreSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(double progress);
    }

    /**
     * Snaps when the touch is within 2.5% of the track width either side of the centre; on a 400
     * px track that is 10 px.
     */
    private static final double CENTRE_SNAP = 0.05;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private double progress;
    private OnSeekBarChangeListener listener;

    public StartFromCentreSeekBar(Context context) {
        this(context, null);
    }

    public StartFromCentreSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = DimensionUtils.dpToPx(10);
        trackPaint.setColor(Color.WHITE);
        trackPaint.setStrokeWidth(DimensionUtils.dpToPx(2));
        fillPaint.setColor(getResources().getColor(R.color.wild_magenta));
        fillPaint.setStrokeWidth(DimensionUtils.dpToPx(4));
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(double progress) {
        // Touches past either end of the track give values outside -1..1, so they are clamped
        // here.
        this.progress = Math.max(-1.0, Math.min(1.0, progress));
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom()), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        // This is zero or negative when the view is narrower than its padding plus the thumb's
        // diameter; onTouchEvent refuses touches then, so it never divides by this width.
        return getWidth() - getPaddingLeft() - getPaddingRight() - thumbRadius * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreY = getHeight() / 2f;
        float centreX = trackStart() + trackWidth() / 2f;
        // With a 400 px track and progress -0.5, the thumb sits 100 px left of the centre.
        float thumbX = (float) (centreX + progress * trackWidth() / 2f);
        canvas.drawLine(trackStart(), centreY, trackStart() + trackWidth(), centreY, trackPaint);
        canvas.drawLine(centreX, centreY, thumbX, centreY, fillPaint);
        // Draws a dot at the centre, with a radius equal to the fill's stroke width, to mark zero.
        canvas.drawCircle(centreX, centreY, fillPaint.getStrokeWidth(), fillPaint);
        canvas.drawCircle(thumbX, centreY, thumbRadius, fillPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || trackWidth() <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while the thumb is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
            // ACTION_DOWN falls through to here, so the first touch already moves the thumb.
            case MotionEvent.ACTION_MOVE:
                // With trackStart 30 and trackWidth 400, a touch at x 330 gives 300 / 400 * 2 - 1
                // = 0.5.
                double value = (event.getX() - trackStart()) / trackWidth() * 2.0 - 1.0;
                // Near the centre the thumb snaps to it, so a drag can bring the progress back to 0.
                setProgress(Math.abs(value) < CENTRE_SNAP ? 0.0 : value);
                if (listener != null) {
                    // Passes the progress after clamping and snapping, not the raw touch value.
                    listener.onProgressChanged(progress);
                }
                return true;
            default:
                // Up, cancel and other actions are consumed without changing the progress.
                return true;
        }
    }
}
