/*
 * Gson-mapped payload of one activity entry, holding a user, a post, a like and a comment; any key
 * missing from the JSON leaves its field null.
 */
package me.garverix.services.network_service.models.activity;

import com.google.gson.annotations.SerializedName;

import me.garverix.services.network_service.models.posts.Comment;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.services.network_service.models.contacts.User;

public final class ActivityData {
	@SerializedName("user")
	public User user;

	@SerializedName("post")
	public Post post;

	@SerializedName("like")
	public LikeActivity like;

	@SerializedName("comment")
	public Comment comment;
}
