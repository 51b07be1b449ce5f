/*
 * Receives a drawable loaded by Glide and sets it on the activity's mSelectedImage crop view,
 * using the activity reference passed to the constructor.
 */
package me.garverix.ui.activity;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class AddProveActivity$2 extends SimpleTarget<GlideDrawable> {

    final AddProveActivity activity;


    AddProveActivity$2(AddProveActivity activity) {
        super();
        this.activity = activity;
    }

    // Show the loaded image.
    @Override
    public final void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // Runs for each delivered resource and replaces whatever the crop view showed; the
        // glideAnimation argument is not used, so the image appears without a transition.
        activity.mSelectedImage.setImageDrawable(resource);
    }
}
