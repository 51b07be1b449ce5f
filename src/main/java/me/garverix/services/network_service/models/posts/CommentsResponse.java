/*
 * Gson-mapped list of comments read from the "data" key.
 */
package me.garverix.services.network_service.models.posts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CommentsResponse {
	@SerializedName("data") public List<Comment> comments;
}
