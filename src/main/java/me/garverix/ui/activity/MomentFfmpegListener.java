/*
 * Routes an ffmpeg run's result for one Post: success calls uploadMoment with that post, while
 * error calls closeFragment without an upload, so onClose then comes from onDestroyView.
 */
package me.garverix.ui.activity;

import me.garverix.services.network_service.models.posts.Post;
import me.garverix.services.video_services.FfmpegModule;

final class MomentFfmpegListener implements FfmpegModule.FfmpegExecuteListener {
    final MomentCameraFragment fragment;
    final Post post;

    MomentFfmpegListener(MomentCameraFragment fragment, Post post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public void onSuccess() {
        fragment.uploadMoment(post);
    }

    @Override
    public void onError() {
        fragment.closeFragment();
    }
}
