package me.garverix.ui.fragments.user_registration;

import me.garverix.utils.image.ImageUtils;
import rx.functions.Func0;

final class CropAndSaveImageCallable implements Func0 {
  private final MajorPhotoCreateFragment fragment;

  private final byte[] bytes;

  private CropAndSaveImageCallable(MajorPhotoCreateFragment fragment, byte[] bytes) {
    this.fragment = fragment;
    this.bytes = bytes;
  }

  public static Func0 create(MajorPhotoCreateFragment fragment, byte[] bytes) {
    return new CropAndSaveImageCallable(fragment, bytes);
  }

  @Override
  public final Object call() {
    // imageBounds and the overlay's crop width and height are read when call() runs. Changes made
    // after the picture but before then are used.
    return rx . Observable . just ( Boolean . valueOf ( ImageUtils . saveSmallImage ( fragment . getContext ( ) , bytes , fragment . imageBounds , fragment . circleCrop . getCropWidth ( ) , fragment . circleCrop . getCropHeight ( ) ) ) ) ;
  }
}
