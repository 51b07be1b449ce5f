/*
 * Stateless singleton RxJava Func1 that turns a UserResponse into its list of users.
 */
package me.garverix.services.network_service.api.v1;

import java.util.List;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.contacts.UserResponse;
import rx.functions.Func1;

final class UserPageExtractor implements Func1<UserResponse, List<User>> {
	private final static UserPageExtractor INSTANCE = new UserPageExtractor();

	private UserPageExtractor() {
	}

	/**
	 * Returns the one shared instance; it is safe to share because it holds no state.
	 */
	public static Func1<UserResponse, List<User>> getInstance() {
		return INSTANCE;
	}

	@Override
	public List<User> call(UserResponse userResponse) {
		// Hands back the list by reference, so any change to it also changes the response.
		return userResponse.users;
	}
}
