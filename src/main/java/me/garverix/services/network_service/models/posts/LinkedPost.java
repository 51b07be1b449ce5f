/*
 * Gson-mapped, Serializable reference to another post by id and creation time.
 */
package me.garverix.services.network_service.models.posts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class LinkedPost implements Serializable {
	@Expose
	@SerializedName("id")
	public String id;

	/**
	 * Boxed Integer, unlike the Long createdAt on Post, so values are read into an int range.
	 */
	@Expose
	@SerializedName("created")
	public Integer created;

	/**
	 * An explicit no-argument constructor that sets no fields, so every field starts null.
	 */
	public LinkedPost() {
	}
}
