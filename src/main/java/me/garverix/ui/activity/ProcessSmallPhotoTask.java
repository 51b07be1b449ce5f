/*
 * Deferred task that saves a cropped small image from the captured bytes, using the activity's
 * cropBounds and its mask's crop width and height, and emits the result as a single-item
 * Observable. The crop values are read when call runs, not when the task is created.
 */
package me.garverix.ui.activity;

import me.garverix.utils.image.ImageUtils;

final class ProcessSmallPhotoTask implements rx.functions.Func0 {

  private final ChangeMojorPhotoActivity activity;
  private final byte[] photoBytes;

  private ProcessSmallPhotoTask(ChangeMojorPhotoActivity activity, byte[] photoBytes) {
    this.activity = activity;
    this.photoBytes = photoBytes;
  }

  public static rx.functions.Func0 create(ChangeMojorPhotoActivity activity, byte[] photoBytes) {
    return new ProcessSmallPhotoTask(activity, photoBytes);
  }

  @Override public Object call() {
    return rx.Observable.just(
        ImageUtils.saveSmallImage(activity, photoBytes, activity.cropBounds,
            activity.mMajorMask.getCropWidth(), activity.mMajorMask.getCropHeight()));
  }
}
