/*
 * Plain holder that pairs two user lists, a primary one and a secondary one.
 */
package me.garverix.services.network_service.models;

import java.util.List;

import me.garverix.services.network_service.models.contacts.User;

public final class UserPair {
	public List<User> primaryUsers;
	public List<User> secondaryUsers;

	/**
	 * Stores both lists by reference without copying them, and accepts null for either.
	 */
	public UserPair(List<User> primaryUsers, List<User> secondaryUsers) {
		this.primaryUsers = primaryUsers;
		this.secondaryUsers = secondaryUsers;
	}
}
