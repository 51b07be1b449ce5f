/*
 * Gson-mapped image entry that pairs an id with an image URL.
 */
package me.garverix.services.network_service.models.location;

import com.google.gson.annotations.SerializedName;

public final class PlaceImage {
	@SerializedName("id") public String id;
	@SerializedName("image") public String imageUrl;
}
