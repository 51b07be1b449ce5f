/*
 * A package-private singleton map function that reduces a PlaceImagesResponse to its images field.
 * WaweHttpService.getPlaceCategories2 uses it to emit the category images list.
 */
package me.garverix.services.network_service.api.v1;

import me.garverix.services.network_service.models.location.PlaceImagesResponse;

import rx.functions.Func1;

final class PlaceCategoryMapper implements Func1 {
    private static final PlaceCategoryMapper INSTANCE = new PlaceCategoryMapper();

    public static Func1 getInstance() {
        return INSTANCE;
    }

    private PlaceCategoryMapper() {
    }

    @Override
    public final Object call(Object object) {
        return ((PlaceImagesResponse) object).images;
    }
}
