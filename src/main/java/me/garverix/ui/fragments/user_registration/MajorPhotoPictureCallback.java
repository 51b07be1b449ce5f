/*
 * Camera callback that takes the byte array of a taken picture and starts two independent saves of
 * it: a cropped small image and a full major image, each on its own new thread. Their Boolean
 * results are zipped on the main thread, and LoadProfileImagesAction then updates the screen.
 */
package me.garverix.ui.fragments.user_registration;

import android.hardware.Camera;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

final class MajorPhotoPictureCallback implements Camera.PictureCallback {
  private final MajorPhotoCreateFragment fragment;

  private MajorPhotoPictureCallback(MajorPhotoCreateFragment fragment) {
    this.fragment = fragment;
  }

  public static Camera.PictureCallback create(MajorPhotoCreateFragment fragment) {
    return new MajorPhotoPictureCallback(fragment);
  }

  @Override
  public final void onPictureTaken(byte[] data, Camera camera) {
    Func2 combiner;
    rx.Observable majorImageSource;
    rx.Observable majorImageObservable;
    rx.Observable smallImageSource;
    rx.Observable smallImageObservable;
    MajorPhotoCreateFragment fragment;

    final byte[] bytes;

    fragment = this.fragment;
    bytes = data ;

    combiner = BothSavedFunc . getInstance ( ) ;

    // Both images are saved off the main thread; results are delivered on the main thread
    smallImageSource = ( rx . Observable . defer ( CropAndSaveImageCallable . create ( fragment , bytes ) ) ) . subscribeOn ( Schedulers . newThread ( ) ) ;
    smallImageObservable = smallImageSource . observeOn ( AndroidSchedulers . mainThread ( ) ) ;
    // defer means neither save starts until zip subscribes to its source below.
    majorImageSource = ( rx . Observable . defer ( SaveImageCallable . create ( fragment , bytes ) ) ) . subscribeOn ( Schedulers . newThread ( ) ) ;
    majorImageObservable = majorImageSource . observeOn ( AndroidSchedulers . mainThread ( ) ) ;

    // zip waits for one value from each source, so the images load only after both saves have
    // emitted; the combined value reaches LoadProfileImagesAction, which ignores it.
    rx . Observable . zip ( majorImageObservable , smallImageObservable , combiner ) . subscribe ( new LoadProfileImagesAction ( fragment ) ) ;

  }
}
