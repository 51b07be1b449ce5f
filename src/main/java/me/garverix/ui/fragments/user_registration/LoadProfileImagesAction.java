/*
 * Runs once both captured images have been saved. It switches the fragment to its review layout,
 * then has Glide load the saved major image into createdImage and the saved small image into
 * circleImageView. The incoming result value is not read.
 */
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
    // The screen switches to the review layout before either image is requested.
    fragment . toggleViews ( ) ;

    // Memory and disk caches are both skipped, so each load decodes the file as it is on disk now
    // rather than an earlier cached copy.
    com . bumptech . glide . Glide 
    . with ( fragment . getContext ( ) ) 
    . load ( CurrentUserStore . getMajorImageFile ( ) ) 
    . skipMemoryCache ( true ) 
    . diskCacheStrategy ( com . bumptech . glide . load . engine . DiskCacheStrategy . NONE ) 
    . dontAnimate ( ) 
    . into ( fragment . createdImage ) ;

    com . bumptech . glide . Glide 
    . with ( fragment . getContext ( ) ) 
    . load ( CurrentUserStore . getSmallImageFile ( ) ) 
    . skipMemoryCache ( true ) 
    . diskCacheStrategy ( com . bumptech . glide . load . engine . DiskCacheStrategy . NONE ) 
    . dontAnimate ( ) 
    . into ( fragment . circleImageView ) ;

  }
}
