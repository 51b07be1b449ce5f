/*
 * Image view that, each time it is attached to a window, loads the file from
 * CurrentUserStore.getMajorImageFile with Glide, decodes it at a tenth of the screen size, blurs
 * it and shows it without a fade.
 */
package me.garverix.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.load.Transformation;

import me.garverix.utils.CurrentUserStore;

/**
 * This view draws a blurred version of the current user's major photo
 */
public class BlurMajorPhotoBackgroundView extends AppCompatImageView {

  private Context context;

  public BlurMajorPhotoBackgroundView(Context context) {
    super(context);
    this.context = context;
  }


  public BlurMajorPhotoBackgroundView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public BlurMajorPhotoBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Both caches are bypassed, so every attach decodes the file again; a 1080x1920 screen gives a
    // 108x192 request, and the small bitmap keeps the radius-15 BlurTransformation cheap.
    int height = getResources().getDisplayMetrics().heightPixels;
    int width = getResources().getDisplayMetrics().widthPixels;
    com.bumptech.glide.Glide.with(context)
        .load(CurrentUserStore.getMajorImageFile())
        .skipMemoryCache(true)
        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
        .dontAnimate()
        .override(width / 10, height / 10)
        .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(context, 15)})
        .into(this);
  }

}
