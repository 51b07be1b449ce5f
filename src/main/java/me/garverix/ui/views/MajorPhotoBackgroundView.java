/*
 * Image view that, on each attach to a window, uses Glide to load the file from
 * CurrentUserStore.getMajorImageFile as a bitmap, without disk caching, at a third of the screen
 * size.
 */
package me.garverix.ui.views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

import me.garverix.utils.CurrentUserStore;

/**
 * This view draws the current user's major photo
 */
public class MajorPhotoBackgroundView extends AppCompatImageView {

  private Context context;

  public MajorPhotoBackgroundView(Context context) {
    super(context);
    this.context = context;
  }


  public MajorPhotoBackgroundView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public MajorPhotoBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    int height = getResources().getDisplayMetrics().heightPixels;
    int width = getResources().getDisplayMetrics().widthPixels;
    // thumbnail(0.2F) first shows a copy at a fifth of the requested size while the full load
    // runs; on a 1080x1920 screen the request is 360x640.
    Glide.with(context)
        .load(CurrentUserStore.getMajorImageFile())
        .asBitmap()
        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
        .dontTransform()
        .thumbnail(0.2F)
        .fitCenter()
        .override(width / 3, height / 3)
        .centerCrop()
        .into(this);
  }

}
