/*
 * Click listener that hides the editor's filter hint overlay; hiding it is what lets a later tap
 * on the upload button go on to save and upload.
 */
package me.garverix.ui.fragments.art;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
  private final ImageEditFragment fragment;

  private DismissClickListener(ImageEditFragment fragment) {this.fragment = fragment;}

  public static View.OnClickListener create(ImageEditFragment fragment) {
    return new DismissClickListener(fragment);
  }

  @Override public final void onClick(View view) {
    fragment.filterHintContainer.setVisibility(View.GONE);
  }
}
