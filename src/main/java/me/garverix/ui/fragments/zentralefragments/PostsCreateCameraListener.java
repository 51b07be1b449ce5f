package me.garverix.ui.fragments.zentralefragments;

import me.garverix.ui.activity.MomentCameraFragment;

final class PostsCreateCameraListener implements MomentCameraFragment.MomentCameraCallback {
    private final PostsCreateFragment fragment;

    PostsCreateCameraListener(PostsCreateFragment postsCreateFragment) {
        this.fragment = postsCreateFragment;
    }

    @Override
    public final void onClose() {
        // Closing the camera screen restarts the fragment's camera view, with no other handling.
        this.fragment.mCameraView.start();
    }
}
