/*
 * Handles a tap on a gallery item while adding a proof: the file extension decides whether the
 * item is a video or a photo, its path is stored on the activity, and the activity's views are
 * switched to match. Video items get a player sized from their orientation, and photo items are
 * decoded into the preview image with Glide. Every effect is a write to fields or views of the one
 * AddProveActivity passed in, so the mediaMode, pending paths and ready flags set here are what
 * the rest of that screen reads.
 */
package me.garverix.ui.activity;

import android.view.ViewGroup;

import java.io.File;

import me.garverix.ui.adapters.pager.GalleryAdapter;
import me.garverix.utils.DimensionUtils;
import me.garverix.utils.video.VideoInfo;
import me.garverix.utils.video.VideoUtils;

final class AddProveMediaSelectListener implements GalleryAdapter.MediaItemSelectListener {
    private final AddProveActivity activity;

    AddProveMediaSelectListener(AddProveActivity addProveActivity) {
        this.activity = addProveActivity;
    }

    @Override
    public final void onMediaSelected(String extension, Integer position) {
        AddProveActivity addProveActivity = this.activity;
        // Only the exact strings mp4 and MP4 select video, so an extension such as Mp4 takes the
        // photo branch; a null extension throws NullPointerException here.
        if (extension.equals("mp4") || extension.equals("MP4")) {
            addProveActivity.mediaMode = "video";
            // Videos and photos keep their paths in different fields, pendingPath and
            // pendingLabel, and the other field keeps whatever an earlier selection left in it.
            addProveActivity.pendingPath = addProveActivity.mediaPaths.get(position.intValue());
        } else {
            addProveActivity.mediaMode = "photo";
            addProveActivity.pendingLabel = addProveActivity.mediaPaths.get(position.intValue());
        }
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so photo mode shows the preview image
        // and done button and removes the next button, scroll view and player.
        if (addProveActivity.mediaMode.equals("photo")) {
            addProveActivity.mSelectedImage.setVisibility(0);
            addProveActivity.doneButton.setVisibility(0);
            addProveActivity.nextButton.setVisibility(8);
            addProveActivity.mVerticalScrollView.setVisibility(8);
            addProveActivity.mVideoPlayer.stop();
            addProveActivity.mVideoPlayerContainer.setVisibility(8);
        } else if (addProveActivity.mediaMode.equals("video")) {
            addProveActivity.doneButton.setVisibility(8);
            addProveActivity.mSelectedImage.setVisibility(8);
            addProveActivity.nextButton.setVisibility(0);
            addProveActivity.mVerticalScrollView.setVisibility(0);
            addProveActivity.surfaceView.setVisibility(8);
            String videoPath = addProveActivity.pendingPath;
            addProveActivity.mVideoPlayerContainer.setVisibility(0);
            // VideoInfo supplies the orientation used below to size the player.
            VideoInfo videoInfo = VideoUtils.getVideoInfo(videoPath);
            ViewGroup.LayoutParams layoutParams = addProveActivity.mVideoPlayer.getLayoutParams();
            assert videoInfo != null;
            // NORMAL uses the screen size as is, ROTATED_90 swaps width and height, and SQUARE
            // makes a square of the screen height. Any other value leaves the sizes unchanged. For
            // example, on a 1080x1920 screen, ROTATED_90 gives 1920x1080 and SQUARE gives 1920x1920.
            switch (videoInfo.orientation) {
                case NORMAL:
                    layoutParams.width = DimensionUtils.getScreenWidth(addProveActivity);
                    layoutParams.height = DimensionUtils.getScreenHeight(addProveActivity);
                    break;
                case ROTATED_90:
                    layoutParams.width = DimensionUtils.getScreenHeight(addProveActivity);
                    layoutParams.height = DimensionUtils.getScreenWidth(addProveActivity);
                    break;
                case SQUARE:
                    layoutParams.width = DimensionUtils.getScreenHeight(addProveActivity);
                    layoutParams.height = DimensionUtils.getScreenHeight(addProveActivity);
                    break;
                default:
                    break;
            }
            // requestLayout makes the new width and height take effect; the player is stopped
            // before it is given the new path.
            addProveActivity.mVideoPlayer.requestLayout();
            addProveActivity.mVideoPlayer.stop();
            addProveActivity.mVideoPlayer.setVideoUrl(videoPath);
        }
        // Runs only while photoReady is false; the flag is set true below, so after the first
        // selection the container keeps its square height, equal to the screen width.
        if (!addProveActivity.photoReady) {
            addProveActivity.showPhotoMode();
            ViewGroup.LayoutParams layoutParams2 = addProveActivity.mImageContainer.getLayoutParams();
            layoutParams2.height = addProveActivity.screenWidth;
            addProveActivity.mImageContainer.setLayoutParams(layoutParams2);
        }
        addProveActivity.pendingState = position.intValue();
        addProveActivity.photoReady = true;
        addProveActivity.videoReady = false;
        if (addProveActivity.mediaMode == "photo") {
            // Glide decodes the photo at a third of the screen size, for example 360x640 on a
            // 1080x1920 screen, and skips its fade-in animation.
            com.bumptech.glide.Glide.with(addProveActivity.getApplicationContext()).load(new File(addProveActivity.pendingLabel)).override(addProveActivity.screenWidth / 3, addProveActivity.screenHeight / 3).dontAnimate().into(addProveActivity.mSelectedImage);
        }
        addProveActivity.animateBottomPanel();
    }
}
