package me.garverix.ui.viewmodel;

import rx.h.b_2;

public abstract class SubscriptionHolder {

    private b_2 subscriptions;

    public void createSubscriptions() {
        subscriptions = new b_2();
    }

    public void unsubscribeAll() {
        // The field stays null until createSubscriptions is first called, so unsubscribing before
        // that does nothing.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

}
