/*
 * Assigns the twelve package-private view fields of an AddProveActivity from a root view by id,
 * and clears them again on unbind. Each lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType, which throws with the field name in its message if the view is
 * missing or has another type. unbind may run only once per binding.
 */
package me.garverix.ui.activity;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.garverix.R;
import me.garverix.ui.views.imageCropView.WaweImageCropView;
import me.garverix.ui.views.video_view.WaweVideoPlayer;

public class AddProveActivity_ViewBinding<T extends AddProveActivity> implements Unbinder {

	// ViewHolder Reference.
	protected T target;

	// View Binding.
	public AddProveActivity_ViewBinding(T target, View source) {
		// The target is kept so that unbind can clear the same fields later.
		this.target = target;
		// The lookups are independent of each other, so their order does not have to follow the
		// field order in the activity.
		target.mGaleryRecyclerView = Utils.findRequiredViewAsType(source, R.id.add_prove_galery_recycler_view, "field 'mGaleryRecyclerView'", RecyclerView.class);
		target.mCamIcon = Utils.findRequiredViewAsType(source, R.id.add_prove_cam_icon, "field 'mCamIcon'", AppCompatImageView.class);
		target.mAnimatedContainer = Utils.findRequiredViewAsType(source, R.id.add_prove_animated_container, "field 'mAnimatedContainer'", FrameLayout.class);
		target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.add_prove_btn_back, "field 'mBtnBack'", AppCompatImageView.class);
		target.mSelectedImage = Utils.findRequiredViewAsType(source, R.id.add_prove_selected_image, "field 'mSelectedImage'", WaweImageCropView.class);
		target.mPlayIcon = Utils.findRequiredViewAsType(source, R.id.add_prove_play_icon, "field 'mPlayIcon'", AppCompatImageView.class);
		target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.add_prove_image_container, "field 'mImageContainer'", FrameLayout.class);
		target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.add_prove_video_player, "field 'mVideoPlayer'", WaweVideoPlayer.class);
		target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.add_prove_horizontal_scroll_view, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
		target.mVerticalScrollView = Utils.findRequiredViewAsType(source, R.id.add_prove_vertical_scroll_view, "field 'mVerticalScrollView'", ScrollView.class);
		target.mVideoPlayerContainer = Utils.findRequiredViewAsType(source, R.id.add_prove_video_player_container, "field 'mVideoPlayerContainer'", FrameLayout.class);
		target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.add_prove_main_container, "field 'mMainContainer'", FrameLayout.class);
	}

	// Clear Instance Variables.
	@Override
	public final void unbind() {
		// A second unbind throws instead of silently doing nothing, because the target reference
		// is already gone.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.mGaleryRecyclerView = null;
		target.mCamIcon = null;
		target.mAnimatedContainer = null;
		target.mBtnBack = null;
		target.mSelectedImage = null;
		target.mPlayIcon = null;
		target.mImageContainer = null;
		target.mVideoPlayer = null;
		target.mHorizontalScrollView = null;
		target.mVerticalScrollView = null;
		target.mVideoPlayerContainer = null;
		target.mMainContainer = null;
		// Dropping the target reference is what makes any later unbind throw.
		this.target = null;
	}
}
