package me.garverix.ui.views.transforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

public class FlipTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    public FlipTransformation(Context context) {
        super(context);
    }

    /**
     * The bitmap's height must be at least its width, or createBitmap throws
     * IllegalArgumentException. The mirrored copy is filtered.
     */
    @Override
    protected final Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        Matrix m = new Matrix();
        m.postScale(-1, 1);
        // Mirrors horizontally and crops to a square whose side is the bitmap's width.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getWidth(), m, true);
    }

    @Override
    public final String getId() {
        // This returns the same string for every instance, since the flip takes no parameters.
        return FlipTransformation.class.getName();
    }
}
