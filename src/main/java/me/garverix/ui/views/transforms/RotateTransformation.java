package me.garverix.ui.views.transforms;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.logging.Logger;

/**
 * No rotation is applied. The angle stays 0, so getId() always returns "rotate0.0".
 */
public final class RotateTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    private float angle = 0f;
    private Logger logger;

    public RotateTransformation(Context context) {
        super(context);
    }

    /**
     * The crop side is the smaller of the width and height, so the crop always fits
     * within the bitmap.
     */
    @Override
    protected final Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        this.logger = Logger.getLogger("Transform and save challenge Photo");

        // Crops to a square whose side is the bitmap's shorter dimension.
        return Bitmap.createBitmap(bitmap, 0, 0, Math.min(bitmap.getWidth(), bitmap.getHeight()), Math.min(bitmap.getWidth(), bitmap.getHeight()));
    }

    @Override
    public final String getId() {
        return "rotate" + angle;
    }
}
