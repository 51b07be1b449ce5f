/*
 * ButterKnife binder for PostsCreateFragment. The constructor looks up six required views by id
 * and assigns them to the fragment's fields, failing if any is missing or has the wrong type.
 * unbind sets those fields to null and clears the target, so any later unbind throws.
 */
package me.garverix.ui.fragments.zentralefragments;

import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;

import me.garverix.R;

public class PostsCreateFragment_ViewBinding<T extends PostsCreateFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup casts the found view to the field's type, and the description string names the
   * field in the failure message.
   */
  public PostsCreateFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.flCreateMoment = Utils.findRequiredViewAsType(source, R.id.fl_moments_create_fragment, "field 'flCreateMoment'", FrameLayout.class);
    target.flCreateArt = Utils.findRequiredViewAsType(source, R.id.fl_art_create_fragment, "field 'flCreateArt'", FrameLayout.class);
    target.ibCreatePlace = Utils.findRequiredViewAsType(source, R.id.ib_pin_create_fragment, "field 'ibCreatePlace'", AppCompatImageButton.class);
    target.ibCreateChallenge = Utils.findRequiredViewAsType(source, R.id.ib_challenge_create_fragment, "field 'ibCreateChallenge'", AppCompatImageButton.class);
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.create_fragment_camera_view, "field 'mCameraView'", CameraView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already cleared, and unbinding twice is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flCreateMoment = null;
    target.flCreateArt = null;
    target.ibCreatePlace = null;
    target.ibCreateChallenge = null;
    target.mCameraView = null;
    target.mProgressBar = null;

    // Clearing target is what makes a repeated unbind detectable.
    this.target = null;
  }
}
