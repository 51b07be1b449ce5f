/*
 * On a click, adds a new about screen on top of the main activity's container instead of replacing
 * what is there. It records the screen in the back stack under the about class's name, so Back
 * removes it.
 */
package me.garverix.ui.fragments.zentralefragments;

import android.view.View;

import me.garverix.R;
import me.garverix.ui.fragments.about.AboutFragment;

final class ChatContactsAboutClickListener implements View.OnClickListener {
    private final ChatContactsFragment fragment;

    ChatContactsAboutClickListener(ChatContactsFragment chatContactsFragment) {
        this.fragment = chatContactsFragment;
    }

    @Override
    public final void onClick(View view) {
        ChatContactsFragment chatContactsFragment = this.fragment;
        AboutFragment newInstance = AboutFragment.newInstance();
        // This goes through the activity's framework fragment manager, not the support one.
        chatContactsFragment.getActivity().getFragmentManager().beginTransaction().add(R.id.main_activity_main_container, newInstance).addToBackStack(AboutFragment.class.getName()).commit();
    }
}
