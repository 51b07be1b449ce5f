package me.garverix.ui.activity.live_chat;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the switch into list mode: the bottom bar, moved off screen, is hidden so it takes no taps.
 */
final class LocationActivity$8 implements Animation.AnimationListener {
    final LocationActivity activity;

    LocationActivity$8(LocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.mBottomBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
