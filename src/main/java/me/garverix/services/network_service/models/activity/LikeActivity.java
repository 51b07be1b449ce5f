/*
 * Gson-mapped record of one like, pairing a user with an integer type code.
 */
package me.garverix.services.network_service.models.activity;

import com.google.gson.annotations.SerializedName;

import me.garverix.services.network_service.models.contacts.User;

public final class LikeActivity {
	@SerializedName("user")
	public User user;

	/**
	 * Boxed, so the field is null when "type" is absent.
	 */
	@SerializedName("type")
	public Integer type;
}
