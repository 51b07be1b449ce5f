/*
 * Click listener that turns a click on any view into the stickers activity's back handling, as if
 * the back button were pressed.
 */
package me.garverix.ui.activity.live_chat;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  private final StickersActivity activity;
  
  private BackClickListener(StickersActivity paramStickersActivity)
  {
    this.activity = paramStickersActivity;
  }
  
  /**
   * The constructor is private, so this factory is the only way to get an instance.
   */
  public static View.OnClickListener create(StickersActivity paramStickersActivity)
  {
    return new BackClickListener(paramStickersActivity);
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.activity.onBackPressed();
  }
}
