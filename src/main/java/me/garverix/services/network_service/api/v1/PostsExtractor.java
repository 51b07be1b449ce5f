/*
 * Stateless singleton RxJava Func1 that turns a FeedResponse into its list of posts.
 */
package me.garverix.services.network_service.api.v1;

import java.util.List;

import me.garverix.services.network_service.models.posts.FeedResponse;
import me.garverix.services.network_service.models.posts.Post;
import rx.functions.Func1;

final class PostsExtractor implements Func1<FeedResponse, List<Post>> {
	private final static PostsExtractor INSTANCE = new PostsExtractor();

	private PostsExtractor() {
	}

	/**
	 * One shared instance serves every caller because the function keeps no state.
	 */
	public static Func1<FeedResponse, List<Post>> getInstance() {
		return INSTANCE;
	}

	@Override
	public List<Post> call(FeedResponse feedResponse) {
		// Returns the list by reference; a null response throws NullPointerException.
		return feedResponse.posts;
	}
}
