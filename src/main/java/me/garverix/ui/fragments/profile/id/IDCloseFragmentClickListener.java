package me.garverix.ui.fragments.profile.id;

import android.view.View;

final class IDCloseFragmentClickListener implements View.OnClickListener {
    private final IDFragment fragment;

    private IDCloseFragmentClickListener(IDFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(IDFragment fragment) {
        return new IDCloseFragmentClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        // prepareClose runs before the transaction. closeListener is optional and is notified
        // last.
        fragment.prepareClose();
        fragment.getActivity().getSupportFragmentManager().beginTransaction().a(fragment).a();
        if (fragment.closeListener != null) {
            fragment.closeListener.onClosed();
        }
    }
}
