/*
 * Click handler that finishes the AddProveActivity it was built for. The constructor is private,
 * so instances come only from create.
 */
package me.garverix.ui.activity;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {

  private final AddProveActivity activity;

  private FinishOnClickListener(AddProveActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AddProveActivity activity) {
    return new FinishOnClickListener(activity);
  }

  @Override public void onClick(View v) {
    activity.finish();
  }
}
