/*
 * Uploads the post that opens a challenge without any media and, on success, stores the created
 * post as JSON in app preferences.
 */
package me.garverix.services.network_service.upload_service;

import android.content.Intent;
import android.content.SharedPreferences;

import me.garverix.services.network_service.models.posts.Post;
import me.garverix.utils.GsonProvider;

public class ChallengeOpenUploadService extends BaseUploadService {
    public ChallengeOpenUploadService() {
        super(ChallengeOpenUploadService.class.getName());
    }

    @Override
    final void onUploadFailed(String videoUri) {

    }

    @Override
    final void onUploadSucceeded(Post newPost, String videoUri) {
        SharedPreferences preferences = getSharedPreferences("wawe_preferences", 0);
        // The JSON is written under have_open_challenge, the key that ChallengeCloseUploadService
        // later empties.
        String str = GsonProvider.getGson().toJson(newPost);

        preferences.edit().putString("have_open_challenge", str).apply();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        uploadPostWithoutMedia(post);
    }
}
