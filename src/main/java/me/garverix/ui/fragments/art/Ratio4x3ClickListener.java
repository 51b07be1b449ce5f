/*
 * Click listener that resizes the crop view to full screen width with a 4:3 height, records the
 * ratio, reloads the original bitmap and resets the seek bar.
 */
package me.garverix.ui.fragments.art;

import android.view.View;
import android.view.ViewGroup;

final class Ratio4x3ClickListener implements View.OnClickListener {
  private final ImageEditFragment fragment;

  private Ratio4x3ClickListener(ImageEditFragment fragment) {this.fragment = fragment;}

  public static View.OnClickListener create(ImageEditFragment fragment) {
    return new Ratio4x3ClickListener(fragment);
  }

  @Override public final void onClick(View view) {
    // The image is cleared here and set again from originalBitmap after the resize, so any edit
    // shown only in the view is dropped.
    fragment.cropView.setImageBitmap(null);
    ViewGroup.LayoutParams layoutParams = fragment.cropView.getLayoutParams();
    // Integer division runs first: a width of 1080 gives 270 * 3 = 810, and 1000 gives 250 * 3 =
    // 750.
    layoutParams.height = fragment.screenWidth / 4 * 3;
    layoutParams.width = fragment.screenWidth;
    fragment.cropView.setLayoutParams(layoutParams);
    fragment.updateRatioButtons("4X3");
    fragment.ratio = "4X3";
    fragment.cropView.setImageBitmap(fragment.originalBitmap);
    fragment.adjustSeekBarContainer();
    fragment.seekBar.setProgress(0.0);
  }
}
