/*
 * Handles a tap on a sticker in the grid. It looks up the sticker at the tapped position, emits a
 * type 2 message with that sticker's id from the current user to recipientId through appComponent,
 * and then closes the sticker screen.
 */
package me.garverix.ui.activity.live_chat;

import me.garverix.live_chat.models.Message;
import me.garverix.live_chat.models.Sticker;
import me.garverix.ui.adapters.stickers.StickerAdapter;
import me.garverix.ui.views.recycler_view.GestureItemTouchListener;
import me.garverix.utils.CurrentUserStore;

final class StickerSelectListener
  implements GestureItemTouchListener.ItemClickListener
{
  private final StickersActivity activity;
  
  StickerSelectListener(StickersActivity paramStickersActivity)
  {
    this.activity = paramStickersActivity;
  }
  
  @Override
  public final void onItemClick(int paramInt)
  {
    StickersActivity activity = this.activity;
    // The position indexes the adapter's stickers list directly, so a position outside that list
    // throws before any message is built.
    Sticker sticker = ((StickerAdapter)activity.stickersList.getAdapter()).stickers.get(paramInt);
    Message message = new Message(CurrentUserStore.getCurrentUser().userId, activity.recipientId, 2);
    message.setSticker(sticker.getStickerId());
    activity.appComponent.emitMessage(message);
    activity.onBackPressed();
  }
}
