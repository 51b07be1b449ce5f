/*
 * Closes the moment preview on the back button: it removes the fragment and then tells the owner
 * through backListener.
 */
package me.garverix.ui.fragments.moment;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    private final MomentPreviewFragment fragment;

    private BackClickListener2(MomentPreviewFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(MomentPreviewFragment fragment) {
        return new BackClickListener2(fragment);
    }

    @Override
    public final void onClick(View view) {
        MomentPreviewFragment fragment = this.fragment;
        fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        // backListener must be set by the owner before a tap, otherwise this throws
        // NullPointerException.
        fragment.backListener.onBack();
    }
}
