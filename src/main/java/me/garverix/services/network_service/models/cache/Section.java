/*
 * Gson-mapped section entry with a name, a section key, an icon URL and an image URL.
 */
package me.garverix.services.network_service.models.cache;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Section {
	@Expose
	@SerializedName("name")
	public String name;

	@Expose
	@SerializedName("section")
	public String sectionName;

	@Expose
	@SerializedName("icon")
	public String iconUrl;

	@Expose
	@SerializedName("image")
	public String imageUrl;
}
