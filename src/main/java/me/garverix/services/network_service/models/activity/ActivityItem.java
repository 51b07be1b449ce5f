package me.garverix.services.network_service.models.activity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import me.garverix.services.network_service.models.posts.Post;

/**
 * Gson-mapped entry in an activity list, with boxed creation time, type and amount codes plus
 * lists of likes and posts.
 */
public final class ActivityItem {
	/**
	 * Boxed Integer, so the field stays null when "created" is absent, and unboxing it then
	 * throws.
	 */
	@SerializedName("created")
	public Integer createdAt;

	@SerializedName("data")
	public ActivityData activity;

	@SerializedName("type")
	public Integer type;

	@SerializedName("amount")
	public Integer amount;

	/**
	 * Unlike posts, this list gets no default and stays null when "likes" is absent.
	 */
	@SerializedName("likes")
	public List<LikeActivity> likes;

	@SerializedName("posts")
	public List<Post> posts;

	/**
	 * Gives posts an empty list so it is non-null whenever the JSON has no "posts" key.
	 */
	public ActivityItem() {
		posts = new ArrayList<>();
	}
}
