/*
 * Stateless singleton RxJava Func1 that turns a UserResponse into its list of users.
 */
package me.garverix.services.network_service.api.v1;

import java.util.List;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.contacts.UserResponse;
import rx.functions.Func1;

final class UserListExtractor implements Func1<UserResponse, List<User>> {
	private final static UserListExtractor INSTANCE = new UserListExtractor();

	private UserListExtractor() {
	}

	/**
	 * Always returns the same instance; the private constructor blocks creating any other.
	 */
	public static Func1<UserResponse, List<User>> getInstance() {
		return INSTANCE;
	}

	@Override
	public List<User> call(UserResponse userResponse) {
		// Returns the response's own list, not a copy, and null if the users field was never set.
		return userResponse.users;
	}
}
