/*
 * Holds three public lists, of notifications, users and posts, each starting empty. Callers read
 * and change the lists directly, so any holder of the instance sees every change.
 */
package me.garverix.utils.models;

import java.util.ArrayList;
import java.util.List;

import me.garverix.services.network_service.models.cache.Notification;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.posts.Post;

public final class ModelLists {
    public List<Notification> itemModels = new ArrayList<>();
    public List<User> entryModels = new ArrayList<>();
    public List<Post> recordModels = new ArrayList<>();
}
