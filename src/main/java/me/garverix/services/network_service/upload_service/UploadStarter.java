/*
 * Starts the upload services with explicit Intents whose extras use the keys that
 * BaseUploadService and ArtUploadService read.
 */
package me.garverix.services.network_service.upload_service;

import android.content.Context;
import android.content.Intent;

import me.garverix.services.network_service.models.posts.Post;

public final class UploadStarter {
    public Context context;

    public UploadStarter(Context context) {
        this.context = context;
    }

    /**
     * Sets no photo_uri, so ChallengeCloseUploadService sees a null photo path and uploads only
     * the video, or no media when videoUri is null.
     */
    public final void startChallengeCloseUpload(Post post, String videoUri) {
        Intent intent = new Intent(context, ChallengeCloseUploadService.class);
        intent.putExtra("video_uri", videoUri);
        intent.putExtra("mPost", post);
        context.startService(intent);
    }

    public final void startArtUpload(Post post, String photoUri, String videoUri, String ratio) {
        Intent intent = new Intent(context, ArtUploadService.class);
        intent.putExtra("video_uri", videoUri);
        intent.putExtra("mPost", post);
        intent.putExtra("photo_uri", photoUri);
        intent.putExtra("ratio", ratio);
        context.startService(intent);
    }
}
