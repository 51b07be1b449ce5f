package me.garverix.ui.activity;

import me.garverix.utils.image.ImageUtils;

/**
 * Deferred task that saves the full captured photo and emits the result of saveMajorImage.
 */
final class ProcessMainPhotoTask implements rx.c.d_2 {

  private final ChangeMojorPhotoActivity activity;
  private final byte[] photoBytes;

  private ProcessMainPhotoTask(ChangeMojorPhotoActivity activity, byte[] photoBytes) {
    this.activity = activity;
    this.photoBytes = photoBytes;
  }

  public static rx.c.d_2 create(ChangeMojorPhotoActivity activity, byte[] photoBytes) {
    return new ProcessMainPhotoTask(activity, photoBytes);
  }

  @Override public Object call() {
    return rx.c_2.a(ImageUtils.saveMajorImage(activity, photoBytes));
  }
}
