package me.garverix.utils.svg;

import android.annotation.TargetApi;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class SvgLayerTypeListener<T> implements RequestListener<T, PictureDrawable> {
    @Override
    public final boolean onException(Exception e, T model, Target<PictureDrawable> target, boolean isFirstResource) {
        // The target must be an ImageViewTarget. Any other target fails the cast.
        ImageView imageView = (ImageView) ((ImageViewTarget<?>) target).getView();
        // setLayerType only exists from API 11 (HONEYCOMB), so older devices skip it.
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            // Restores the default layer type, undoing the software layer set in onResourceReady.
            imageView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        return false;
    }

    @Override
    public final boolean onResourceReady(PictureDrawable resource, T model, Target<PictureDrawable> target,
            boolean isFromMemoryCache, boolean isFirstResource) {
        ImageView imageView = (ImageView) ((ImageViewTarget<?>) target).getView();
        // PictureDrawable is drawn with a software layer
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        return false;
    }
}
