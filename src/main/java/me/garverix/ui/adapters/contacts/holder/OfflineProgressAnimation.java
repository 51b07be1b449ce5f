/*
 * Animation that empties a contact row's offline ring linearly from the given progress; e.g.
 * starting at 50, interpolatedTime 0.25 shows 50 * 0.75 = 37.5 and 1 shows 0.
 */
package me.garverix.ui.adapters.contacts.holder;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class OfflineProgressAnimation extends Animation {
    final ContactViewHolder holder;
    final float progress;

    public OfflineProgressAnimation(final ContactViewHolder holder, final float progress) {
        this.holder = holder;
        this.progress = progress;
    }

    @Override
    protected final void applyTransformation(final float interpolatedTime, final Transformation transformation) {
        holder.offlineProgress.setProgress(progress * (1f - interpolatedTime));

    }
}
