package me.garverix.ui.activity.live_chat;

import java.util.List;

import me.garverix.live_chat.models.Message;
import me.garverix.ui.adapters.chat.MessagesAdapter;

import rx.functions.Action1;

final class DialogMessagesLoadAction
  implements Action1
{
  private final DialogActivity activity;
  
  DialogMessagesLoadAction(DialogActivity paramDialogActivity)
  {
    this.activity = paramDialogActivity;
  }
  
  @Override
  public final void call(Object paramObject)
  {
    DialogActivity activity = this.activity;
    List list = (List)paramObject;
    String lastMessageId = activity.dialogAdapter.getLastMessageId();
    // A non-empty last message id means a further page is appended. Otherwise the first load
    // replaces the list.
    if (lastMessageId != null && !lastMessageId.isEmpty())
    {
      if (!lastMessageId.isEmpty())
      {
        MessagesAdapter adapter = activity.dialogAdapter;
        int start = adapter.messages.size();
        adapter.messages.addAll(list);
        // The start index is the size before appending. For example, 20 items before appending
        // a page of 12 gives a start of 20 and a count of 12.
        adapter.notifyItemRangeInserted(start, list.size());
      }
    }
    else
    {
      MessagesAdapter adapter = activity.dialogAdapter;
      // The incoming list is kept and changed by the insert below, so it must be modifiable.
      adapter.messages = list;
      // Placeholder item at the top of the list
      adapter.messages.add(0, new Message("ping_placeholder", "", "", 1, 0));
      adapter.notifyDataSetChanged();
      activity.dialogListRecyclerView.scrollToPosition(0);
    }
    activity.shouldShowBottomButton = true;
  }
}
