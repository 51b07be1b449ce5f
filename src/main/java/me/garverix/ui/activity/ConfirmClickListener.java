/*
 * Click handler that first animates the activity's bottom panel and then switches the activity to
 * video mode.
 */
package me.garverix.ui.activity;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

  private final AddProveActivity activity;

  private ConfirmClickListener(AddProveActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AddProveActivity activity) {
    return new ConfirmClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.animateBottomPanel();
    activity.showVideoMode();
  }
}
