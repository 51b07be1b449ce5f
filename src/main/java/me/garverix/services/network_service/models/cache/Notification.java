package me.garverix.services.network_service.models.cache;

import me.garverix.services.network_service.models.posts.Post;
import me.garverix.services.network_service.models.contacts.User;

/**
 * Holds a user, a post and an int type, with Kind listing the two type codes, LIKE=1 and
 * COMMENT=2.
 */
public final class Notification {
	public User user;
	public Post post;
	/**
	 * Plain int that defaults to 0, which matches no Kind constant; nothing here restricts it to
	 * Kind values.
	 */
	public int type;

	public static final class Kind {
		public static final int LIKE = 1;
		public static final int COMMENT = 2;
		private static final int[] VALUES = {LIKE, COMMENT};

		public static int[] values() {
			// Returns a copy, so a caller that edits the result cannot change the shared VALUES
			// array.
			return VALUES.clone();
		}
	}
}
