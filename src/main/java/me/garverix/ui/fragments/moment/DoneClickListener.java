/*
 * Confirms the moment on the done button by handing the chosen place to the owner's
 * LocationSelectListener.
 */
package me.garverix.ui.fragments.moment;

import android.view.View;

final class DoneClickListener implements View.OnClickListener {
    private final MomentPreviewFragment fragment;

    private DoneClickListener(MomentPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MomentPreviewFragment fragment) {
        return new DoneClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        MomentPreviewFragment fragment = this.fragment;
        // selectedLocation is null when no place was picked. It is cleared afterwards so that a
        // later tap does not send it again.
        fragment.locationSelectListener.onLocationSelected(fragment.selectedLocation);
        fragment.selectedLocation = null;
    }
}
