package me.garverix.ui.views.transforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Transformation;

/**
 * An image transformation that mirrors the image horizontally and blurs it.
 */
public final class BlurTransformation implements Transformation<Bitmap> {
    private static int DEFAULT_RADIUS = 25;
    private static int DEFAULT_SAMPLING = 1;

    private Context context;
    private com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;
    private int radius;
    private int sampling;

    /**
     * Instantiate using the default sampling.
     *
     * @param context Application context.
     */
    public BlurTransformation(Context context) {
        this(context, com.bumptech.glide.Glide.get(context).getBitmapPool(), DEFAULT_SAMPLING);
    }

    /**
     * Instantiate the transformation with a blur radius of 10.
     *
     * @param context Application context.
     * @param pool Bitmap pool.
     * @param sampling Divisor the image is scaled down by before blurring.
     */
    private BlurTransformation(Context context, com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, int sampling) {
        this.context = context.getApplicationContext();
        this.bitmapPool = pool;
        this.radius = 10;
        this.sampling = sampling;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {

        // The negative x scale mirrors the image horizontally before any downscaling or blur.
        Matrix m = new Matrix();
        m.postScale(-1, 1);

        Bitmap source = Bitmap.createBitmap(resource.get(), 0, 0, resource.get().getWidth(), resource.get().getHeight(), m, true);

        int width = source.getWidth();
        int height = source.getHeight();
        // This is integer division, e.g. 1080x720 with sampling 4 gives 270x180, so sampling must
        // be positive. With the default of 1 the size is unchanged.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        // A pooled bitmap of this size and config is reused when one is returned; otherwise a new
        // one is allocated.
        Bitmap bitmap = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Drawing through the inverse scale fits the whole source into the smaller bitmap. Bitmap
        // filtering smooths the downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);

        Bitmap output;

        // From API 17, RSBlur is tried first. If it throws RSRuntimeException, or on older versions,
        // FastBlur blurs instead. Both use the fixed radius of 10.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                output = jp.wasabeef.glide.transformations.internal.RSBlur.blur(context, bitmap, radius);
            } catch (RSRuntimeException e) {
                output = me.garverix.utils.image.FastBlur.blur(bitmap, radius);
            }
        } else {
            output = me.garverix.utils.image.FastBlur.blur(bitmap, radius);
        }

        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(output, bitmapPool);
    }

    @Override
    public String getId() {
        // The string changes with radius and sampling, so instances with different settings can be
        // told apart.
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
