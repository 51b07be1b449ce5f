package me.garverix.ui.fragments.profile.id;

import android.view.View;

final class IDSaveClickListener implements View.OnClickListener {
    private final IDFragment fragment;

    private IDSaveClickListener(IDFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(IDFragment fragment) {
        return new IDSaveClickListener(fragment);
    }

    @Override
    public final void onClick(View v) {
        // Opening the nickname editor is left entirely to the fragment; this listener adds no checks.
        fragment.showNickNameEditor();
    }
}
