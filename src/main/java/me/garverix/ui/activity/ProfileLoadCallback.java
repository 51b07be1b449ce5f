/*
 * Stores the loaded User as profileUser, then calls setupAdapter before loadUser.
 */
package me.garverix.ui.activity;

import me.garverix.services.network_service.models.contacts.User;
import rx.functions.Action1;

final class ProfileLoadCallback implements Action1
{
    private final ProfileActivity activity;

    ProfileLoadCallback(ProfileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void call(Object o)
    {
        ProfileActivity activity = this.activity;
        activity.profileUser = (User) o;
        activity.setupAdapter();
        activity.loadUser();

    }
}
