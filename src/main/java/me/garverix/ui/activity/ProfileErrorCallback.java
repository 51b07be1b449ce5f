/*
 * On a profile load error, prints the stack trace and swaps any current info view for a
 * NoInternetView that removes itself once it becomes invisible.
 */
package me.garverix.ui.activity;

import android.view.View;

import me.garverix.ui.views.info_views.InfoView;
import me.garverix.ui.views.info_views.NoInternetView;
import rx.functions.Action1;

final class ProfileErrorCallback implements Action1
{
    private final ProfileActivity activity;

    ProfileErrorCallback(ProfileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void call(Object o)
    {
        ProfileActivity activity = this.activity;
        ((Throwable) o).printStackTrace();
        InfoView ftv;

        ftv = new NoInternetView(activity);

        activity.removeInfoView();
        activity.infoView = ftv;
        activity.infoView.setViewInvisibleCallback(() -> activity.removeInfoView());

        // Inserted at childCount - 2, so the container's last two children stay drawn above it.
        activity.profileMainContainer.addView((View) ftv, activity.profileMainContainer.getChildCount() - 2);
    }
}
