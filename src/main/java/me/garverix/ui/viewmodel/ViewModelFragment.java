/*
 * Base fragment that binds views, creates the holder's subscriptions and loads data in that order
 * once its view exists. It recreates the subscriptions on each restart and unsubscribes them on
 * stop.
 */
package me.garverix.ui.viewmodel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import rx.subscriptions.CompositeSubscription;

public abstract class ViewModelFragment extends Fragment {

    public SubscriptionHolder subscriptionHolder;
    public CompositeSubscription subscriptions;

    @Override
    public void onStart() {
        super.onStart();
        if (subscriptionHolder != null) {
            subscriptionHolder.createSubscriptions();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (subscriptionHolder != null) {
            subscriptionHolder.unsubscribeAll();
        }
        // A subclass must assign subscriptions before the fragment stops, because the field is
        // dereferenced here without a null check.
        subscriptions.unsubscribe();
        if (subscriptionHolder != null) {
            subscriptionHolder.unsubscribeAll();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        // Unlike onStart, this call has no null check, so subscriptionHolder must be set before
        // the view is created; loadData runs after it and sees a fresh composite.
        subscriptionHolder.createSubscriptions();
        loadData();
    }

    /**
     * Use this method to bind your views
     */
    public abstract void bindViews();

    /**
     * Called at the end of onViewCreated, after the subscriptions are created
     */
    public abstract void loadData();
}
