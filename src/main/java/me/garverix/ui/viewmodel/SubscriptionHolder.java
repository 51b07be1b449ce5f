/*
 * Keeps an RxJava CompositeSubscription that its owner creates and unsubscribes around a
 * lifecycle.
 */
package me.garverix.ui.viewmodel;

import rx.subscriptions.CompositeSubscription;

public abstract class SubscriptionHolder {

    private CompositeSubscription subscriptions;

    public void createSubscriptions() {
        subscriptions = new CompositeSubscription();
    }

    /**
     * Does nothing until createSubscriptions has run at least once, since the field starts out
     * null.
     */
    public void unsubscribeAll() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

}
