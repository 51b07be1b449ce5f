/*
 * Base activity that calls setupViews once creation has finished, makes a new
 * CompositeSubscription on every start, and unsubscribes it and any attached SubscriptionHolder on
 * every stop.
 */
package me.garverix.ui.viewmodel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import rx.subscriptions.CompositeSubscription;

public abstract class ViewModelActivity extends AppCompatActivity {
    public CompositeSubscription subscriptions;
    public SubscriptionHolder subscriptionHolder;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh composite is needed on each start because the one unsubscribed in onStop cannot
        // hold new subscriptions.
        subscriptions = new CompositeSubscription();

    }

    @Override
    public void onStop() {
        super.onStop();

        if (subscriptionHolder != null) {
            subscriptionHolder.unsubscribeAll();
        }
        subscriptions.unsubscribe();
        if (subscriptionHolder != null) {
            subscriptionHolder.unsubscribeAll();
        }
    }

    /**
     * Use this method to setup your views.
     * It is called in the onPostCreate method
     */
    public abstract void setupViews();
}
