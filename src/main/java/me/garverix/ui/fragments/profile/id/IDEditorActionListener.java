/*
 * Forwards IME editor actions to the fragment's handleEditorAction, passing only the text view and
 * dropping the action id and key event. The fragment's boolean tells Android whether the action
 * was consumed.
 */
package me.garverix.ui.fragments.profile.id;

import android.view.KeyEvent;
import android.widget.TextView;

final class IDEditorActionListener implements TextView.OnEditorActionListener {
    private final IDFragment fragment;

    private IDEditorActionListener(IDFragment fragment) {
        this.fragment = fragment;
    }

    public static TextView.OnEditorActionListener create(IDFragment fragment) {
        return new IDEditorActionListener(fragment);
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return fragment.handleEditorAction(v);
    }
}
