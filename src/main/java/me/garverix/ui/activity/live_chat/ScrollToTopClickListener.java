/*
 * Click handler that smooth-scrolls the dialog list to position 0 and hides the bottom button
 * right away, without waiting for the scroll to finish.
 */
package me.garverix.ui.activity.live_chat;

import android.view.View;

final class ScrollToTopClickListener
  implements View.OnClickListener
{
  private final DialogActivity activity;
  
  ScrollToTopClickListener(DialogActivity paramDialogActivity)
  {
    this.activity = paramDialogActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    DialogActivity activity = this.activity;
    activity.dialogListRecyclerView.smoothScrollToPosition(0);
    activity.hideBottomButton();
  }
}
