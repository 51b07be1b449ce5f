package me.garverix.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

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
        target.mSurfaceView = b_2.a(source, R.id.surface_view_change_major_photo, "field 'mSurfaceView'", WaweSurfaceViewMoment.class);
        target.mMajorMask = b_2.a(source, R.id.major_mask, "field 'mMajorMask'", CropOverlayView.class);
        target.mProgressBar = b_2.a(source, R.id.progress_bar, "field 'mProgressBar'", FrameLayout.class);
        // Each click handler calls straight into the target activity's annotated method.
        this.createPhotoButton = b_2.a(source, R.id.create_major_photo_btn, "method 'createMajorPhoto'");
        createPhotoButton.setOnClickListener(new a_2() {
            @Override
            public final void a() {
                target.createMajorPhoto();
            }
        });
        this.closeButton = b_2.a(source, R.id.change_major_image_close_btn, "method 'closeActivity'");
        closeButton.setOnClickListener(new a_2() {
            @Override
            public final void a() {
                target.closeActivity();
            }
        });
    }

    // Clear Instance Variables.
    @Override
    public final void a() {
        // A second unbind throws, because the first one leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mSurfaceView = null;
        target.mMajorMask = null;
        target.mProgressBar = null;
        // Listeners are removed before the references are dropped, so the buttons stop holding
        // anonymous listeners that point back at the activity.
        this.createPhotoButton.setOnClickListener(null);
        this.createPhotoButton = null;
        this.closeButton.setOnClickListener(null);
        this.closeButton = null;
        // Nulling target last makes any later unbind call fail.
        this.target = null;
    }
}
