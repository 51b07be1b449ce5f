package me.garverix.services.network_service.models.posts;

import java.util.ArrayList;
import java.util.List;

public final class PostsPage {
	public final static class Mode {
		public final static int ONE = 1;
		public final static int TWO = 2;
		private final static int[] VALUES = {ONE, TWO};
	}

	public int total;
	public List<Post> posts;
	/** The id of the post that this page goes on from; null for a first page. */
	public String from;

	/**
	 * Starts with an empty list and total zero; nothing here keeps total equal to posts.size().
	 */
	public PostsPage() {
		posts = new ArrayList<>();
	}
}
