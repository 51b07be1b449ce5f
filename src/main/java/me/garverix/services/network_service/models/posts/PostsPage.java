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

	/**
	 * Starts with an empty list and total zero; nothing here keeps total equal to posts.size().
	 */
	public PostsPage() {
		posts = new ArrayList<>();
	}
}
