/*
 * Rotates the picture being edited by one step per press and shows it in the crop view. Each press
 * passes originalBitmap through ImageUtils.rotate with −90 degrees and advances rotation in the
 * cycle 0, 90, 180, 270, 0. croppedBitmap is left unchanged.
 */
package me.garverix.ui.fragments.art;

import android.view.View;

import me.garverix.utils.image.ImageUtils;

final class RotateButtonClickListener implements View.OnClickListener {
  private final ImageEditFragment fragment;


  private RotateButtonClickListener(final ImageEditFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(final ImageEditFragment fragment) {
    return new RotateButtonClickListener(fragment);
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    final ImageEditFragment frag = this.fragment;

    // After four presses rotation is back at 0 and the image has gone through four −90° rotations;
    // a value outside the four cases does nothing.
    switch(frag.rotation){
      case 0:{
        frag.rotation = 90;
        frag.originalBitmap = ImageUtils.rotate(frag.originalBitmap,-90.f);
        frag.cropView.setImageBitmap(frag.originalBitmap);
        break;
      }
      case 90:{
        frag.rotation = 180;
        frag.originalBitmap = ImageUtils.rotate(frag.originalBitmap,-90.f);
        frag.cropView.setImageBitmap(frag.originalBitmap);
        break;
      }
      case 180:{
        frag.rotation = 270;
        frag.originalBitmap = ImageUtils.rotate(frag.originalBitmap,-90.f);
        frag.cropView.setImageBitmap(frag.originalBitmap);
        break;
      }
      case 270:{
        frag.rotation = 0;
        frag.originalBitmap = ImageUtils.rotate(frag.originalBitmap,-90.f);
        frag.cropView.setImageBitmap(frag.originalBitmap);
        break;
      }
      default: break;
    }
  }
}
