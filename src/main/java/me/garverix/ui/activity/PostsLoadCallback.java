/*
 * Appends loaded posts to the profile adapter, but only while it still holds exactly one item, so
 * any later delivery is ignored. It then shows either the no-posts text or the arrow button zone
 * in the header.
 */
package me.garverix.ui.activity;

import android.view.View;

import java.util.List;

import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.adapters.post.PostAdapter;
import me.garverix.ui.adapters.feed.holders.ProfileHeaderViewHolder;
import rx.functions.Action1;

final class PostsLoadCallback implements Action1
{
    private final ProfileActivity activity;

    PostsLoadCallback(ProfileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void call(Object o)
    {
        ProfileActivity activity = this.activity;
        List<Post> posts = (List<Post>) o;
        PostAdapter adapter = activity.profileAdapter;

        // Example: 1 item plus 0 posts stays at 1, so noPostsTextView is shown; 1 plus 3 posts
        // makes 4, so arrowButtonZone is shown.
        if (adapter.items.size() == 1)
        {
            adapter.items.addAll(posts);
            adapter.notifyDataSetChanged();

            ProfileHeaderViewHolder holder = adapter.profileHeaderHolder;
            if (adapter.items.size() == 1)
                holder.noPostsTextView.setVisibility(View.VISIBLE);
            else
                holder.arrowButtonZone.setVisibility(View.VISIBLE);
        }
    }
}
