/*
 * Gson-mapped, Serializable set of image URLs, one source URL and several sized or blurred
 * variants, plus a boxed ratio.
 */
package me.garverix.services.network_service.models.posts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PostImage implements Serializable {
	@SerializedName("source")
	@Expose
	public String source;

	@SerializedName("ratio")
	@Expose
	public Double ratio;

	@SerializedName("114")
	@Expose
	public String image114;

	@SerializedName("350")
	@Expose
	public String image350;

	/**
	 * There is a blurred "150" key but no plain "150" key among these fields.
	 */
	@SerializedName("150-blurred")
	@Expose
	public String image150Blurred;

	@SerializedName("114-blurred")
	@Expose
	public String image114Blurred;

	@SerializedName("350-blurred")
	@Expose
	public String image350Blurred;

	@SerializedName("source-blurred")
	@Expose
	public String sourceBlurred;
}
