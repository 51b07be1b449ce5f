/*
 * Handles a tap on the add-location area of the moment preview: it makes sure location permission
 * is held, then places the place picker over the preview. The picker receives the listener passed
 * to create. In MomentPreviewFragment that listener is a LocationPickedCallback, which shows again
 * the views hidden here.
 */
package me.garverix.ui.fragments.moment;

import android.view.View;

import me.garverix.R;

final class AddLocationClickListener implements View.OnClickListener {
    private final MomentPreviewFragment fragment;
    private final MomentLocationSelectFragment.OnLocationSelectedListener selectionListener;

    private AddLocationClickListener(MomentPreviewFragment fragment,
            MomentLocationSelectFragment.OnLocationSelectedListener listener) {
        this.fragment = fragment;
        this.selectionListener = listener;
    }

    public static View.OnClickListener create(MomentPreviewFragment fragment,
            MomentLocationSelectFragment.OnLocationSelectedListener listener) {
        return new AddLocationClickListener(fragment, listener);
    }

    @Override
    public final void onClick(View view) {
        // checkSelfPermission returns 0 (PackageManager.PERMISSION_GRANTED) when a permission is
        // held, so any other value for either the fine or the coarse permission clears this flag.
        boolean permissionGranted = true;
        MomentPreviewFragment fragment = this.fragment;
        MomentLocationSelectFragment.OnLocationSelectedListener selectionListener = this.selectionListener;
        // Without location permission only the request is made; the picker opens on a later tap
        if (android.support.v4.content.ContextCompat.checkSelfPermission(fragment.getContext(), "android.permission.ACCESS_FINE_LOCATION") != 0
                || android.support.v4.content.ContextCompat.checkSelfPermission(fragment.getContext(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            permissionGranted = false;
            // Both permissions are asked for together under request code 4, even when only one of
            // them was missing.
            android.support.v4.app.ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION"}, 4);
        }
        if (permissionGranted) {
            MomentLocationSelectFragment locationFragment = MomentLocationSelectFragment.newInstance();
            // The picker reports its choice straight to the given listener, not to the preview
            // fragment.
            locationFragment.listener = selectionListener;
            // The six preview controls are hidden while the picker covers the screen;
            // LocationPickedCallback.onLocationSelected is what makes them visible again.
            fragment.locationNameText.setVisibility(View.GONE);
            fragment.momentInfoText.setVisibility(View.GONE);
            fragment.locationContainer.setVisibility(View.GONE);
            fragment.doneButton.setVisibility(View.GONE);
            fragment.blackOverlay.setVisibility(View.GONE);
            fragment.backButton.setVisibility(View.GONE);
            // addToBackStack lets the back key return to the preview. commitAllowingStateLoss
            // commits even after the activity has saved its state, in which case the change can be
            // lost on restore.
            fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_moment_previev_fragment, locationFragment).addToBackStack((String) null).commitAllowingStateLoss();
        }
    }
}
