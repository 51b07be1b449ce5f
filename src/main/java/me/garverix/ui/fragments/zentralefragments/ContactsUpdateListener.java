/*
 * Takes a contacts list from an Rx stream, reverses it in place and hands it to the fragment to
 * display.
 */
package me.garverix.ui.fragments.zentralefragments;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

final class ContactsUpdateListener implements Action1 {
    private final ChatContactsFragment fragment;

    ContactsUpdateListener(ChatContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object contacts) {
        // The list is shown in reverse order
        List list = (List) contacts;
        // Reverses the emitted list object itself, so anything else holding that list sees the new
        // order.
        Collections.reverse(list);
        fragment.showContacts(list);
    }
}
