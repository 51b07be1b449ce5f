package me.garverix.ui.activity;

/**
 * Clears the loading flag.
 */
final class SetLoadingFalseCallback implements com.github.a.a.b_2.a_2
{
    private final ProfileActivity activity;

    SetLoadingFalseCallback(ProfileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a()
    {
        activity.isLoading = false;
    }
}
