package me.garverix.ui.views.transforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

public class FlipTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    public FlipTransformation(Context context) {
        super(context);
    }

    /**
     * The crop side is the smaller of the width and height, so the crop always fits within the
     * bitmap. The mirrored copy is filtered.
     */
    @Override
    protected final Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        Matrix m = new Matrix();
        m.postScale(-1, 1);
        // Mirrors horizontally and crops to a square whose side is the bitmap's shorter dimension.
        return Bitmap.createBitmap(bitmap, 0, 0, Math.min(bitmap.getWidth(), bitmap.getHeight()), Math.min(bitmap.getWidth(), bitmap.getHeight()), m, true);
    }

    @Override
    public final String getId() {
        // This returns the same string for every instance, since the flip takes no parameters.
        return FlipTransformation.class.getName();
    }
}
