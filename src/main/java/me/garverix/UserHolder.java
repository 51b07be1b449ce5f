/*
 * Keeps one User in a public static field that is shared across the process and can be written
 * from anywhere.
 */
package me.garverix;

import me.garverix.services.network_service.models.contacts.User;

public abstract class UserHolder {
    public static User service;
}
