/*
 * Binds the three view fields of a ChangeMojorPhotoActivity and routes clicks on two buttons to
 * createMajorPhoto and closeActivity. It keeps the button references so that unbind can remove
 * their listeners and clear everything.
 */
package me.garverix.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.garverix.R;
import me.garverix.ui.views.CropOverlayView;
import me.garverix.ui.views.surfaseView.WaweSurfaceViewMoment;

public class ChangeMojorPhotoActivity_ViewBinding<T extends ChangeMojorPhotoActivity> implements Unbinder {

    // ViewHolder Reference.
    protected T target;

    // Events.
    private View createPhotoButton;
    private View closeButton;

    // View Binding.
    public ChangeMojorPhotoActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view_change_major_photo, "field 'mSurfaceView'", WaweSurfaceViewMoment.class);
        target.mMajorMask = Utils.findRequiredViewAsType(source, R.id.major_mask, "field 'mMajorMask'", CropOverlayView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", FrameLayout.class);
        this.createPhotoButton = Utils.findRequiredView(source, R.id.create_major_photo_btn, "method 'createMajorPhoto'");
        // DebouncingOnClickListener drops further clicks until the next frame, so a quick double
        // tap does not request two pictures.
        createPhotoButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.createMajorPhoto();
            }
        });
        // The target parameter is final so that both listeners can call back into the activity.
        this.closeButton = Utils.findRequiredView(source, R.id.change_major_image_close_btn, "method 'closeActivity'");
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.closeActivity();
            }
        });
    }

    // Clear Instance Variables.
    @Override
    public final void unbind() {
        // Throws on a repeated unbind; otherwise the listeners are detached before the references
        // are dropped, so the buttons no longer call into the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mSurfaceView = null;
        target.mMajorMask = null;
        target.mProgressBar = null;
        this.createPhotoButton.setOnClickListener(null);
        this.createPhotoButton = null;
        this.closeButton.setOnClickListener(null);
        this.closeButton = null;
        this.target = null;
    }
}
