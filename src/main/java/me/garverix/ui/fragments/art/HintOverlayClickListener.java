/*
 * Hides ArtFragment's hint overlay when the overlay itself is tapped, through a static factory
 * that binds the listener to one fragment.
 */
package me.garverix.ui.fragments.art;

import android.view.View;

final class HintOverlayClickListener implements View.OnClickListener {
    private final ArtFragment fragment;

    private HintOverlayClickListener(final ArtFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final ArtFragment fragment) {
        return new HintOverlayClickListener(fragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.hintOverlay.setVisibility(View.GONE);
    }
}
