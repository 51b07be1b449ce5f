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

  /**
   * Both save tasks get the same byte array and run on new threads. Their results are merged by
   * AndCombiner before ChangeUserPhotoAction runs.
   */
  @Override public void onPictureTaken(byte[] bytes, Camera camera) {
    rx.c_2 processMainPhotoObservable =
        rx.c_2.a(ProcessMainPhotoTask.create(activity, bytes)).b(Schedulers.newThread())
            .a(rx.a.b.a_2.a());

    rx.c_2 processSmallPhotoObservable =
        rx.c_2.a(ProcessSmallPhotoTask.create(activity, bytes)).b(Schedulers.newThread())
            .a(rx.a.b.a_2.a());

    rx.c_2.a(processMainPhotoObservable, processSmallPhotoObservable,
        AndCombiner.getInstance()).b(new ChangeUserPhotoAction(activity));
  }
}
