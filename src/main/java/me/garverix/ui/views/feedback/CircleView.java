/*
 * Draws a filled circle whose color comes from outside. It starts fully transparent, so nothing
 * shows until setColor is called. Every constructor builds its own Paint, and setColor changes
 * that paint and invalidates so onDraw repaints with the new color.
 */
package me.garverix.ui.views.feedback;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View{
    private Paint paint;

    public CircleView(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
    }

    @Override protected void onDraw(Canvas canvas) {
        // Center and radius use integer halves, so a 41 by 41 view draws radius 20 at (20, 20).
        // The radius follows height only, so the circle reaches past the left and right edges when
        // the view is narrower than it is tall.
        canvas.drawCircle(getWidth()/2, getHeight()/2, getHeight()/2, paint);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This runs on every measure pass and keeps the view on a hardware layer. Because
        // hasOverlappingRendering returns false, alpha changes are applied without an extra
        // offscreen pass.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override public boolean hasOverlappingRendering() {
        return false;
    }

    public void setColor(int color){
        paint.setColor(color);
        invalidate();
    }

}
