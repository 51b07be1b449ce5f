/*
 * Gson-mapped list of place images read from the "data" key; it stays null when that key is
 * absent.
 */
package me.garverix.services.network_service.models.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PlaceImagesResponse {
	@SerializedName("data") public List<PlaceImage> images;
}
