/*
 * Click listener that resizes the crop view to full screen width with a 3:4 height, records the
 * ratio, reloads the original bitmap and resets the seek bar.
 */
package me.garverix.ui.fragments.art;

import android.view.View;
import android.view.ViewGroup;

final class Ratio3x4ClickListener implements View.OnClickListener {
  private final ImageEditFragment fragment;

  private Ratio3x4ClickListener(ImageEditFragment fragment) {this.fragment = fragment;}

  public static View.OnClickListener create(ImageEditFragment fragment) {
    return new Ratio3x4ClickListener(fragment);
  }

  @Override public final void onClick(View view) {
    // The image is cleared here and set again from originalBitmap after the resize, so any edit
    // shown only in the view is dropped.
    fragment.cropView.setImageBitmap(null);
    ViewGroup.LayoutParams layoutParams = fragment.cropView.getLayoutParams();
    // Integer division runs first, so the height truncates: a width of 1000 gives 333 * 4 = 1332,
    // and 1080 gives 360 * 4 = 1440.
    layoutParams.height = fragment.screenWidth / 3 * 4;
    layoutParams.width = fragment.screenWidth;
    fragment.cropView.setLayoutParams(layoutParams);
    fragment.updateRatioButtons("1X1");
    fragment.ratio = "3X4";
    fragment.cropView.setImageBitmap(fragment.originalBitmap);
    fragment.adjustSeekBarContainer();
    fragment.seekBar.setProgress(0.0);
  }
}
