package me.garverix.ui.fragments.place;

import java.util.List;
import me.garverix.services.network_service.models.location.PlaceImage;

import rx.functions.Action1;

final class LocationListAction implements Action1 {

    private final LocationSelectFragment fragment;

    LocationListAction(LocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        // The category result arrives as a list of place images and is handed to the adapter as
        // thumbnails.
        List<PlaceImage> strings = (List<PlaceImage>) o;
        fragment.placesAdapter.setThumbnails(strings);
    }
}
