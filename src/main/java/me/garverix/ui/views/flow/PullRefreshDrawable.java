/*
 * Draws one round-capped arc centred in the bounds. While idle, the sweep is 300 degrees times the
 * pull fraction that PullRefreshLayout passes to setPercent. While the rotation animator runs, the
 * sweep is a fixed 270 degrees and the animator's angle turns the arc's start. Every animator
 * frame and every percent change invalidates the drawable so its host redraws it.
 */
package me.garverix.ui.views.flow;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import me.garverix.R;
import me.garverix.utils.DimensionUtils;

/**
 * The spinner shown above the pulled list: an arc that grows with the pull and turns while the
 * layout refreshes.
 */
public class PullRefreshDrawable extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final float radius;
    private final ValueAnimator rotation;
    private float percent;
    private float angle;

    public PullRefreshDrawable(PullRefreshLayout layout) {
        paint.setColor(layout.getResources().getColor(R.color.wild_magenta));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(DimensionUtils.dpToPx(3));
        radius = DimensionUtils.dpToPx(12);
        // 0 to 360 degrees in 1000 ms, repeated without end and with a linear interpolator: one
        // full turn a second at constant speed.
        rotation = ValueAnimator.ofFloat(0f, 360f);
        rotation.setDuration(1000L);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    /**
     * How far the list is pulled, from 0 to 1 (the refresh point).
     */
    public void setPercent(float percent) {
        this.percent = percent;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // With a 12 dp radius and a 3 dp stroke this gives 24 + 6 = 30 dp, which leaves room for
        // the stroke on both sides of the circle.
        return (int) (radius * 2 + paint.getStrokeWidth() * 2);
    }

    @Override
    public int getIntrinsicHeight() {
        return getIntrinsicWidth();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The arc keeps its fixed radius in any bounds; a larger view only adds empty space around
        // it.
        arcBounds.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
        // With a pull of 0.5 the sweep is 150 degrees, and at the refresh point it is 300.
        float sweep = isRunning() ? 270f : 300f * percent;
        // With no pull nothing is drawn at all.
        if (sweep <= 0f) {
            return;
        }
        // drawArc measures 0 degrees at three o'clock, so the -90 makes the arc start at twelve
        // o'clock.
        canvas.drawArc(arcBounds, angle - 90f, sweep, false, paint);
    }

    @Override
    public void start() {
        percent = 1f;
        rotation.start();
    }

    @Override
    public void stop() {
        // angle and percent are reset, so the next pull starts again from an empty arc at the top.
        rotation.cancel();
        angle = 0f;
        percent = 0f;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return rotation.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT, because the arc covers only part of its bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
