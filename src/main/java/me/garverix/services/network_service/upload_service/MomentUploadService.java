/*
 * Uploads a moment post: the photo plus, when a video path is given, a cropped variant of that
 * video. The cropped file is deleted whether the upload succeeds or fails.
 */
package me.garverix.services.network_service.upload_service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import me.garverix.services.network_service.models.posts.Post;
import me.garverix.utils.image.ImageUtils;

public class MomentUploadService extends BaseUploadService {
    public MomentUploadService() {
        super(MomentUploadService.class.getName());
    }

    @Override
    final void onUploadFailed(String videoUri) {
        if (videoUri != null) {
            // Drops the last four characters and appends _cropped.mp4, so /a/clip.mp4 becomes
            // /a/clip_cropped.mp4, the same file onHandleIntent uploaded.
            new File(videoUri.substring(0, videoUri.length() - 4) + "_cropped.mp4").delete();
        }
    }

    private void resizePhoto() {
        Bitmap image = BitmapFactory.decodeFile(photoUri);
        image = ImageUtils.rotate(image, 270.0F);

        ImageUtils.saveMomentPhoto(image, "moment_photo.jpg");
        image.recycle();
    }

    @Override
    final void onUploadSucceeded(Post newPost, String videoUri) {
        if (videoUri != null) {
            new File(videoUri.substring(0, videoUri.length() - 4) + "_cropped.mp4").delete();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);

        if (videoUri != null) {
            // is_portrait defaults to true, so resizePhoto runs unless the extra is explicitly
            // false. resizePhoto saves a copy of the photo rotated by 270 degrees as
            // moment_photo.jpg.
            if (intent.getBooleanExtra("is_portrait", true)) resizePhoto();
            uploadPost(post, new File(photoUri), new File(videoUri.substring(0, videoUri.length() - 4) + "_cropped.mp4"));
        } else {
            if (intent.getBooleanExtra("is_portrait", true)) resizePhoto();
            uploadPost(post, new File(photoUri), null);
        }
    }
}
