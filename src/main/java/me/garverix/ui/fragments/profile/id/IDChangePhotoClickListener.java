/*
 * Opens ChangeMojorPhotoActivity on tap, launched through the hosting activity on behalf of the
 * profile fragment.
 */
package me.garverix.ui.fragments.profile.id;

import android.content.Intent;
import android.view.View;

import me.garverix.ui.activity.ChangeMojorPhotoActivity;

final class IDChangePhotoClickListener implements View.OnClickListener {
    private final IDFragment fragment;

    private IDChangePhotoClickListener(IDFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(IDFragment fragment) {
        return new IDChangePhotoClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), ChangeMojorPhotoActivity.class);
        // Request code -1 is negative, so Android delivers no result back to the fragment when the
        // photo activity closes.
        fragment.getActivity().startActivityFromFragment(fragment, intent, -1);
    }
}
