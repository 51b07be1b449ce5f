/*
 * Draws an anti-aliased filled circle centred in the view with a radius of one third of its
 * height, in a colour set through setColor. Each constructor runs initPaint, so the paint exists
 * before setColor or onDraw can use it. UserCircleNotifyView uses it as a small status dot in the
 * user's colour.
 */
package me.garverix.ui.views.notification;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class CircleViewForNotifications extends View {
    private Paint paint;

    /**
     * The four-argument View constructor exists only from API level 21, so this overload must only
     * be called there.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleViewForNotifications(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initPaint();

    }

    public CircleViewForNotifications(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public CircleViewForNotifications(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleViewForNotifications(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void setColor(final int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public boolean hasOverlappingRendering() {
        // A single circle never overlaps itself, so alpha animations such as the pulse in
        // LiveChatNotificationView can skip an offscreen buffer.
        return false;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Integer division sets centre and radius. For a 10x10 px view, the centre is (5,5) and
        // the radius is 10/3 = 3, which leaves a margin inside the bounds.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 3, paint);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
