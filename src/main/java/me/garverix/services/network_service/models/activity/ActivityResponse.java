/*
 * Gson-mapped top-level list of activity entries read from the "data" key.
 */
package me.garverix.services.network_service.models.activity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ActivityResponse {
	@SerializedName("data")
	public List<ActivityItem> data;

	/**
	 * Starts data as an empty list, so a response without "data" iterates as empty rather than
	 * null.
	 */
	public ActivityResponse() {
		data = new ArrayList<>();
	}
}
