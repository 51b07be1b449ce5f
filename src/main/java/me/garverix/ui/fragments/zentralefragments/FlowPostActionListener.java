/*
 * Dispatches clicks inside a flow post row by view id. The row can open a linked post fetched by
 * id, open the post with comments, open the author's profile, or lock and unlock feed scrolling;
 * other ids are ignored.
 */
package me.garverix.ui.fragments.zentralefragments;

import android.view.View;

import me.garverix.R;
import me.garverix.capture.ServiceHolder;
import me.garverix.services.network_service.api.v1.WaweHttpService;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.flow2.BaseHolder;
import rx.android.schedulers.AndroidSchedulers;

final class FlowPostActionListener implements BaseHolder.ItemClickCallback {
    private final FlowFragment fragment;

    FlowPostActionListener(FlowFragment flowFragment) {
        this.fragment = flowFragment;
    }

    @Override
    public final void onItemClick(View view, Post post) {
        FlowFragment flowFragment = this.fragment;
        switch (view.getId()) {
            case R.id.go_to_start_btn:
                ServiceHolder serviceHolder2 = flowFragment.userRepository;
                // Fetches the post this one links to, so post.linkedPost must be non-null. The
                // result is delivered on the main thread to FlowUserActionListener, which opens it
                // with FALSE; errors are only printed.
                WaweHttpService.getPostById2(post.linkedPost.id).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlowUserActionListener(flowFragment), FlowErrorPrinter.getInstance());
                return;
            case R.id.location_name:
                // Tapping the location name only locks scrolling, and only when scrolling is
                // enabled; otherwise nothing happens.
                if (flowFragment.layoutManager.verticalScrollEnabled) {
                    flowFragment.disableScrolling();
                    return;
                }
                return;
            case R.id.post_comments_btn:
                // The post opens with TRUE as the second argument, where the linked-post path
                // passes FALSE.
                flowFragment.openPostFragment(post, Boolean.TRUE);
                return;
            case R.id.post_user_avatar:
                flowFragment.openProfile(post.user);
                return;
            case R.id.small_close_btn:
                // The small close button is the only id here that unlocks scrolling, and only when
                // scrolling is currently disabled.
                if (!flowFragment.layoutManager.verticalScrollEnabled) {
                    flowFragment.enableScrolling();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
