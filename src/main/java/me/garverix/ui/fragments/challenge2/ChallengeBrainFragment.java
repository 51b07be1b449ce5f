/*
 * Support-library fragment that shows the brain challenge layout. It inflates once and hands back
 * the cached view whenever the framework asks for it again.
 */
package me.garverix.ui.fragments.challenge2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garverix.R;

public final class ChallengeBrainFragment extends Fragment {

    private View view;

    /**
     * An empty public constructor is required for the framework to recreate the fragment.
     */
    public ChallengeBrainFragment() {}

    /**
     * Sets an empty arguments bundle on the new instance.
     */
    public static ChallengeBrainFragment newInstance() {
        Bundle args = new Bundle();
        ChallengeBrainFragment fragment = new ChallengeBrainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //------------------------------------------------------------------------------------
    // Lifecycle
    //------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls skip inflation and return the stored view; attachToRoot is false since the
        // fragment manager attaches it.
        if (view == null) {
            view = inflater.inflate(R.layout.challenge_brain_fragment, container, false);
        }
        return view;
    }
}
