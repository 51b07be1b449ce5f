package me.garverix.ui.views.imageCropView;

import android.content.Context;
import android.util.AttributeSet;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

/**
 * The app's crop view: ImageCropView's drag and pinch under a square crop window, which
 * ImageEditFragment and AddProveActivity size and fill.
 */
public class WaweImageCropView extends ImageCropView {

    public WaweImageCropView(Context context) {
        super(context);
    }

    public WaweImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
