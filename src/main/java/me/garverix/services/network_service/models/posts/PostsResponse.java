/*
 * Gson-mapped list of posts read from the "data" key.
 */
package me.garverix.services.network_service.models.posts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PostsResponse {
	@SerializedName("data") public List<Post> posts;
}
