package me.garverix.ui.activity.live_chat;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import me.garverix.R;
import me.garverix.ui.views.surfaseView.WaweSurfaceViewMoment;

public class MediaActivity_ViewBinding<T extends MediaActivity> implements Unbinder {
    protected T target;

    public MediaActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.surfaceView = b_2.a(source, R.id.lc_media_surfase_view, "field 'surfaceView'", WaweSurfaceViewMoment.class);
        target.surfaceViewContainer = b_2.a(source, R.id.surface_view_container, "field 'surfaceViewContainer'", FrameLayout.class);
        target.focusIcon = b_2.a(source, R.id.focus_icon, "field 'focusIcon'", FrameLayout.class);
        target.btnShout = b_2.a(source, R.id.lc_media_btnShot, "field 'btnShout'", CircularImageView.class);
        target.btnVideoShot = b_2.a(source, R.id.lc_media_btnVideoShot, "field 'btnVideoShot'", CircularImageView.class);
        target.circleProgressBar = b_2.a(source, R.id.lc_media_circle_progress_bar, "field 'circleProgressBar'", CircularProgressBar.class);
        target.selfieOffBtn = b_2.a(source, R.id.lc_media_selfie_off_btn, "field 'selfieOffBtn'", AppCompatImageView.class);
        target.selfieOnBtn = b_2.a(source, R.id.lc_media_selfie_on_btn, "field 'selfieOnBtn'", AppCompatImageView.class);
        target.flashOffBtn = b_2.a(source, R.id.flash_off_btn, "field 'flashOffBtn'", AppCompatImageView.class);
        target.flashOnBtn = b_2.a(source, R.id.flash_on_btn, "field 'flashOnBtn'", AppCompatImageView.class);
        target.backButton = b_2.a(source, R.id.lc_media_btn_back, "field 'backButton'", AppCompatImageView.class);
        target.bottomLayout = b_2.a(source, R.id.lc_media_bottom_layout, "field 'bottomLayout'", FrameLayout.class);
        target.progressBar = b_2.a(source, R.id.progress_bar, "field 'progressBar'", FrameLayout.class);
        target.videoPreviewImageView = b_2.a(source, R.id.lc_media_activity_video_preview_image, "field 'videoPreviewImageView'", AppCompatImageView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // unbind is single use. Once target is null, a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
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
            // target is cleared after all fields, which is what makes a repeated call fail.
            this.target = null;
        }
    }
}
