/*
 * Plain view that draws a filled, anti-aliased circle in the color given to setColor. The circle
 * is centred in the view with a radius of half the view's height. All four constructors share the
 * same paint setup, so the paint exists before any draw.
 */
package me.garverix.ui.views.discovery;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class CircleColorViewForDiscover extends View {

    private Paint paint;

    public CircleColorViewForDiscover(Context context) {
        super(context);
        initPaint();
    }

    public CircleColorViewForDiscover(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleColorViewForDiscover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleColorViewForDiscover(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Declaring no overlapping rendering lets alpha be applied without an offscreen buffer.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The radius follows the height only: a 200x100 view gets a radius-50 circle centred at
        // (100, 50).
        canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, this.getHeight() / 2, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets a hardware layer on every measure pass.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // Invalidating schedules a redraw so the new color shows.
        invalidate();
    }
}
