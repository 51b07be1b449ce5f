package me.garverix.ui.fragments.art;

import android.view.View;

import me.garverix.utils.image.ImageUtils;

/**
 * Click listener that toggles between the original bitmap and ImageUtils.mirrorLeftHalf of it,
 * tracked by the mirrored flag; it shares originalBitmap, croppedBitmap and matrix with the other
 * edit listeners.
 */
final class ToggleMatrixClickListener implements View.OnClickListener {
  private final ImageEditFragment fragment;

  private ToggleMatrixClickListener(ImageEditFragment fragment) {this.fragment = fragment;}

  public static View.OnClickListener create(ImageEditFragment fragment) {
    return new ToggleMatrixClickListener(fragment);
  }

  @Override public final void onClick(View view) {
    // A touched seek bar means the on-screen image differs from originalBitmap, so it is captured
    // first and the mirror is built from what the user sees.
    if (fragment.seekBarTouched) {
      fragment.originalBitmap = ImageUtils.captureView(fragment.cropView);
    }
    if (!fragment.mirrored) {
      fragment.croppedBitmap = ImageUtils.mirrorLeftHalf(fragment.originalBitmap);
      fragment.cropView.setImageBitmap(fragment.croppedBitmap);
      fragment.cropView.setImageMatrix(fragment.matrix);
      fragment.seekBar.setProgress(0.0);
      fragment.mirrored = true;
    } else {
      fragment.cropView.setImageBitmap(fragment.originalBitmap);
      // Unlike the filter toggle, the matrix is reapplied when switching back as well.
      fragment.cropView.setImageMatrix(fragment.matrix);
      fragment.mirrored = false;
    }
    fragment.seekBar.setProgress(0.0);
  }
}
