package me.garverix.ui.views.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Fragment whose layout sits in a SwipeBackLayout: a swipe from the chosen edge closes it, as the
 * back button would.
 */
public class BaseFragment extends Fragment {

    private SwipeBackLayout swipeBackLayout;

    /**
     * Inflates layoutId inside a new SwipeBackLayout and returns that layout as the root view. A
     * finished swipe pops the fragment's back stack entry, or removes it when it has none.
     */
    protected View inflateWithSwipeBack(int layoutId, final Fragment fragment) {
        swipeBackLayout = new SwipeBackLayout(fragment.getContext());
        LayoutInflater.from(fragment.getContext()).inflate(layoutId, swipeBackLayout, true);
        swipeBackLayout.setSwipeBackListener(new SwipeBackLayout.SwipeBackListener() {
            @Override
            public void onSwipedBack() {
                FragmentManager fragmentManager = fragment.getFragmentManager();
                if (fragmentManager == null) {
                    return;
                }
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                } else {
                    fragmentManager.beginTransaction().remove(fragment).commit();
                }
            }
        });
        return swipeBackLayout;
    }

    public void setSwipeBackEnabled(boolean enabled) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setSwipeBackEnabled(enabled);
        }
    }

    public void setDragEdge(SwipeBackLayout.SwipeEdge edge) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setDragEdge(edge);
        }
    }
}
