package me.garverix.ui.fragments.profile.id;

import android.content.Intent;
import android.view.View;

import me.garverix.UserHolder;
import me.garverix.ui.activity.SignInActivity;

/**
 * Forgets the signed-in user and leaves the profile screen for sign-in.
 */
final class IDSignInClickListener implements View.OnClickListener {
    private final IDFragment fragment;

    private IDSignInClickListener(IDFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(IDFragment fragment) {
        return new IDSignInClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        // Forgetting the user drops the stored token and current user, so the next launch signs in
        // again.
        fragment.getContext().getSharedPreferences("wawe_preferences", 0).edit().remove("token").remove("current_user").apply();
        UserHolder.service = null;
        fragment.startActivity(new Intent(fragment.getContext(), SignInActivity.class));
        // The host activity is finished right after SignInActivity starts, so Back does not return
        // to this profile screen.
        fragment.getActivity().finish();
    }
}
