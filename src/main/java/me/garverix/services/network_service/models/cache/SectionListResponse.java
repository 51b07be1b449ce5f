/*
 * Gson-mapped list of sections read from the "data" key.
 */
package me.garverix.services.network_service.models.cache;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class SectionListResponse {
	@Expose
	@SerializedName("data")
	public List<Section> sections;

	/**
	 * Sets up an empty list so sections is non-null when the JSON has no "data" key.
	 */
	public SectionListResponse() {
		sections = new ArrayList<>();
	}
}
