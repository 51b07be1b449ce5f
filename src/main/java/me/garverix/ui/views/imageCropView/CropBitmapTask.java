package me.garverix.ui.views.imageCropView;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import rx.Observable;
import rx.functions.Func0;

/**
 * Builds the image matrix for one position of the centre-origin seek bar: the image fitted to
 * cover the view, turned about the view's centre by up to MAX_ANGLE degrees either way and scaled
 * up so the turned image still covers the whole view. The view size is passed in, since the task
 * runs off the main thread.
 */
public final class CropBitmapTask implements Func0<Observable<Matrix>> {

    private static final double MAX_ANGLE = 45.0;

    private final WaweImageCropView cropView;
    private final double progress;
    private final int width;
    private final int height;

    public CropBitmapTask(WaweImageCropView cropView, double progress, int width, int height) {
        this.cropView = cropView;
        this.progress = progress;
        this.width = width;
        this.height = height;
    }

    @Override
    public Observable<Matrix> call() {
        Drawable drawable = cropView.getDrawable();
        if (drawable == null || width <= 0 || height <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return Observable.empty();
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        float fit = Math.max(width / imageWidth, height / imageHeight);

        double angle = progress * MAX_ANGLE;
        double radians = Math.toRadians(Math.abs(angle));
        float longSide = Math.max(width, height);
        float shortSide = Math.min(width, height);
        float cover = (float) (Math.cos(radians) + Math.sin(radians) * longSide / shortSide);

        Matrix matrix = new Matrix();
        matrix.postScale(fit, fit);
        matrix.postTranslate((width - imageWidth * fit) / 2f, (height - imageHeight * fit) / 2f);
        matrix.postRotate((float) angle, width / 2f, height / 2f);
        matrix.postScale(cover, cover, width / 2f, height / 2f);
        return Observable.just(matrix);
    }
}
