package me.garverix.ui.activity;

final class ChangeMajorPhotoCallback implements rx.functions.Action1 {

  private final ChangeMojorPhotoActivity activity;

  ChangeMajorPhotoCallback(ChangeMojorPhotoActivity activity) {
    this.activity = activity;
  }

  /**
   * The response value is ignored; success is only logged.
   */
  @Override public void call(Object o) {
    ChangeMojorPhotoActivity.logMajorPhotoChanged();
  }
}
