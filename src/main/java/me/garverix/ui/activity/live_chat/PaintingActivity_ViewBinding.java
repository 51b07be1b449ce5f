/*
 * Connects each of the activity's view fields to the view with the matching id inside the source
 * view, and clears them again on unbind. The constructor does every lookup at once, so the layout
 * must contain each listed id with the expected type, and unbind may run only once per binding
 * object.
 */
package me.garverix.ui.activity.live_chat;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.garverix.R;
import me.garverix.ui.views.paint.DrawingView;

/**
 * Holds the activity until unbind; a null target marks the binding as already cleared.
 */
public class PaintingActivity_ViewBinding<T extends PaintingActivity> implements Unbinder {
	protected T target;

	/**
	 * Utils.findRequiredViewAsType throws if an id is missing from source or its view has a
	 * different class, so a mismatch between the layout and these fields fails here instead of
	 * surfacing later as a null field.
	 */
	public PaintingActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'mBackgroundImageView'", AppCompatImageView.class);
		target.mPhotoImageView = Utils.findRequiredViewAsType(source, R.id.photo_image, "field 'mPhotoImageView'", AppCompatImageView.class);
		target.mWhiteColorBtn = Utils.findRequiredViewAsType(source, R.id.color_button1, "field 'mWhiteColorBtn'", FrameLayout.class);
		target.mPingColorBtn = Utils.findRequiredViewAsType(source, R.id.color_button2, "field 'mPingColorBtn'", FrameLayout.class);
		target.mYellowColorBtn = Utils.findRequiredViewAsType(source, R.id.color_button3, "field 'mYellowColorBtn'", FrameLayout.class);
		target.mGreenColorBtn = Utils.findRequiredViewAsType(source, R.id.color_button4, "field 'mGreenColorBtn'", FrameLayout.class);
		target.mBlueColorBtn = Utils.findRequiredViewAsType(source, R.id.color_button5, "field 'mBlueColorBtn'", FrameLayout.class);
		target.mRedColorBtn = Utils.findRequiredViewAsType(source, R.id.color_button6, "field 'mRedColorBtn'", FrameLayout.class);
		target.mVioletColorBtn = Utils.findRequiredViewAsType(source, R.id.color_button7, "field 'mVioletColorBtn'", FrameLayout.class);
		target.mColorsBar = Utils.findRequiredViewAsType(source, R.id.colors_bar, "field 'mColorsBar'", LinearLayout.class);
		target.mDoneButton = Utils.findRequiredViewAsType(source, R.id.done_button, "field 'mDoneButton'", AppCompatImageView.class);
		target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", LinearLayout.class);
		target.mDrawingView = Utils.findRequiredViewAsType(source, R.id.drawing_view, "field 'mDrawingView'", DrawingView.class);
		target.mUndoButton = Utils.findRequiredViewAsType(source, R.id.undo_button, "field 'mUndoButton'", FrameLayout.class);
		target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'mCloseButton'", AppCompatImageView.class);
		target.mEraseButton = Utils.findRequiredViewAsType(source, R.id.erase_button, "field 'mEraseButton'", FrameLayout.class);
		target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second call finds target null and throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Nulling every field drops the activity's references to these views, and any code that
		// runs afterwards sees null fields.
		target.mBackgroundImageView = null;
		target.mPhotoImageView = null;
		target.mWhiteColorBtn = null;
		target.mPingColorBtn = null;
		target.mYellowColorBtn = null;
		target.mGreenColorBtn = null;
		target.mBlueColorBtn = null;
		target.mRedColorBtn = null;
		target.mVioletColorBtn = null;
		target.mColorsBar = null;
		target.mDoneButton = null;
		target.mBottomBar = null;
		target.mDrawingView = null;
		target.mUndoButton = null;
		target.mCloseButton = null;
		target.mEraseButton = null;
		target.mTopBar = null;

		this.target = null;
	}
}
