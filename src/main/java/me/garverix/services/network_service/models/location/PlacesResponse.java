/*
 * Gson-mapped list of places read from the "data" key; no default is set.
 */
package me.garverix.services.network_service.models.location;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PlacesResponse {
	@SerializedName("data") public List<Place> places;
}
