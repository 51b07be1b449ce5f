/*
 * Support-library fragment that shows the body challenge layout. It keeps the inflated view for
 * its whole lifetime and returns that same view on every later onCreateView.
 */
package me.garverix.ui.fragments.challenge2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.garverix.R;

public final class ChallengeBodyFragment extends Fragment {

    private View view;

    /**
     * The framework needs this empty public constructor to recreate the fragment.
     */
    public ChallengeBodyFragment() {}

    /**
     * Attaches an empty arguments bundle.
     */
    public static ChallengeBodyFragment newInstance() {
        Bundle args = new Bundle();
        ChallengeBodyFragment fragment = new ChallengeBodyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //------------------------------------------------------------------------------------
    // Lifecycle
    //------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; the view is not attached here because the fragment
        // manager adds it to the container.
        if (view == null) {
            view = inflater.inflate(R.layout.challenge_body_fragment, container, false);
        }
        return view;
    }
}
