package me.garverix.ui.fragments.art;

import android.view.View;

import me.garverix.utils.image.ImageUtils;

final class CaptureClickListener implements View.OnClickListener {
  private final ImageEditFragment fragment;

  private CaptureClickListener(ImageEditFragment fragment) {this.fragment = fragment;}

  public static View.OnClickListener create(ImageEditFragment fragment) {
    return new CaptureClickListener(fragment);
  }

  @Override public final void onClick(View view) {
    // Works from what the view currently renders, not from originalBitmap, so edits shown on
    // screen carry into the flip; the flipped picture is the new original, as a rotation's is.
    fragment.originalBitmap = fragment.croppedBitmap = ImageUtils.flipHorizontal(ImageUtils.captureView(fragment.cropView));
    fragment.cropView.setImageBitmap(fragment.croppedBitmap);
    fragment.seekBar.setProgress(0.0);
  }
}
