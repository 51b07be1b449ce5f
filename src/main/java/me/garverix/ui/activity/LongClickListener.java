/*
 * Long-click handler that starts video recording on the activity and returns its boolean result,
 * which tells Android whether the long click was consumed.
 */
package me.garverix.ui.activity;

import android.view.View;

final class LongClickListener implements View.OnLongClickListener {

  private final AddProveActivity activity;

  private LongClickListener(AddProveActivity activity) {
    this.activity = activity;
  }

  public static View.OnLongClickListener create(AddProveActivity activity) {
    return new LongClickListener(activity);
  }

  @Override public boolean onLongClick(View view) {
    return activity.startVideoRecording();
  }
}
