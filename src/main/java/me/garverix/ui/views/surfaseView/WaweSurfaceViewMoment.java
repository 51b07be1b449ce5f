package me.garverix.ui.views.surfaseView;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.util.Collections;

/**
 * Camera preview surface. CameraController hands it the open camera and sizes the preview from
 * getViewWidth/getViewHeight; once setIsFocusReady(true) is called, a tap focuses the camera on
 * the tapped point (the screens' own touch listeners only draw the focus marker and pass the
 * touch on).
 */
public class WaweSurfaceViewMoment extends SurfaceView {
    /**
     * Half the side of the focus area, in the camera's -1000..1000 coordinates.
     */
    private static final int FOCUS_AREA_HALF = 100;

    private Camera camera;
    private boolean isFocusReady;
    private int viewWidth;
    private int viewHeight;

    public WaweSurfaceViewMoment(Context context) {
        super(context);
    }

    public WaweSurfaceViewMoment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaweSurfaceViewMoment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public void setIsFocusReady(boolean isFocusReady) {
        this.isFocusReady = isFocusReady;
    }

    /**
     * The size measured in the last layout pass, 0 before the first one.
     */
    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isFocusReady || camera == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            focusAt(event.getX(), event.getY());
        }
        return true;
    }

    /**
     * The preview is shown turned by 90 degrees in portrait, so the view's x runs along the
     * camera's y and the view's y along the camera's x.
     */
    private void focusAt(float x, float y) {
        int centreX = (int) (y / getHeight() * 2000 - 1000);
        int centreY = (int) (1000 - x / getWidth() * 2000);
        if (getWidth() > getHeight()) {
            centreX = (int) (x / getWidth() * 2000 - 1000);
            centreY = (int) (y / getHeight() * 2000 - 1000);
        }
        Rect area = new Rect(clamp(centreX - FOCUS_AREA_HALF), clamp(centreY - FOCUS_AREA_HALF),
                clamp(centreX + FOCUS_AREA_HALF), clamp(centreY + FOCUS_AREA_HALF));
        try {
            camera.cancelAutoFocus();
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            if (parameters.getMaxNumFocusAreas() > 0) {
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
            }
            camera.setParameters(parameters);
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            // The camera was released or its preview stopped between the tap and the call.
            e.printStackTrace();
        }
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }
}
