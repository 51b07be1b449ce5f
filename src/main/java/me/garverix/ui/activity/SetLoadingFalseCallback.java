/*
 * Animation-stop callback that sets ProfileActivity.isLoading to false when its animation ends.
 */
package me.garverix.ui.activity;

final class SetLoadingFalseCallback implements com.github.florent37.viewanimator.AnimationListener.Stop
{
    private final ProfileActivity activity;

    SetLoadingFalseCallback(ProfileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onStop()
    {
        activity.isLoading = false;
    }
}
