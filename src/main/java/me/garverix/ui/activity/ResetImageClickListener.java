/*
 * Click handler that clears the current capture on the add-prove screen. It goes back to video
 * mode, resets photoReady and videoReady, blanks the selected image and hides the touch zone.
 */
package me.garverix.ui.activity;

import android.view.View;

import me.garverix.ui.adapters.pager.GalleryAdapter;

final class ResetImageClickListener implements View.OnClickListener {

  private final AddProveActivity activity;

  private ResetImageClickListener(AddProveActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AddProveActivity activity) {
    return new ResetImageClickListener(activity);
  }

  @Override public void onClick(View view) {
    activity.showVideoMode();
    activity.photoReady = false;
    // The selection mark on the gallery item at pendingState is cleared only while videoReady is
    // false, and only if that holder is bound and selected.
    if (!activity.videoReady) {
      GalleryAdapter.ViewHolder pendingHolder = (GalleryAdapter.ViewHolder)
          activity.mGaleryRecyclerView.findViewHolderForAdapterPosition(activity.pendingState);
      // The holder is null while the item is scrolled out of view
      if (pendingHolder != null && pendingHolder.selected) {
        pendingHolder.selectionMark.setVisibility(View.GONE);
        pendingHolder.selected = false;
      }
    }
    activity.mSelectedImage.setImageResource(android.R.color.transparent);
    activity.touchZone.setVisibility(View.GONE);
    // videoReady is reset only after the check above, because that check needs its old value.
    activity.videoReady = false;
  }
}
