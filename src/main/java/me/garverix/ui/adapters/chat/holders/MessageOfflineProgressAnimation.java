/*
 * Animation that drains a message row's offline ring from its starting progress to zero; e.g. with
 * progress 75, at interpolatedTime 0.5 the ring shows 75 * 0.5 = 37.5.
 */
package me.garverix.ui.adapters.chat.holders;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class MessageOfflineProgressAnimation extends Animation {
    final MessageViewHolder holder;
    final float progress;

    MessageOfflineProgressAnimation(final MessageViewHolder holder, final float progress) {
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation transformation) {
        holder.offlineProgress.setProgress(progress * (1f - interpolatedTime));
    }
}
