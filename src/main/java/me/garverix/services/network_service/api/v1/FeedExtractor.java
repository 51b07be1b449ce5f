/*
 * Stateless singleton RxJava Func1 that turns a PostsResponse into its list of posts.
 */
package me.garverix.services.network_service.api.v1;

import java.util.List;

import me.garverix.services.network_service.models.posts.Post;
import me.garverix.services.network_service.models.posts.PostsResponse;
import rx.functions.Func1;

public final class FeedExtractor implements Func1<PostsResponse, List<Post>> {
	private static final FeedExtractor INSTANCE = new FeedExtractor();

	private FeedExtractor() {
	}

	/**
	 * Always the same instance, since the function keeps no state between calls.
	 */
	public static Func1<PostsResponse, List<Post>> getInstance() {
		return INSTANCE;
	}

	@Override
	public List<Post> call(PostsResponse feedResponse) {
		// Returns the response's own list, not a copy, so changes to it show through the response.
		return feedResponse.posts;
	}
}
