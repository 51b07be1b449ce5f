/*
 * Gson-mapped comment carrying an id, the author, a boxed creation time and text, plus two local
 * flags.
 */
package me.garverix.services.network_service.models.posts;

import com.google.gson.annotations.SerializedName;

import me.garverix.services.network_service.models.contacts.User;

public final class Comment {
	@SerializedName("id") public String id;
	@SerializedName("user") public User user;
	@SerializedName("created") public Long createdAt;
	@SerializedName("text") public String text;
	/**
	 * These two flags have no annotations, so Gson matches them as "liked" and "reported"; both
	 * default to false.
	 */
	public boolean liked;
	public boolean reported;
}
