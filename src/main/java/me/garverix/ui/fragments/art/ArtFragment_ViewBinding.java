/*
 * Connects ArtFragment's view fields to the views of its inflated layout and later disconnects
 * them. The constructor looks up each of the eleven views by id in the given root and assigns it
 * to the matching field. ButterKnife's findRequiredViewAsType throws when a view is missing or has
 * another type, and it names the field in the message. unbind clears the same fields and then the
 * target reference, so it can run only once per binding.
 */
package me.garverix.ui.fragments.art;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import me.garverix.R;
import me.garverix.ui.views.video_view.WaweVideoView;

public class ArtFragment_ViewBinding<T extends ArtFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  protected T target;

  public ArtFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted string only labels the field in the error raised when the lookup fails.
    target.galleryRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_art_activity, "field 'galleryRecyclerView'", RecyclerView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next_art_activity, "field 'btnNext'", AppCompatImageView.class);
    target.blackOverlay = Utils.findRequiredViewAsType(source, R.id.fl_alpha_layer_art_activity, "field 'blackOverlay'", FrameLayout.class);
    target.selectedImageView = Utils.findRequiredViewAsType(source, R.id.selected_image_art, "field 'selectedImageView'", ImageCropView.class);
    target.previewVideoPlayer = Utils.findRequiredViewAsType(source, R.id.art_preview_video_view, "field 'previewVideoPlayer'", WaweVideoView.class);
    target.soundIcon = Utils.findRequiredViewAsType(source, R.id.sound_icon_art_preview, "field 'soundIcon'", AppCompatImageView.class);
    target.artVideoPreviewContainer = Utils.findRequiredViewAsType(source, R.id.art_video_preview_container, "field 'artVideoPreviewContainer'", FrameLayout.class);
    target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.arrow_icon, "field 'arrowIcon'", AppCompatImageView.class);
    target.swipeFrame = Utils.findRequiredViewAsType(source, R.id.swipe_frame_moment, "field 'swipeFrame'", FrameLayout.class);
    target.hintOverlay = Utils.findRequiredViewAsType(source, R.id.art_first_hint_overlay, "field 'hintOverlay'", FrameLayout.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.art_activity_main_container, "field 'mainContainer'", FrameLayout.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.galleryRecyclerView = null;
    target.btnNext = null;
    target.blackOverlay = null;
    target.selectedImageView = null;
    target.previewVideoPlayer = null;
    target.soundIcon = null;
    target.artVideoPreviewContainer = null;
    target.arrowIcon = null;
    target.swipeFrame = null;
    target.hintOverlay = null;
    target.mainContainer = null;

    // Released last, after the fields, so the fragment is no longer referenced from this object.
    this.target = null;
  }
}
