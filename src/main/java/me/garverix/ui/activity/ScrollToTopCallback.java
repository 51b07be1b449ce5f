/*
 * Top-overscroll listener for the gallery grid. While scrollToTopEnabled is true it animates the
 * bottom panel and scrolls the gallery back to position 0; otherwise it does nothing.
 */
package me.garverix.ui.activity;

import me.garverix.ui.fragments.place.UpOverscrollPreCacheGridLayoutManager;

final class ScrollToTopCallback implements UpOverscrollPreCacheGridLayoutManager.OverscrollListener {

  private final AddProveActivity activity;

  ScrollToTopCallback(AddProveActivity activity) {
    this.activity = activity;
  }

  @Override public void onTopOverscroll() {
    if (activity.scrollToTopEnabled) {
      activity.animateBottomPanel();
      activity.mGaleryRecyclerView.scrollToPosition(0);
    }
  }
}
