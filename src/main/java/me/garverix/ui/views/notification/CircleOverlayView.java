/*
 * Draws a filled circle centred in the view with a radius of half the view's height, in a colour
 * set through setColor. UserCircleNotifyView uses it as a translucent dark disc behind the status
 * dot.
 */
package me.garverix.ui.views.notification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleOverlayView extends View {

    private Paint paint;

    public CircleOverlayView(Context context) {
        super(context);
        init();
    }

    public CircleOverlayView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleOverlayView(Context context, final AttributeSet attrs,
                             final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
    }

    public void setColor(final int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public boolean hasOverlappingRendering() {
        // The view draws one shape, so nothing overlaps, and an alpha such as the 0.3 set by
        // UserCircleNotifyView can be applied directly without an offscreen buffer.
        return false;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Integer division sets centre and radius. For a 60x60 px view, the centre is (30,30) and
        // the radius is 30, so the circle touches all four edges.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2, paint);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
