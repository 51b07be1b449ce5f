/*
 * Receives the place chosen in the picker, stores it as the preview's selectedLocation and shows
 * again the preview controls that AddLocationClickListener hid.
 */
package me.garverix.ui.fragments.moment;

import android.view.View;

import me.garverix.services.network_service.models.location.Place;

final class LocationPickedCallback implements MomentLocationSelectFragment.OnLocationSelectedListener {
    private final MomentPreviewFragment fragment;

    LocationPickedCallback(MomentPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLocationSelected(Place place) {
        MomentPreviewFragment fragment = this.fragment;
        // On null the label keeps its earlier text while selectedLocation is still set to null, so
        // DoneClickListener then passes null on.
        if (place != null) {
            fragment.locationNameText.setText(place.name.toUpperCase());
        }
        fragment.selectedLocation = place;
        fragment.locationNameText.setVisibility(View.VISIBLE);
        fragment.momentInfoText.setVisibility(View.VISIBLE);
        fragment.locationContainer.setVisibility(View.VISIBLE);
        fragment.doneButton.setVisibility(View.VISIBLE);
        fragment.blackOverlay.setVisibility(View.VISIBLE);
        fragment.backButton.setVisibility(View.VISIBLE);
    }
}
