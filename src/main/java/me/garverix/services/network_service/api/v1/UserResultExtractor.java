/*
 * Stateless singleton RxJava Func1 that turns a UserResponse into its list of users.
 */
package me.garverix.services.network_service.api.v1;

import java.util.List;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.contacts.UserResponse;
import rx.functions.Func1;

public final class UserResultExtractor implements Func1<UserResponse, List<User>> {
	private static final UserResultExtractor INSTANCE = new UserResultExtractor();

	private UserResultExtractor() {
	}

	/**
	 * Returns the same instance on every call; the private constructor keeps it the only one.
	 */
	public static Func1<UserResponse, List<User>> getInstance() {
		return INSTANCE;
	}

	@Override
	public List<User> call(UserResponse userResponse) {
		// Returns the users list as it stands; a null response throws NullPointerException.
		return userResponse.users;
	}
}
