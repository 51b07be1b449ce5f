/*
 * RxJava filter function that lets an item pass only while the flow fragment has no upload in
 * progress.
 */
package me.garverix.ui.fragments.zentralefragments;

import rx.functions.Func1;

final class FlowNotBusyPredicate implements Func1 {
    private final FlowFragment fragment;

    FlowNotBusyPredicate(FlowFragment flowFragment) {
        this.fragment = flowFragment;
    }

    @Override
    public final Object call(Object obj) {
        // The flag is read at each call, so the result follows the fragment's current state.
        return Boolean.valueOf(!this.fragment.uploadInProgress);
    }
}
