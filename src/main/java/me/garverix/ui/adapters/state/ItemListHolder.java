/*
 * Mutable holder for a notification list, its context and a selected index, which starts at 0.
 */
package me.garverix.ui.adapters.state;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.garverix.services.network_service.models.cache.Notification;

public final class ItemListHolder {
    public List<Notification> items = new ArrayList<>();
    public Context context;
    public int selectedIndex = 0;

    public ItemListHolder(Context context, List<Notification> items) {
        this.context = context;
        // The given list replaces the default empty one, so passing null leaves items null.
        this.items = items;

    }
}
