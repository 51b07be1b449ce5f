/*
 * Singleton RxJava two-argument function that casts both inputs to Boolean and returns
 * MajorPhotoCreateFragment.combineSaveResults applied to them.
 */
package me.garverix.ui.fragments.user_registration;

import rx.functions.Func2;

final class BothSavedFunc implements Func2 {
  private static final BothSavedFunc INSTANCE = new BothSavedFunc();

  private BothSavedFunc() {
  }

  public static Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(Object first, Object second) {
    return MajorPhotoCreateFragment . combineSaveResults ( ( Boolean ) first , ( Boolean ) second ) ;
  }
}
