// Stand-in for the Mapbox Android SDK (com.mapbox:mapbox-android-sdk), whose map renderer is
// native code for phones only: a view that draws a plain map (water, a graticule and the markers, in
// Web Mercator around the camera position), keeps the camera across saved state, reports taps to
// the map's click listener and tells its listeners the same change codes as the SDK.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    public static final int WILL_START_LOADING_MAP = 5;
    public static final int DID_FINISH_LOADING_MAP = 6;
    public static final int DID_FINISH_RENDERING_FRAME_FULLY_RENDERED = 10;
    public static final int DID_FINISH_RENDERING_MAP_FULLY_RENDERED = 13;

    public interface OnMapChangedListener {
        void onMapChanged(int change);
    }

    private static final String STATE_LATITUDE = "mapbox_camera_latitude";
    private static final String STATE_LONGITUDE = "mapbox_camera_longitude";
    private static final String STATE_ZOOM = "mapbox_camera_zoom";
    private static final double TILE_SIZE = 256;

    private final MapboxMap mapboxMap = new MapboxMap(this);
    private final List<OnMapChangedListener> changeListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean destroyed;
    private boolean mapRendered;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.onMapReady(mapboxMap);
                }
            }
        });
    }

    public void addOnMapChangedListener(OnMapChangedListener listener) {
        changeListeners.add(listener);
    }

    private void notifyChange(int change) {
        for (OnMapChangedListener listener : new ArrayList<>(changeListeners)) {
            listener.onMapChanged(change);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            mapboxMap.setCameraPosition(new CameraPosition.Builder()
                    .target(new LatLng(savedInstanceState.getDouble(STATE_LATITUDE), savedInstanceState.getDouble(STATE_LONGITUDE)))
                    .zoom(savedInstanceState.getDouble(STATE_ZOOM))
                    .build());
        }
        // Both loading codes are sent at once and on the calling thread, unlike the SDK, which
        // sends DID_FINISH_LOADING_MAP only later, once the style has loaded.
        notifyChange(WILL_START_LOADING_MAP);
        notifyChange(DID_FINISH_LOADING_MAP);
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Empty in this stub, unlike the SDK, which pauses the map's rendering here.
     */
    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        changeListeners.clear();
    }

    /**
     * Only the camera target and zoom are saved, so a restored camera keeps neither bearing nor
     * tilt, unlike the SDK, which saves the whole camera position.
     */
    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        outState.putDouble(STATE_LATITUDE, camera.target.getLatitude());
        outState.putDouble(STATE_LONGITUDE, camera.target.getLongitude());
        outState.putDouble(STATE_ZOOM, camera.zoom);
    }

    /** World pixel (x, y) of a position at the zoom (Web Mercator). */
    private static double[] world(LatLng latLng, double zoom) {
        double size = TILE_SIZE * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latLng.getLatitude()))));
        return new double[]{(latLng.getLongitude() + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    PointF toScreen(LatLng latLng) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double[] centre = world(camera.target, camera.zoom);
        double[] point = world(latLng, camera.zoom);
        return new PointF((float) (getWidth() / 2.0 + point[0] - centre[0]), (float) (getHeight() / 2.0 + point[1] - centre[1]));
    }

    LatLng fromScreen(float x, float y) {
        CameraPosition camera = mapboxMap.getCameraPosition();
        double size = TILE_SIZE * Math.pow(2, camera.zoom);
        double[] centre = world(camera.target, camera.zoom);
        double wx = centre[0] + x - getWidth() / 2.0;
        double wy = centre[1] + y - getHeight() / 2.0;
        double longitude = wx / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLng(latitude, longitude);
    }

    void drawMap(Canvas canvas) {
        canvas.drawColor(Color.rgb(170, 211, 223));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(120, 160, 175));
        LatLng topLeft = fromScreen(0, 0);
        LatLng bottomRight = fromScreen(getWidth(), getHeight());
        double span = Math.max(bottomRight.getLongitude() - topLeft.getLongitude(), 1e-6);
        double step = Math.pow(10, Math.floor(Math.log10(span)));
        for (double lon = Math.floor(topLeft.getLongitude() / step) * step; lon <= bottomRight.getLongitude(); lon += step) {
            float x = toScreen(new LatLng(0, lon)).x;
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (double lat = Math.floor(bottomRight.getLatitude() / step) * step; lat <= topLeft.getLatitude(); lat += step) {
            float y = toScreen(new LatLng(lat, 0)).y;
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : mapboxMap.getMarkers()) {
            PointF point = toScreen(marker.getPosition());
            Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap() : null;
            if (icon != null) {
                canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(point.x, point.y, 12, paint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMap(canvas);
        notifyChange(DID_FINISH_RENDERING_FRAME_FULLY_RENDERED);
        if (!mapRendered) {
            mapRendered = true;
            notifyChange(DID_FINISH_RENDERING_MAP_FULLY_RENDERED);
        }
    }

    /**
     * Only taps are handled: a drag or pinch leaves the camera where it is, unlike the SDK, whose
     * gestures pan and zoom the map.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                MapboxMap.OnMapClickListener listener = mapboxMap.getOnMapClickListener();
                if (listener != null && Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    listener.onMapClick(fromScreen(event.getX(), event.getY()));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
