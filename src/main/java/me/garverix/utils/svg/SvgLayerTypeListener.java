package me.garverix.utils.svg;

import android.annotation.TargetApi;
import android.graphics.drawable.PictureDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.b.a.h.b.j;
import com.b.a.h.e_2;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public final class SvgLayerTypeListener<T> implements e_2<T, PictureDrawable> {
    @Override
    public final boolean a(j<PictureDrawable> target) {
        // The target must be an e_2 whose field a holds an ImageView. Any other target fails the
        // cast.
        ImageView imageView = (ImageView) ((com.b.a.h.b.e_2) target).a;
        // setLayerType only exists from API 11 (HONEYCOMB), so older devices skip it.
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            // Restores the default layer type, undoing the software layer set in b.
            imageView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        return false;
    }

    @Override
    public final boolean b(j target) {
        ImageView imageView = (ImageView) ((com.b.a.h.b.e_2) target).a;
        // PictureDrawable is drawn with a software layer
        if (Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT) {
            imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        return false;
    }
}
