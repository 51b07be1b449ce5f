/*
 * Submit handler for the add-prove screen. It builds a Post from the activity's static reason and
 * media type and saves a snapshot of the selected image view as a JPEG. It then starts
 * ChallengeCloseUploadService with the photo path and the post. Finally it returns RESULT_OK with
 * data "challenge" to the caller and closes.
 */
package me.garverix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.garverix.services.network_service.models.posts.Post;
import me.garverix.services.network_service.upload_service.ChallengeCloseUploadService;
import me.garverix.services.network_service.upload_service.UploadStarter;
import me.garverix.utils.file.FileUtils;
import me.garverix.utils.image.ImageUtils;

final class SubmitClickListener implements View.OnClickListener {

  private final AddProveActivity activity;

  private SubmitClickListener(AddProveActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(AddProveActivity activity) {
    return new SubmitClickListener(activity);
  }

  @Override public void onClick(View view) {
    Post post = new Post();
    post.type = 4;
    post.text = AddProveActivity.proveReason;
    post.challengeType = AddProveActivity.mediaType;
    post.challengeResult = true;
    UploadStarter starter = new UploadStarter(activity);
    // The snapshot is taken of the image view as drawn, not of the raw captured bytes.
    ImageUtils.saveJpegToDirectory(ImageUtils.captureView(activity.mSelectedImage),
        "Wawe/Challenge", "challenge_photo.jpg");
    // The path is built by hand from the same folder and file name used just above, so the two
    // must be changed together.
    String photoUri =
        FileUtils.getExternalFilesDirPath() + "/Wawe/Challenge/challenge_photo.jpg";
    // The service is started from the UploadStarter's context and receives the photo path and the
    // Post as extras.
    Intent uploadIntent = new Intent(starter.context, ChallengeCloseUploadService.class);
    uploadIntent.putExtra("photo_uri", photoUri);
    uploadIntent.putExtra("mPost", post);
    starter.context.startService(uploadIntent);
    Intent resultIntent = new Intent();
    resultIntent.putExtra("data", "challenge");
    activity.setResult(Activity.RESULT_OK, resultIntent);
    activity.finish();
  }
}
