/*
 * Uploads a place post with a single photo and no video. The Intent must carry photo_uri, because
 * new File with a null path throws.
 */
package me.garverix.services.network_service.upload_service;

import android.content.Intent;

import java.io.File;

import me.garverix.services.network_service.models.posts.Post;

public class PlaceUploadService extends BaseUploadService {
    public PlaceUploadService() {
        super(PlaceUploadService.class.getName());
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
        uploadPost(post, new File(photoUri), null);
    }
}
