/*
 * Uploads an art post with its photo and an optional video, and passes an extra ratio string that
 * the base class adds to its broadcasts.
 */
package me.garverix.services.network_service.upload_service;

import android.content.Intent;

import java.io.File;

import me.garverix.services.network_service.models.posts.Post;

public class ArtUploadService extends BaseUploadService {
    public ArtUploadService() {
        super(ArtUploadService.class.getName());
    }

    @Override
    final void onUploadFailed(String videoUri) {

    }

    @Override
    final void onUploadSucceeded(Post newPost, String videoUri) {

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // This must be read after super.onHandleIntent and before uploadPost, which copies a
        // non-null ratio into the ratio_flag broadcast extra.
        ratio = intent.getStringExtra("ratio");

        if (videoUri == null) {
            uploadPost(post, new File(photoUri), null);
        } else {
            uploadPost(post, new File(photoUri), new File(videoUri));
        }
    }
}
