// Stand-in for ImageCropView (com.naver.android.helloyako:imagecropview), which no registry
// serves: an ImageView whose image can be dragged and pinched under a centred square crop window,
// with the area outside the window shaded.
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ImageCropView extends ImageView {

    private final RectF cropRect = new RectF();
    private final Paint shadePaint = new Paint();
    private boolean scrollEnabled = true;
    private boolean scaleEnabled = true;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        shadePaint.setColor(0xB0000000);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!scrollEnabled) {
                    return false;
                }
                Matrix matrix = new Matrix(getImageMatrix());
                matrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(matrix);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scaleEnabled) {
                    return false;
                }
                Matrix matrix = new Matrix(getImageMatrix());
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = Math.min(w, h);
        cropRect.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
        fitImage();
    }

    /** Scales the image to cover the crop window and centres it there. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // cropRect is still null while ImageView's constructor sets an image from the layout.
        if (drawable == null || cropRect == null || cropRect.isEmpty() || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = Math.max(cropRect.width() / drawable.getIntrinsicWidth(), cropRect.height() / drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(cropRect.centerX() - drawable.getIntrinsicWidth() * scale / 2f,
                cropRect.centerY() - drawable.getIntrinsicHeight() * scale / 2f);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!cropRect.isEmpty()) {
            Path window = new Path();
            window.addRect(cropRect, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(window, Region.Op.DIFFERENCE);
            canvas.drawRect(0, 0, getWidth(), getHeight(), shadePaint);
            canvas.restore();
        }
    }
}
