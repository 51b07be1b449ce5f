/*
 * Uploads the post that closes a challenge, choosing among photo and video combinations. On
 * success it clears the stored open-challenge entry and removes temporary video and frame
 * directories.
 */
package me.garverix.services.network_service.upload_service;

import android.content.Intent;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;

import me.garverix.services.network_service.models.posts.Post;
import me.garverix.utils.image.ImageUtils;

import rx.schedulers.Schedulers;

public class ChallengeCloseUploadService extends BaseUploadService {
    public ChallengeCloseUploadService() {
        super(ChallengeCloseUploadService.class.getName());
    }

    /**
     * Starts rm -r as a separate process, with the path as its own argument. exec returns without
     * waiting, so deletion may still be running after this returns; an IOException is only
     * printed.
     */
    private static void deleteDirectory(String dir) {
        String[] run = {"rm", "-r", dir};
        Runtime rt = Runtime.getRuntime();
        try {
            rt.exec(run);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    final void onUploadFailed(String videoUri) {

    }

    @Override
    final void onUploadSucceeded(Post newPost, String videoUri) {
        // Overwrites the have_open_challenge preference with an empty string;
        // ChallengeOpenUploadService sets this key to the post's JSON.
        SharedPreferences preferences = getSharedPreferences("wawe_preferences", 0);
        preferences.edit().putString("have_open_challenge", "").apply();

        File trimVideo = new File(ImageUtils.getImageDirectory(), "Wawe/trimVideo");
        if (trimVideo.exists()) {
            deleteDirectory(trimVideo.getAbsolutePath());
        }

        File trimVideo2 = new File(ImageUtils.getImageDirectory(), "Wawe/trimVideo");
        if (trimVideo2.exists()) {
            deleteDirectory(trimVideo2.getAbsolutePath());
        }

        File frameCache = new File(ImageUtils.getImageDirectory(), "Wawe/FrameCache");
        if (frameCache.exists()) {
            deleteDirectory(frameCache.getAbsolutePath());
        }

        rx.Observable.just((Object) null).subscribeOn(Schedulers.newThread()).subscribe();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // Picks the upload call based on which paths are set.
        // UploadStarter.startChallengeCloseUpload puts no photo_uri, so its Intents reach only the
        // video-only branch or, with a null video, uploadPostWithoutMedia.
        if (videoUri != null && photoUri != null) {
            uploadPost(post, new File(photoUri), new File(videoUri));
        } else if (photoUri != null && videoUri == null) {
            uploadPost(post, new File(photoUri), null);
        } else if (videoUri != null && photoUri == null) {
            uploadPost(post, null, new File(videoUri));
        } else if (videoUri == null && photoUri == null) {
            uploadPostWithoutMedia(post);
        }
    }
}
