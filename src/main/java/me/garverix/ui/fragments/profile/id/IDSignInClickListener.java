package me.garverix.ui.fragments.profile.id;

import android.content.Intent;
import android.view.View;

import me.garverix.ui.activity.SignInActivity;

/**
 * Leaves the profile screen for sign-in.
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
        fragment.startActivity(new Intent(fragment.getContext(), SignInActivity.class));
        // The host activity is finished right after SignInActivity starts, so Back does not return
        // to this profile screen.
        fragment.getActivity().finish();
    }
}
