/*
 * Long-press handler for the profile header row. It shows the holder's wawers overlay, then
 * forwards the press with the adapter position to the header's long-click listener if one is set.
 * It returns false, telling the framework the press was not consumed.
 */
package me.garverix.ui.adapters.feed.holders;

import android.view.View;

final class HeaderLongClickListener implements View.OnLongClickListener {

  private final ProfileHeaderViewHolder holder;

  private HeaderLongClickListener(ProfileHeaderViewHolder holder) {
    this.holder = holder;
  }

  /**
   * The constructor is private, so instances come only from this factory.
   */
  public static View.OnLongClickListener create(ProfileHeaderViewHolder holder) {
    return new HeaderLongClickListener(holder);
  }

  @Override
  public final boolean onLongClick(View view) {
    ProfileHeaderViewHolder header = holder;
    header.wawersOverlay.setVisibility(View.VISIBLE);
    if (header.longClickListener != null) {
      header.longClickListener.onItemClick(view, header.getAdapterPosition());
    }
    return false;
  }
}
