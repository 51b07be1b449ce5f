package me.garverix.ui.views.transforms;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.logging.Logger;

/**
 * No rotation is applied. The angle stays 0, so a() always returns "rotate0.0".
 */
public final class RotateTransformation extends com.b.a.d.d.a.d_2 {
    private float angle = 0f;
    private Logger logger;

    public RotateTransformation(Context context) {
        super(context);
    }

    /**
     * The crop height equals the width, so Bitmap.createBitmap throws IllegalArgumentException
     * when the bitmap is wider than it is tall.
     */
    @Override
    protected final Bitmap a(com.b.a.d.b.a.c_2 pool, Bitmap bitmap, int outWidth, int outHeight) {
        this.logger = Logger.getLogger("Transform and save challenge Photo");

        // Crops to a square whose side is the bitmap's width.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getWidth());
    }

    @Override
    public final String a() {
        return "rotate" + angle;
    }
}
