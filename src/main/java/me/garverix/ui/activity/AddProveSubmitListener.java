/*
 * Handles the submit tap on the add-prove screen. It empties the main container and builds a type
 * 4 Post from the activity's static proveReason and mediaType, with challengeResult set to true.
 * In video mode it then adds a VideoEditFragment for that post into the same container, together
 * with the pending path and pending count.
 */
package me.garverix.ui.activity;

import android.view.View;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.fragments.cover.VideoEditFragment;

final class AddProveSubmitListener implements View.OnClickListener
{
    private final AddProveActivity activity;

    private AddProveSubmitListener(AddProveActivity activity)
    {
        this.activity = activity;
    }

    public static View.OnClickListener create(AddProveActivity activity)
    {
        return new AddProveSubmitListener(activity);
    }

    @Override
    public final void onClick(View view)
    {
        AddProveActivity activity = this.activity;

        // The container is emptied before the edit fragment is added to it, so the fragment does
        // not sit on top of the old views.
        activity.proveMainContainer.removeAllViews();

        Post post = new Post();
        post.type = 4;
        post.text = AddProveActivity.proveReason;
        post.challengeType = AddProveActivity.mediaType;
        post.challengeResult = true;

        String savePath;

        if (activity.mediaMode == "video") {
            savePath = activity.pendingPath;
            VideoEditFragment.Companion companion = VideoEditFragment.Companion;
            // The type code 4 is passed to the fragment alongside the post, which carries the same
            // value in post.type.
            VideoEditFragment fragment = VideoEditFragment.Companion.newInstance(savePath,
                    4, post, activity.pendingCount);

            activity.getSupportFragmentManager().beginTransaction().add(R.id.add_prove_main_container, fragment).commit();
        }

    }
}
