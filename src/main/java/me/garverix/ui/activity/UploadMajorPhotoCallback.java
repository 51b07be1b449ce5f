/*
 * JPEG callback for the major photo screen. It saves the captured bytes twice, as the full image
 * and as a cropped small image, each on its own new thread, and then triggers
 * ChangeUserPhotoAction. Both saves are deferred, so they run only when zip subscribes.
 */
package me.garverix.ui.activity;

import android.hardware.Camera;

import rx.schedulers.Schedulers;

final class UploadMajorPhotoCallback implements Camera.PictureCallback {

  private final ChangeMojorPhotoActivity activity;

  private UploadMajorPhotoCallback(ChangeMojorPhotoActivity activity) {
    this.activity = activity;
  }

  public static Camera.PictureCallback create(ChangeMojorPhotoActivity activity) {
    return new UploadMajorPhotoCallback(activity);
  }

  @Override public void onPictureTaken(byte[] bytes, Camera camera) {
    rx.Observable processMainPhotoObservable =
        rx.Observable.defer(ProcessMainPhotoTask.create(activity, bytes)).subscribeOn(Schedulers.newThread())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

    rx.Observable processSmallPhotoObservable =
        rx.Observable.defer(ProcessSmallPhotoTask.create(activity, bytes)).subscribeOn(Schedulers.newThread())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

    // zip waits for one item from each save and combines them with AndCombiner.
    // ChangeUserPhotoAction runs once, after both saves have emitted, and no error action is
    // passed to subscribe.
    rx.Observable.zip(processMainPhotoObservable, processSmallPhotoObservable,
        AndCombiner.getInstance()).subscribe(new ChangeUserPhotoAction(activity));
  }
}
