/*
 * On a click, adds a new about screen over the main activity's container through the framework
 * fragment manager. It records the screen in the back stack under the about class's name, so Back
 * removes it.
 */
package me.garverix.ui.fragments.zentralefragments;

import android.view.View;

import me.garverix.R;
import me.garverix.ui.fragments.about.AboutFragment;

final class FlowAboutClickListener implements View.OnClickListener {
    private final FlowFragment fragment;

    FlowAboutClickListener(FlowFragment flowFragment) {
        this.fragment = flowFragment;
    }

    @Override
    public final void onClick(View view) {
        FlowFragment flowFragment = this.fragment;
        AboutFragment newInstance = AboutFragment.newInstance();
        flowFragment.getActivity().getFragmentManager().beginTransaction().add(R.id.main_activity_main_container, newInstance).addToBackStack(AboutFragment.class.getName()).commit();
    }
}
