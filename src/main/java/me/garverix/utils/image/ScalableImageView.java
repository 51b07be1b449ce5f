/*
 * Shows an image through a matrix of one uniform scale followed by a translation, with pinch zoom,
 * drag and double-tap zoom. scale, translateX and translateY are the shared state. The gesture
 * listeners change them, updateScale and updateOffset bring them back within limits after size or
 * bitmap changes, and applyMatrix pushes them to the image matrix. Pinches may go past the limits;
 * when a pinch ends, and on double tap, ZoomAnimator moves the state to a clamped target by linear
 * interpolation across onDraw calls.
 */
package me.garverix.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ScalableImageView extends ImageView {

    /**
     * Current zoom and translation in view pixels, read and written by the inner listener and
     * animator classes.
     */
    float scale;
    float translateX;
    float translateY;
    private int alignX;
    private int alignY;
    private int imageHeight;
    private int imageWidth;
    private final ZoomAnimator animator;
    /**
     * Scale at which the whole image fits the view; updateScale derives minScale and maxScale from
     * it.
     */
    private float fitScale;
    private final GestureDetector gestureDetector;
    private float maxScale;
    private final Matrix matrix;
    private float minScale;
    private final ScaleGestureDetector scaleDetector;

    public ScalableImageView(Context context) {
        this(context, null);
    }

    public ScalableImageView(Context context, AttributeSet attribute) {
        this(context, attribute, 0);
    }

    public ScalableImageView(Context context, AttributeSet attribute, int style) {
        super(context, attribute, style);
        this.matrix = new Matrix();
        this.alignX = Alignment.CENTER;
        this.alignY = Alignment.CENTER;
        this.animator = new ZoomAnimator();
        // Calls super directly because the overridden setScaleType ignores every request, which
        // keeps the view in MATRIX mode.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    private void applyMatrix() {
        matrix.setScale(scale, scale);
        matrix.postTranslate(translateX, translateY);
        setImageMatrix(matrix);
    }

    /**
     * Returns min for values at or below min, and max for values at or above max.
     */
    private static float clamp(float value, float min, float max) {
        if (value <= min) {
            value = min;
        }
        else
            if (value >= max)
                return max;
        return value;
    }

    /**
     * Returns the translation along one axis: aligned when the scaled content fits into the view,
     * otherwise the given offset clamped so that no empty space shows.
     */
    private static float computeOffset(float offset, float contentScale, int contentSize, int viewSize, int aligment) {
        // Leftover space along the axis; with view 1000 and image 800 at scale 2, val is -600, so
        // the offset is clamped into [-600, 0].
        float val = viewSize - contentSize * contentScale;
        if (val >= 0f) {
            switch (aligment) {
                case Alignment.START:
                    val = 0f;
                    break;
                case Alignment.CENTER:
                    val = val * .5f;
                    break;
                case Alignment.END:
                    break;
                default:
                    // Any alignment other than START, CENTER or END throws.
                    throw new IllegalArgumentException();
            }
        }
        else {
            val = clamp(offset, val, 0f);
        }
        return val;
    }

    private void updateScale() {
        // Example: view 1080x1920 and image 540x480 give ratios 2 and 4, so fitScale is 2,
        // maxScale 2 and minScale 1; an unknown image size counts as scale 1.
        if ((imageWidth > 0) && (imageHeight > 0))
            fitScale = Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
        else
            fitScale = 1.0F;
        maxScale = Math.max(fitScale, 2.0F);
        minScale = Math.min(fitScale, 1.0F);
        // A scale of zero, as on the first layout, starts at fitScale; otherwise the current zoom
        // is kept within the new limits.
        if (scale <= 0.0F) {
            scale = fitScale;
            return;
        }
        scale = clamp(scale, minScale, maxScale);
    }

    private void updateOffset() {
        translateX = computeOffset(translateX, scale, imageWidth, getWidth(), alignX);
        translateY = computeOffset(translateY, scale, imageHeight, getHeight(), alignY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ZoomAnimator zoomAnimator = animator;
        if (zoomAnimator.running) {
            // Linear interpolation by elapsed wall-clock time; e.g. scale 1 to 2 over 150 ms gives
            // 1.5 after 75 ms.
            long elapsed = System.currentTimeMillis() - zoomAnimator.startTime;
            // The last frame snaps to the exact targets so the state cannot stop short of them.
            if (elapsed >= zoomAnimator.duration) {
                zoomAnimator.running = false;
                scale = zoomAnimator.targetScale;
                translateX = zoomAnimator.targetX;
                translateY = zoomAnimator.targetY;
            } else {
                float progress = (float) elapsed / (float) zoomAnimator.duration;
                scale = (zoomAnimator.startScale + zoomAnimator.deltaScale * progress);
                translateX = (zoomAnimator.startX + zoomAnimator.deltaX * progress);
                translateY = (zoomAnimator.startY + progress * zoomAnimator.deltaY);
            }
            applyMatrix();
            invalidate();
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateScale();
        updateOffset();
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, while the gesture detector gets events only outside
        // a pinch, so scroll and double tap do not act during a zoom; the view consumes all
        // touches.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress())
            gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // the matrix is still null while the super constructor runs
        if (matrix != null) {
            updateScale();
            updateOffset();
            applyMatrix();
        }
    }

    /**
     * Ignores every scale type so the matrix set by applyMatrix stays in effect.
     */
    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {
        }

        @Override
        public final boolean onDoubleTap(MotionEvent event) {
            // Toggles between fitting the image and its natural size around the tap; when fitScale
            // is 1 both targets match, and only a changed offset starts an animation.
            float targetScale = scale == fitScale ? 1.0F : fitScale;
            animator.animateTo(targetScale, event.getX(), event.getY());
            return true;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX and distanceY are the old position minus the new one, hence the
            // subtraction; computeOffset clamps each step, and along an axis where the image fits,
            // alignment overrides the drag.
            translateX = computeOffset(translateX - distanceX, scale, imageWidth, getWidth(), alignX);
            translateY = computeOffset(translateY - distanceY, scale, imageHeight, getHeight(), alignY);
            applyMatrix();
            return true;
        }
    }


    private final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Focus point of the previous scale event.
         */
        private float lastFocusX;
        private float lastFocusY;

        private ScaleListener() {
        }

        @Override
        public final boolean onScale(ScaleGestureDetector scaleGesture) {
            float scaleFactor = scaleGesture.getScaleFactor();
            // damp the gesture once the scale is beyond its limits
            if (scale >= maxScale)
                scaleFactor = (scaleFactor - 1.0F) * maxScale / scale * 0.3F + 1.0F;
            else if (scale <= minScale)
                scaleFactor = (scaleFactor - 1.0F) * scale / minScale * 0.3F + 1.0F;

            // No clamping here, so the pinch can overshoot the limits until onScaleEnd.
            scale = (scaleFactor * scale);
            float focusX = scaleGesture.getFocusX();
            float focusY = scaleGesture.getFocusY();

            // Maps the content point under the previous focus to the new focus, so the image
            // follows both the zoom and the movement of the fingers.
            translateX = (focusX + scaleFactor * (translateX - lastFocusX));
            translateY = (focusY + scaleFactor * (translateY - lastFocusY));
            applyMatrix();
            lastFocusX = focusX;
            lastFocusY = focusY;
            return true;
        }

        @Override
        public final boolean onScaleBegin(ScaleGestureDetector scaleGesture) {
            lastFocusX = scaleGesture.getFocusX();
            lastFocusY = scaleGesture.getFocusY();
            return true;
        }

        @Override
        public final void onScaleEnd(ScaleGestureDetector detector) {
            // Ends any overshoot by animating to the clamped scale around the last focus point.
            float clampedScale = clamp(scale, minScale, maxScale);
            animator.animateTo(clampedScale, lastFocusX, lastFocusY);
        }
    }

    private final class ZoomAnimator {

        long duration = 150L;
        float deltaScale;
        float deltaX;
        float deltaY;
        long startTime;
        boolean running;
        float startScale;
        float startX;
        float startY;
        float targetScale;
        float targetX;
        float targetY;


        private ZoomAnimator() {
        }

        /** Starts animating towards the given scale around the pivot point, unless an animation is running. */
        final void animateTo(float newScale, float pX, float pY) {
            // Keeps the content point under (pX, pY) fixed: new offset = t + (t - p)(s'/s - 1);
            // e.g. t 0, p 100, s 1 to 2 gives -100, after which the offset is clamped.
            float factor = newScale / scale - 1.0F;
            float newX = translateX + (translateX - pX) * factor;
            float newY = translateY + factor * (translateY - pY);
            float clampedX = computeOffset(newX, newScale, imageWidth, getWidth(), alignX);
            float clampedY = computeOffset(newY, newScale, imageHeight, getHeight(), alignY);
            // A request that arrives while an animation runs is dropped, and nothing starts when
            // the scale and clamped offsets already match.
            if ((!running) && ((newScale != scale) || (clampedX != translateX) || (clampedY != translateY))) {

                startScale = scale;
                startX = translateX;
                startY = translateY;
                targetScale = newScale;
                targetX = clampedX;
                targetY = clampedY;
                deltaScale = (targetScale - startScale);
                deltaX = (targetX - startX);
                deltaY = (targetY - startY);
                startTime = System.currentTimeMillis();
                running = true;
                invalidate();
            }
        }
    }

    public static final class Alignment {
        /**
         * Alignment codes read by computeOffset; the constructor sets both axes to CENTER.
         */
        public static final int CENTER = 2;
        public static final int END = 3;
        public static final int START = 1;
        private static final int[] VALUES;

        static {
            int[] values = new int[3];
            values[0] = START;
            values[1] = CENTER;
            values[2] = END;

            VALUES = values;
        }

        public static int[] values() {
            int[] values = VALUES;
            // Hands out a clone so callers cannot change the shared VALUES array.
            return (int[]) values.clone();
        }

        protected Alignment() {
        }
    }
}
