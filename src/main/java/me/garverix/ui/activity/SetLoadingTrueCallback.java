/*
 * Animation-stop callback that sets ProfileActivity.isLoading to true when its animation ends.
 */
package me.garverix.ui.activity;

final class SetLoadingTrueCallback implements com.github.florent37.viewanimator.AnimationListener.Stop
{
    private final ProfileActivity activity;

    SetLoadingTrueCallback(ProfileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onStop()
    {
        activity.isLoading = true;
    }
}
