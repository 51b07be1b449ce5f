/*
 * Opens the editor for the current gallery choice. It replaces the main container and adds the
 * step to the back stack under "ArtFragment". Images go to ImageEditFragment with the path as an
 * argument, and anything else goes to VideoEditFragment; swipe-back is switched off after either
 * transaction.
 */
package me.garverix.ui.fragments.art;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.fragments.cover.VideoEditFragment;

final class NextButtonClickListener implements View.OnClickListener {
    private final ArtFragment fragment;

    private NextButtonClickListener(final ArtFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final ArtFragment fragment) {
        return new NextButtonClickListener(fragment);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final ArtFragment frag = this.fragment;
        try {
            // The literal comes first, so a null mediaType takes the video branch rather than
            // throwing.
            if ("image".equals(frag.mediaType)) {
                FragmentTransaction transaction = frag.getActivity().getSupportFragmentManager().beginTransaction();
                String path = frag.selectedPath;
                Bundle bundle = new Bundle();
                ImageEditFragment imageEditFragment = new ImageEditFragment();
                // ImageEditFragment reads this key in onCreateView as the path to load.
                bundle.putSerializable("item_position", path);
                imageEditFragment.setArguments(bundle);
                transaction.replace(R.id.art_activity_main_container, imageEditFragment).addToBackStack("ArtFragment").commit();
                frag.setSwipeBackEnabled(false);
            } else {
                Post post = new Post();
                // Post type 5 matches the type value that is also passed to newInstance.
                post.type = 5;
                FragmentTransaction transaction = frag.getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.art_activity_main_container,
                        VideoEditFragment.Companion.newInstance(frag.selectedPath, 5, post, 0))
                        .addToBackStack("ArtFragment").commit();
                frag.setSwipeBackEnabled(false);
            }
        } catch (Exception e) {
            // Any failure is only printed, and the screen stays as it was.
            e.printStackTrace();
        }
    }
}
