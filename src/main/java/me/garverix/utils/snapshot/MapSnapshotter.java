package me.garverix.utils.snapshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of the screen with the map on it. A map drawn into a TextureView is missing from a
 * view's own drawing, so those views are found and drawn over it.
 */
public final class MapSnapshotter {

    private MapSnapshotter() {
    }

    /**
     * The activity's window as it is drawn now, map included.
     */
    public static Bitmap snapshot(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (TextureView textureView : findTextureViews(root)) {
            Bitmap textureBitmap = textureView.getBitmap(textureView.getWidth(), textureView.getHeight());
            if (textureBitmap != null) {
                int[] position = new int[2];
                textureView.getLocationInWindow(position);
                canvas.drawBitmap(textureBitmap, position[0], position[1], null);
                textureBitmap.recycle();
            }
        }
        return bitmap;
    }

    /**
     * Every TextureView in the tree under view, the view itself included, in drawing order.
     */
    public static List<TextureView> findTextureViews(View view) {
        List<TextureView> textureViews = new ArrayList<>();
        if (view instanceof TextureView) {
            textureViews.add((TextureView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                textureViews.addAll(findTextureViews(group.getChildAt(i)));
            }
        }
        return textureViews;
    }
}
