/*
 * Wires DialogActivity's views and click handlers to the inflated layout. The constructor looks up
 * each required view under source and casts it into a target field. For six views it also installs
 * listeners that call back into the activity, and it keeps its own reference to each of those
 * views. unbind reverses this: it nulls every field the constructor set and detaches those
 * listeners. unbind can run only once, because it clears target at its end.
 */
package me.garverix.ui.activity.live_chat;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.garverix.R;
import me.garverix.ui.views.PingView;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView;

/**
 * T lets a subclass of DialogActivity use this binding; the fields it writes are assigned
 * directly, so they must be reachable from this package.
 */
public class DialogActivity_ViewBinding<T extends DialogActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads null here as a sign it has already
     * run.
     */
    protected T target;
    /**
     * Kept apart from target's fields so unbind detaches listeners from the exact views bound
     * here, even if the activity has since reassigned mediaButton.
     */
    private View mediaButtonView;
    private View stickerButtonView;
    private View paintingButtonView;
    private View locationButtonView;
    private View audioButtonView;
    private View backButtonView;

    public DialogActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when source
        // lacks the id or the view has another type, so a layout mismatch fails here at bind time
        // instead of as a null later.
        target.backgroundImage = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'backgroundImage'", AppCompatImageView.class);
        // The view is looked up once and serves both the field and the click handler; the
        // description names both, so an error for a missing id points at both uses.
        view = Utils.findRequiredView(source, R.id.media_button, "field 'mediaButton' and method 'startMedia'");
        target.mediaButton = Utils.castView(view, R.id.media_button, "field 'mediaButton'", AppCompatImageView.class);
        mediaButtonView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has moved past
        // the current one, so a rapid double tap calls startMedia once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.startMedia();
            }
        });
        view = Utils.findRequiredView(source, R.id.sticker_button, "field 'stickerButton' and method 'startSticker'");
        target.stickerButton = Utils.castView(view, R.id.sticker_button, "field 'stickerButton'", AppCompatImageView.class);
        stickerButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.startSticker();
            }
        });
        view = Utils.findRequiredView(source, R.id.painting_button, "field 'paintingButton' and method 'startPainting'");
        target.paintingButton = Utils.castView(view, R.id.painting_button, "field 'paintingButton'", AppCompatImageView.class);
        paintingButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.startPainting();
            }
        });
        view = Utils.findRequiredView(source, R.id.location_button, "field 'locationButton' and method 'startLocation'");
        target.locationButton = Utils.castView(view, R.id.location_button, "field 'locationButton'", AppCompatImageView.class);
        locationButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.startLocation();
            }
        });
        // The audio button gets two handlers: a tap calls shakeAudioButton and a long press calls
        // longClickAudioButton.
        view = Utils.findRequiredView(source, R.id.audio_button, "field 'audioButton', method 'shakeAudioButton', and method 'longClickAudioButton'");
        target.audioButton = Utils.castView(view, R.id.audio_button, "field 'audioButton'", AppCompatImageView.class);
        audioButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.shakeAudioButton();
            }
        });
        // A plain listener, not debounced. The boolean from longClickAudioButton goes back to
        // Android: true consumes the press so no click follows on release, and false lets the tap
        // handler run as well.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                return target.longClickAudioButton();
            }
        });
        // The remaining views get no listeners, so only the field is set and unbind needs no extra
        // reference for them.
        target.dialogListRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_list, "field 'dialogListRecyclerView'", RecyclerView.class);
        target.slideToCancelAudioLayout = Utils.findRequiredViewAsType(source, R.id.slide_to_cancel_audio_layout, "field 'slideToCancelAudioLayout'", RelativeLayout.class);
        target.audioRecordingTime = Utils.findRequiredViewAsType(source, R.id.audio_recording_time, "field 'audioRecordingTime'", LatoBoldTextView.class);
        target.bottomMenuBar = Utils.findRequiredViewAsType(source, R.id.action_bottom_bar, "field 'bottomMenuBar'", LinearLayout.class);
        target.pingView = Utils.findRequiredViewAsType(source, R.id.ping_view, "field 'pingView'", PingView.class);
        target.pingText = Utils.findRequiredViewAsType(source, R.id.ping_text, "field 'pingText'", LatoBoldTextView.class);
        target.toTheBottomButton = Utils.findRequiredViewAsType(source, R.id.to_the_bottom_button, "field 'toTheBottomButton'", LinearLayout.class);
        // The back button is bound for its click only and no activity field receives it, so unbind
        // clears just its listener and backButtonView.
        view = Utils.findRequiredView(source, R.id.back_button, "method 'closeFragment'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.closeFragment();
            }
        });
    }

    @Override
    public final void unbind() {
        // The local copy lets the null check and the clearing work on one value; a second unbind
        // finds null and throws IllegalStateException instead of failing on the already-nulled
        // view references.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the activity's fields removes its references to every view this binding
            // handed it.
            target.backgroundImage = null;
            target.mediaButton = null;
            target.stickerButton = null;
            target.paintingButton = null;
            target.locationButton = null;
            target.audioButton = null;
            target.dialogListRecyclerView = null;
            target.slideToCancelAudioLayout = null;
            target.audioRecordingTime = null;
            target.bottomMenuBar = null;
            target.pingView = null;
            target.pingText = null;
            target.toTheBottomButton = null;
            // Listeners are removed before the references are dropped. The anonymous listeners
            // capture target, so a view that outlived the binding would otherwise keep calling
            // into the activity and holding it.
            this.mediaButtonView.setOnClickListener(null);
            this.mediaButtonView = null;
            this.stickerButtonView.setOnClickListener(null);
            this.stickerButtonView = null;
            this.paintingButtonView.setOnClickListener(null);
            this.paintingButtonView = null;
            this.locationButtonView.setOnClickListener(null);
            this.locationButtonView = null;
            this.audioButtonView.setOnClickListener(null);
            // Audio is the only view with a long-click listener, so it alone needs both listeners
            // cleared.
            this.audioButtonView.setOnLongClickListener(null);
            this.audioButtonView = null;
            this.backButtonView.setOnClickListener(null);
            this.backButtonView = null;
            // Cleared last; this is what marks the binding as spent for the check above.
            this.target = null;
        }
    }
}
