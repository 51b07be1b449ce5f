/*
 * Gson-mapped, Serializable place with an id, a name, a category and boxed coordinates.
 */
package me.garverix.services.network_service.models.location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Place implements Serializable {
	@SerializedName("id") public String id;
	@SerializedName("name") public String name;
	@SerializedName("category") public String category;
	@SerializedName("lat") public Float latitude;
	/**
	 * The JSON key is "long", which is a Java keyword, so the annotation maps it to longitude.
	 */
	@SerializedName("long") public Float longitude;
	/**
	 * Has no annotation, so under Gson's default naming it is matched as "active"; it defaults to
	 * false.
	 */
	public boolean active;
}
