package me.garverix.ui.activity;

final class ChangeMajorPhotoCallback implements rx.c.b_2 {

  private final ChangeMojorPhotoActivity activity;

  ChangeMajorPhotoCallback(ChangeMojorPhotoActivity activity) {
    this.activity = activity;
  }

  /**
   * The response value is ignored; success only starts the change-photo service.
   */
  @Override public void call(Object o) {
    ChangeMojorPhotoActivity.startChangePhotoService();
  }
}
