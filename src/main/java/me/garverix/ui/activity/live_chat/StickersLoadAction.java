/*
 * Rx success callback that swaps the sticker adapter's list for the loaded one and redraws the
 * whole grid.
 */
package me.garverix.ui.activity.live_chat;

import java.util.List;

import me.garverix.ui.adapters.stickers.StickerAdapter;

import rx.functions.Action1;

final class StickersLoadAction
  implements Action1
{
  private final StickersActivity activity;
  
  StickersLoadAction(StickersActivity paramStickersActivity)
  {
    this.activity = paramStickersActivity;
  }
  
  @Override
  public final void call(Object paramObject)
  {
    StickersActivity activity = this.activity;
    List list = (List)paramObject;
    StickerAdapter adapter = activity.stickerAdapter;
    // The list reference itself is stored, so later changes made to that list appear in the
    // adapter.
    adapter.stickers = list;
    adapter.notifyDataSetChanged();
  }
}
