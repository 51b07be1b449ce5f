/*
 * Stores each emitted Location on ProfileActivity.location; ProfileItemClickListener passes it to
 * PostCommentsFragment.
 */
package me.garverix.ui.activity;

import android.location.Location;

import rx.functions.Action1;

final class LocationUpdateCallback implements Action1
{
    private final ProfileActivity activity;

    LocationUpdateCallback(ProfileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void call(Object o)
    {
        activity.location = (Location) o;
    }
}
