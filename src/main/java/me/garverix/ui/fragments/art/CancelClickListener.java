/*
 * Click listener that holds its editor fragment and, on any click, asks it to reset the crop;
 * instances come only from create.
 */
package me.garverix.ui.fragments.art;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  private final ImageEditFragment fragment;

  private CancelClickListener(ImageEditFragment fragment) {this.fragment = fragment;}

  public static View.OnClickListener create(ImageEditFragment fragment) {
    return new CancelClickListener(fragment);
  }

  @Override public final void onClick(View view) {
    fragment.resetCrop();
  }
}
