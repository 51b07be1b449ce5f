/*
 * Deferred factory for the full-size save. When called, it runs ImageUtils.saveMajorImage with the
 * fragment's context and the picture bytes, and wraps the Boolean outcome in a one-item
 * Observable.
 */
package me.garverix.ui.fragments.user_registration;

import me.garverix.utils.image.ImageUtils;
import rx.functions.Func0;

final class SaveImageCallable implements Func0 {
  private final MajorPhotoCreateFragment fragment;

  private final byte[] bytes;

  private SaveImageCallable(MajorPhotoCreateFragment fragment, byte[] bytes) {
    this.fragment = fragment;
    this.bytes = bytes;
  }

  public static Func0 create(MajorPhotoCreateFragment fragment, byte[] bytes) {
    return new SaveImageCallable(fragment, bytes);
  }

  @Override
  public final Object call() {
    return rx . Observable . just ( Boolean . valueOf ( ImageUtils . saveMajorImage ( fragment . getContext ( ) , bytes ) ) ) ;
  }
}
