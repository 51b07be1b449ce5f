/*
 * Starts SharerActivity on tap through the fragment's context.
 */
package me.garverix.ui.fragments.profile.id;

import android.content.Intent;
import android.view.View;

import me.garverix.ui.activity.SharerActivity;

final class IDShareClickListener implements View.OnClickListener {
    private final IDFragment fragment;

    private IDShareClickListener(IDFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(IDFragment fragment) {
        return new IDShareClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getContext(), SharerActivity.class);
        // This is started through the context rather than the fragment, so no result or request
        // code comes back to the fragment.
        fragment.getContext().startActivity(intent);
    }
}
