/*
 * Fills MediaActivity's fourteen @BindView fields from the inflated layout and clears them again;
 * ButterKnife.bind(this) in MediaActivity.onCreate is what constructs it. No listeners are set
 * here, since MediaActivity installs its own handlers after binding. unbind only nulls the fields
 * and then target, after which a second call throws.
 */
package me.garverix.ui.activity.live_chat;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import me.garverix.R;
import me.garverix.ui.views.surfaseView.WaweSurfaceViewMoment;

/**
 * T lets a MediaActivity subclass be bound; MediaActivity's package-private fields are written
 * directly, which needs this class in the same package.
 */
public class MediaActivity_ViewBinding<T extends MediaActivity> implements Unbinder {
    protected T target;

    /**
     * Assigns the fields in order; the first missing or wrongly typed id throws
     * IllegalStateException naming that field and leaves the later fields unset.
     */
    public MediaActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The surface must be a WaweSurfaceViewMoment or a subclass, since MediaActivity calls
        // setIsFocusReady on it and hands it to CameraController.
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.lc_media_surfase_view, "field 'surfaceView'", WaweSurfaceViewMoment.class);
        target.surfaceViewContainer = Utils.findRequiredViewAsType(source, R.id.surface_view_container, "field 'surfaceViewContainer'", FrameLayout.class);
        target.focusIcon = Utils.findRequiredViewAsType(source, R.id.focus_icon, "field 'focusIcon'", FrameLayout.class);
        target.btnShout = Utils.findRequiredViewAsType(source, R.id.lc_media_btnShot, "field 'btnShout'", CircularImageView.class);
        target.btnVideoShot = Utils.findRequiredViewAsType(source, R.id.lc_media_btnVideoShot, "field 'btnVideoShot'", CircularImageView.class);
        target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.lc_media_circle_progress_bar, "field 'circleProgressBar'", CircularProgressBar.class);
        target.selfieOffBtn = Utils.findRequiredViewAsType(source, R.id.lc_media_selfie_off_btn, "field 'selfieOffBtn'", AppCompatImageView.class);
        target.selfieOnBtn = Utils.findRequiredViewAsType(source, R.id.lc_media_selfie_on_btn, "field 'selfieOnBtn'", AppCompatImageView.class);
        target.flashOffBtn = Utils.findRequiredViewAsType(source, R.id.flash_off_btn, "field 'flashOffBtn'", AppCompatImageView.class);
        target.flashOnBtn = Utils.findRequiredViewAsType(source, R.id.flash_on_btn, "field 'flashOnBtn'", AppCompatImageView.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.lc_media_btn_back, "field 'backButton'", AppCompatImageView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.lc_media_bottom_layout, "field 'bottomLayout'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", FrameLayout.class);
        target.videoPreviewImageView = Utils.findRequiredViewAsType(source, R.id.lc_media_activity_video_preview_image, "field 'videoPreviewImageView'", AppCompatImageView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Only the fields are nulled; the listeners MediaActivity set on these views stay
            // attached.
            target.surfaceView = null;
            target.surfaceViewContainer = null;
            target.focusIcon = null;
            target.btnShout = null;
            target.btnVideoShot = null;
            target.circleProgressBar = null;
            target.selfieOffBtn = null;
            target.selfieOnBtn = null;
            target.flashOffBtn = null;
            target.flashOnBtn = null;
            target.backButton = null;
            target.bottomLayout = null;
            target.progressBar = null;
            target.videoPreviewImageView = null;
            this.target = null;
        }
    }
}
