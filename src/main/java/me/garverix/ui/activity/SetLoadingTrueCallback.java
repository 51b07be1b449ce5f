package me.garverix.ui.activity;

/**
 * Raises the loading flag.
 */
final class SetLoadingTrueCallback implements com.github.a.a.b_2.a_2
{
    private final ProfileActivity activity;

    SetLoadingTrueCallback(ProfileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a()
    {
        activity.isLoading = true;
    }
}
