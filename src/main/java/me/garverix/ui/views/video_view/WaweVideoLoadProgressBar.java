/*
 * Draws a horizontal bar at the top of the view whose length is the given percentage of the screen
 * width. The paint and screen width are set up in onAttachedToWindow, which also turns on drawing,
 * so setProgress and onDraw depend on the view being attached first. A value of 100 clears the bar
 * instead of filling it.
 */
package me.garverix.ui.views.video_view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class WaweVideoLoadProgressBar extends  View{

    private Paint paint;
    /**
     * Length of the bar in pixels from the left edge.
     */
    private int progressWidth = 0;
    private int screenWidth;

    //region Constructors
    public WaweVideoLoadProgressBar(final Context context) {
        super(context);
    }

    public WaweVideoLoadProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public WaweVideoLoadProgressBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WaweVideoLoadProgressBar(final Context context, final AttributeSet attrs, final int defStyleAttr,
                                    final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    //endregion Constructors

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Width of the whole display, not of this view, so the bar scales to the screen.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(30);
        // Alpha 90 out of 255 makes the black line translucent; the 30 px stroke is centred on y
        // 5, as onDraw uses.
        paint.setAlpha(90);

        // A plain View may skip onDraw by default; this makes sure the bar is drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(0, 5f, progressWidth, 5f, paint);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setProgress(int progress){
        System.out.println(progress);
       // 100 is treated as finished and collapses the bar to zero length; any other value, even
       // above 100, is scaled.
       if (progress != 100) {
           // Multiplication runs first: 1080 * 50 / 100 gives 540.
           progressWidth = screenWidth * progress / 100;
       } else {
           progressWidth = 0;
       }

        invalidate();
    }
}
