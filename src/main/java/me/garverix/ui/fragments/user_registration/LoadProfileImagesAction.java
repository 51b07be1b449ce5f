package me.garverix.ui.fragments.user_registration;

import me.garverix.utils.CurrentUserStore;
import rx.functions.Action1;

final class LoadProfileImagesAction implements Action1 {
  private final MajorPhotoCreateFragment fragment;

  LoadProfileImagesAction(MajorPhotoCreateFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void call(Object result) {
    // The preview is reset before either image is requested.
    fragment . resetPreview ( ) ;

    com . b . a . g_2 
    . b ( fragment . getContext ( ) ) 
    . a ( CurrentUserStore . getMajorImageFile ( ) ) 
    . i ( ) 
    . a ( com . b . a . d . b . b_2 . NONE ) 
    . h ( ) 
    . a ( fragment . createdImage ) ;

    // Same chain as above but with different parameters. The small file goes into circleImageView,
    // the major file into createdImage.
    com . b . a . g_2 
    . b ( fragment . getContext ( ) ) 
    . a ( CurrentUserStore . getSmallImageFile ( ) ) 
    . i ( ) 
    . a ( com . b . a . d . b . b_2 . NONE ) 
    . h ( ) 
    . a ( fragment . circleImageView ) ;

  }
}
