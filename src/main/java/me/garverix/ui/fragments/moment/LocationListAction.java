/*
 * An Action1 that hands a list of PlaceImage thumbnails to the fragment's adapter. The value must
 * be a List, and the adapter must already exist; onViewCreated creates it.
 */
package me.garverix.ui.fragments.moment;

import java.util.List;

import me.garverix.services.network_service.models.location.PlaceImage;
import rx.functions.Action1;

final class LocationListAction implements Action1 {

    private final MomentLocationSelectFragment fragment;

    LocationListAction(MomentLocationSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(final Object thumbnails) {
        fragment.adapter.setThumbnails((List<PlaceImage>) thumbnails);
    }
}
