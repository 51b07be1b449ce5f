/*
 * Finishes a moment capture once a location has been chosen, or skipped with null. It stops
 * recording, shows the progress frame and builds a type 1 Post from the caption text. A photo post
 * is uploaded at once. A video is first cropped by FfmpegModule into a new file, and publishing is
 * left to MomentFfmpegListener.
 */
package me.garverix.ui.activity;

import android.view.View;

import me.garverix.services.network_service.models.location.Place;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.services.video_services.FfmpegModule;
import me.garverix.ui.fragments.moment.MomentPreviewFragment;
import me.garverix.utils.video.VideoUtils;

final class CaptureResultCallback implements MomentPreviewFragment.LocationSelectListener
{
    private final MomentCameraFragment host;

    CaptureResultCallback(MomentCameraFragment host)
    {
        this.host = host;
    }

    @Override
    public final void onLocationSelected(Place place)
    {
        MomentCameraFragment host = this.host;

        host.cameraView.stopRecording();

        host.progressBarFrame.setVisibility(View.VISIBLE);


        if (host.mediaType == "photo")
        {

            // A photo has no video file, so the host's videoPath is cleared before the upload.
            host.videoPath = null;

            final Post post = new Post();

            post.text = host.momentTextEdit.getText().toString();
            post.type = 1;
            // A null place leaves post.place at whatever a new Post holds.
            if (place != null) post.place = place;



            host.uploadMoment(post);
        }
        if (host.mediaType == "video")
        {
            final Post[] post = new Post[1];

            post[0] = new Post();

            post[0].text = host.momentTextEdit.getText().toString();
            post[0].type = 1;
            if (place != null) post[0].place = place;

            // The source video's height is passed to cropVideo as both of the two size arguments.
            final int desiredSize = VideoUtils.getVideoHeight(host.videoPath);
            FfmpegModule crop = new FfmpegModule(host.getActivity());
                crop.initJni();
            // Example: "/x/clip.mp4" becomes "/x/clip_cropped.mp4". The last four characters are
            // dropped, so the path is assumed to end in a four-character extension.
            String outputVideo = host.videoPath.substring(0, host.videoPath.length() - 4) + "_cropped.mp4";
            // Publishing is left to MomentFfmpegListener, which receives the prepared post.
            crop.setFfmpegExecuteListener(new MomentFfmpegListener(host, post[0]));
            // upperRect was filled from upBlackFrame by MediaPreviewClickListener, and its bottom
            // edge is passed as the crop offset.
            crop.cropVideo(host.videoPath,
                    outputVideo,
                    desiredSize,
                    desiredSize,
                    host.upperRect.bottom,
                    0);

        }



    }
}
