package me.garverix.ui.fragments.art;

import android.view.View;

import me.garverix.utils.image.ImageUtils;

/**
 * Click listener that toggles between the original bitmap and ImageUtils.mirrorRightHalf of it,
 * tracked by the flipped flag, and resets the seek bar on each tap.
 */
final class ToggleFilterClickListener implements View.OnClickListener {
  private final ImageEditFragment fragment;

  private ToggleFilterClickListener(ImageEditFragment fragment) {this.fragment = fragment;}

  public static View.OnClickListener create(ImageEditFragment fragment) {
    return new ToggleFilterClickListener(fragment);
  }

  @Override public final void onClick(View view) {
    // Once the seek bar has been used, the view's current rendering becomes the new original, so
    // its adjustment is kept through the toggle.
    if (fragment.seekBarTouched) {
      fragment.originalBitmap = ImageUtils.captureView(fragment.cropView);
    }
    if (!fragment.flipped) {
      fragment.croppedBitmap = ImageUtils.mirrorRightHalf(fragment.originalBitmap);
      fragment.cropView.setImageBitmap(fragment.croppedBitmap);
      // Reapplies the stored matrix, which MatrixConsumer keeps current.
      fragment.cropView.setImageMatrix(fragment.matrix);
      fragment.flipped = true;
    } else {
      fragment.cropView.setImageBitmap(fragment.originalBitmap);
      fragment.flipped = false;
    }
    fragment.seekBar.setProgress(0.0);
  }
}
