/*
 * RxJava callback that takes the delivered post and opens it in the flow fragment with FALSE as
 * the second argument.
 */
package me.garverix.ui.fragments.zentralefragments;

import me.garverix.services.network_service.models.posts.Post;
import rx.functions.Action1;

final class FlowUserActionListener implements Action1 {
    private final FlowFragment fragment;

    FlowUserActionListener(FlowFragment flowFragment) {
        this.fragment = flowFragment;
    }

    @Override
    public final void call(Object obj) {
        this.fragment.openPostFragment((Post) obj, Boolean.FALSE);
    }
}
