/*
 * Click listener for the upload button, with its stage chosen from view visibility. A tap while
 * the confirmation text is hidden shows it, together with a filter hint sized to the crop view,
 * and hides the seek bar. Uploading happens only after DismissClickListener has hidden that hint;
 * while the hint is still visible, taps do nothing.
 */
package me.garverix.ui.fragments.art;

import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import me.garverix.services.network_service.models.posts.Post;
import me.garverix.services.network_service.upload_service.UploadStarter;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.utils.image.ImageUtils;

final class UploadClickListener implements View.OnClickListener {
  private final ImageEditFragment fragment;

  private UploadClickListener(ImageEditFragment fragment) {this.fragment = fragment;}

  public static View.OnClickListener create(ImageEditFragment fragment) {
    return new UploadClickListener(fragment);
  }

  // The first tap shows the confirmation overlay; a later tap uploads the image and closes the editor.
  @Override public final void onClick(View view) {
    // PressTouchListener hides frameLayoutWithText on touch-down, so touching the image returns
    // this button to its first stage.
    if (fragment.frameLayoutWithText.getVisibility() == View.GONE) {
      fragment.adjustSeekBarContainer();
      fragment.filterHintContainer.setVisibility(View.VISIBLE);
      ViewGroup.LayoutParams layoutParams = fragment.filterHintContainer.getLayoutParams();
      // Matching the crop view's measured height lets the hint cover the image; getHeight is 0 if
      // the view has not been laid out yet.
      layoutParams.height = fragment.cropView.getHeight();
      fragment.filterHintContainer.setLayoutParams(layoutParams);
      fragment.seekBarContainer.setVisibility(View.GONE);
      fragment.frameLayoutWithText.setVisibility(View.VISIBLE);
    } else if (fragment.filterHintContainer.getVisibility() != View.VISIBLE) {
      // The capture, not originalBitmap, is saved, so every edit visible on screen goes into the
      // upload.
      File file = ImageUtils.saveJpegToDirectory(ImageUtils.captureView(fragment.cropView), "Wawe/Art", "ArtImage.jpg");
      Post post = new Post();
      post.type = 5;
      UploadStarter uploadStarter = new UploadStarter(fragment.getContext());
      // If saving returns null, no upload starts, but the editor is still removed and closed
      // below.
      if (file != null) {
        uploadStarter.startArtUpload(post, file.getAbsolutePath(), null, fragment.ratio);
      }
      // Relies on the ArtFragment being registered under this tag; findFragmentByTag returns null
      // otherwise.
      ArtFragment artFragment = (ArtFragment) fragment.getActivity().getSupportFragmentManager().findFragmentByTag("ArtFragment");
      fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(artFragment).commit();
      ((ZentraleActivity) fragment.getActivity()).showHomeTab();
      fragment.close();
    }
  }
}
