/*
 * Copies the animator's interpolated fraction into the RecoverAnimation's animatedFraction on
 * every frame, so that object always holds the progress of the running animation.
 */
package me.garverix.ui.views.recycler_view;

import android.animation.ValueAnimator;

final class SwipeAnimationListener implements ValueAnimator.AnimatorUpdateListener
{
    private final CustomItemTouchHelper.RecoverAnimation animation;

    SwipeAnimationListener(final CustomItemTouchHelper.RecoverAnimation object)
    {
        animation = object;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator)
    {
        animation.animatedFraction = valueAnimator.getAnimatedFraction();
    }
}
