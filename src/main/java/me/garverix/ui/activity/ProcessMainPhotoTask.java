/*
 * Deferred task that saves the full captured photo bytes through ImageUtils.saveMajorImage and
 * wraps the result in a single-item Observable. Under Observable.defer the save runs only at
 * subscription, on the scheduler the caller picks.
 */
package me.garverix.ui.activity;

import me.garverix.utils.image.ImageUtils;

final class ProcessMainPhotoTask implements rx.functions.Func0 {

  private final ChangeMojorPhotoActivity activity;
  private final byte[] photoBytes;

  private ProcessMainPhotoTask(ChangeMojorPhotoActivity activity, byte[] photoBytes) {
    this.activity = activity;
    this.photoBytes = photoBytes;
  }

  public static rx.functions.Func0 create(ChangeMojorPhotoActivity activity, byte[] photoBytes) {
    return new ProcessMainPhotoTask(activity, photoBytes);
  }

  @Override public Object call() {
    return rx.Observable.just(ImageUtils.saveMajorImage(activity, photoBytes));
  }
}
