/*
 * Base fragment that overlays at most one InfoView (no location or no internet) inside its
 * container, and holds an Rx CompositeSubscription tied to pause. Both show methods go through
 * showInfoView, which first removes any current view. The view's click and invisible callbacks
 * come back to this fragment, and onInvisible removes the view again. Subclasses must set
 * container before showing a view and implement loadContent, which runs from onViewCreated. They
 * also need ensureSubscription before adding to subscription, because onPause unsubscribes and
 * clears it.
 */
package me.garverix.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import me.garverix.ui.views.info_views.InfoView;
import me.garverix.ui.views.info_views.NoInternetView;
import me.garverix.ui.views.info_views.NoLocationView;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseInfoFragment extends Fragment implements View.OnClickListener, InfoView.ViewInvisibleCallback {
    protected InfoView infoView;
    public FrameLayout container;

    public CompositeSubscription subscription;

    private void showInfoView(View view) {
        // Removing first keeps a single overlay in container, and the old view is detached before
        // the new one is added.
        removeInfoView();
        infoView = (InfoView) view;
        infoView.setViewInvisibleCallback(this);
        infoView.setOnClickListener(this);
        container.addView(view);
    }

    protected abstract void loadContent();

    public final void showNoLocation() {
        showInfoView(new NoLocationView(getContext()));
    }

    public final void showNoInternet() {
        showInfoView(new NoInternetView(getContext()));
    }

    public final void removeInfoView() {
        if (infoView != null) {
            container.removeView(infoView);
            infoView = null;
        }
    }

    @Override
    public final void onInvisible() {
        removeInfoView();
    }

    /**
     * Empty by default. Subclasses override it to react to taps on the info view, which registers
     * this fragment as its click listener.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Recreates the composite lazily after onPause has set it to null. An unsubscribed
     * CompositeSubscription would unsubscribe anything added to it straight away.
     */
    public final void ensureSubscription() {
        if (subscription == null) {
            subscription = new CompositeSubscription();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null when nothing was subscribed since the last pause. Setting it to null afterwards
        // lets ensureSubscription build a fresh one.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadContent();
    }
}
