/*
 * Stateless singleton RxJava Func1 that unwraps a CommentsResponse into its list of comments.
 */
package me.garverix.services.network_service.api.v1;

import java.util.List;

import me.garverix.services.network_service.models.posts.Comment;
import me.garverix.services.network_service.models.posts.CommentsResponse;
import rx.functions.Func1;

final class CommentsExtractor implements Func1<CommentsResponse, List<Comment>> {
	private final static CommentsExtractor INSTANCE = new CommentsExtractor();

	private CommentsExtractor() {
	}

	/**
	 * Every call hands back the one shared instance, which is possible because the class holds no
	 * state.
	 */
	public static Func1<CommentsResponse, List<Comment>> getInstance() {
		return INSTANCE;
	}

	@Override
	public List<Comment> call(CommentsResponse commentsResponse) {
		// Returns the list itself, not a copy; a null response throws NullPointerException.
		return commentsResponse.comments;
	}
}
