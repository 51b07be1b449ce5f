package me.garverix.ui.fragments.zentralefragments;

import me.garverix.ui.activity.CameraHelper;

final class PostsCreateCameraListener implements CameraHelper.CameraListener {
    private final PostsCreateFragment fragment;

    PostsCreateCameraListener(PostsCreateFragment postsCreateFragment) {
        this.fragment = postsCreateFragment;
    }

    @Override
    public final void onCameraEvent() {
        // Every camera event is forwarded to the fragment's camera view, with no other handling.
        this.fragment.mCameraView.c();
    }
}
