/*
 * Gson-mapped holder for a single "token" string, which it exposes only through toString.
 */
package me.garverix.services.network_service.models;

import com.google.gson.annotations.SerializedName;

public final class AuthToken {
	@SerializedName("token") private String token;

	@Override
	public final String toString() {
		// Returns the token text itself; if the token was never set, this throws
		// NullPointerException.
		return token.toString();
	}
}
