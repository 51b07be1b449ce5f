/*
 * Chat screen for one recipient: it shows a reverse-ordered message list over the recipient's
 * blurred photo, and its bottom-bar buttons open the media, sticker, painting and location
 * screens. Once the list's first layout has run, a touch listener is attached, and
 * applyBottomMargin turns a bottom-margin offset into the ping view's lift and fade and the bottom
 * bar's fade; resetPingViews sets that offset back to zero. A long press on the audio button
 * records a clip, and the recorder's onFinished callback sends it as a type-3 message. onResume
 * subscribes once to updated, received and loaded messages and to contact status, and each of
 * these edits the adapter's list on the main thread. onDestroy drops those subscriptions.
 */
package me.garverix.ui.activity.live_chat;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.inject.Inject;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.capture.ChatEventSink;
import me.garverix.capture.ChatRepository;
import me.garverix.live_chat.models.LiveChatMedia;
import me.garverix.live_chat.models.Message;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.ProfileActivity;
import me.garverix.ui.activity.WaweBaseActivity;
import me.garverix.ui.adapters.PreCachingLayoutManager;
import me.garverix.ui.adapters.audio.AudioPlayer;
import me.garverix.ui.adapters.chat.MessagesAdapter;
import me.garverix.ui.views.PingView;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoBoldTextView;
import me.garverix.ui.views.recycler_view.EndlessRecyclerOnScrollListener;
import me.garverix.utils.CurrentUserStore;
import me.garverix.utils.DimensionUtils;
import me.garverix.utils.audio.AudioRecorder;
import me.garverix.utils.audio.RecorderInfoListener;
import me.garverix.utils.file.FileUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class DialogActivity extends WaweBaseActivity implements MessagesAdapter.MessageActionListener, MessagesAdapter.UserClickListener {

    private static final String TAG = "DialogActivity";

    /**
     * 56dp in pixels, computed once when the class loads; applyBottomMargin compares its 1.4x
     * scaled offset to this value to decide when the ping view is fully raised and opaque and the
     * bottom bar fully transparent.
     */
    static final int thresholdPx = (int) DimensionUtils.dpToPx(56.0f);
    static final int maxOffsetPx = (int) DimensionUtils.dpToPx(300.0f);

    private static final int marginPx = (int) DimensionUtils.dpToPx(20.0f);

    /**
     * Only resetPingViews writes this in the shown code, setting it to false.
     */
    boolean pingVisible = false;

    /**
     * These three stay null until WaweApp's component injects them in onCreate; the buses and
     * chatService are first used from onResume and from the scroll listener.
     */
    @Inject ChatEventSink messageBus;
    @Inject ChatRepository contactBus;
    @Inject MessageRepository chatService;

    /**
     * Read only by the scroll listener's onShow, which shows the to-the-bottom button only while
     * this is true.
     */
    boolean shouldShowBottomButton;

    /**
     * Captured on the list's first global layout; applyBottomMargin writes bottomMargin into this
     * object, so calling it before that layout pass would throw NullPointerException.
     */
    ViewGroup.MarginLayoutParams listLayoutParams;

    @BindView(R.id.media_button)
    AppCompatImageView mediaButton;
    @BindView(R.id.sticker_button)
    AppCompatImageView stickerButton;
    @BindView(R.id.painting_button)
    AppCompatImageView paintingButton;
    @BindView(R.id.location_button)
    AppCompatImageView locationButton;

    @BindView(R.id.dialog_list_recycler_view)
    RecyclerView dialogListRecyclerView;

    @BindView(R.id.ping_view)
    PingView pingView;
    @BindView(R.id.ping_text)
    LatoBoldTextView pingText;

    // Bottom menu layout
    @BindView(R.id.bottom_layout)
    LinearLayout bottomMenuBar;

    @BindView(R.id.to_the_bottom_button)
    LinearLayout toTheBottomButton;

    // Audio recording
    @BindView(R.id.audio_rec_button)
    AppCompatImageView audioButton;

    @BindView(R.id.audio_rec_cancel_panel)
    RelativeLayout slideToCancelAudioLayout;

    @BindView(R.id.audio_recording_time)
    LatoBoldTextView audioRecordingTime;

    @BindView(R.id.recipient_background_image)
    AppCompatImageView backgroundImage;

    /**
     * Not assigned in this class; computeDragMargin measures the drag against maxDragY.
     */
    float touchStartY;
    float maxDragY;

    User senderUser;
    /**
     * Starts as an empty User and is replaced in onCreate by the "user" intent extra.
     */
    User recipient = new User();

    /**
     * Blurred source of the recipient's main photo, or null when the recipient has none; Glide
     * loads it, and it is passed on to the sticker and painting screens.
     */
    private String backgroundImageUrl;

    MessagesAdapter dialogAdapter;

    /**
     * Set true at the start of a long press and set back to false only when prepare() fails.
     */
    boolean isRecordingAudio = false;

    private int maxRecordDuration = 1000;

    /**
     * A single recorder reused across presses: each long press overwrites its file name, output
     * path, MediaRecorder and listener.
     */
    AudioRecorder audioRecorder = new AudioRecorder();

    /**
     * Guards the to-the-bottom button: onShow sets it before the fade-in, and hideBottomButton
     * clears it only once the fade-out has ended.
     */
    boolean isBottomButtonShown = false;

    private PreCachingLayoutManager layoutManager;

    /**
     * Null means not subscribed. onResume creates it and subscribes once, onDestroy unsubscribes
     * and nulls it, and onPause leaves it alone, so updates keep reaching the list while the
     * screen is paused.
     */
    private CompositeSubscription subscriptions;

    /**
     * Cleared by the end callbacks of both the sending and the non-sending animator listeners.
     */
    boolean isPendingSend = false;

    /**
     * Left empty; all setup happens in onCreate.
     */
    @Override
    public final void setupContent() {
    }

    /**
     * Converts how far the finger is above maxDragY into a margin damped to 80%: with maxDragY
     * 1000 and dragY 900 it returns (int)(100 * 0.8) = 80. A dragY below maxDragY gives a negative
     * value.
     */
    final int computeDragMargin(float dragY) {
        final float speedDampen = 0.80f;
        return (int) ((maxDragY - dragY) * speedDampen);
    }

    /**
     * Builds an int ValueAnimator from start to end and sends each frame's value to
     * DragOffsetUpdateListener; the caller sets the duration and listeners and starts it.
     */
    final ValueAnimator createSlideAnimator(int start, int end) {
        Log.d(TAG, "slideAnimator: start: " + start + " end: " + end);

        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(DragOffsetUpdateListener.create(this));
        return animator;
    }

    final void applyBottomMargin(int bottomMargin) {
        listLayoutParams.bottomMargin = bottomMargin;
        // Changing bottomMargin on the params object takes effect only after a new layout pass, so
        // one is requested here.
        dialogListRecyclerView.requestLayout();

        // Ping View
        float ping = bottomMargin * 1.4f;

        // The ping view rises with the scaled offset and fades in, its alpha being ping /
        // thresholdPx. If 56dp is 168px, a margin of 60 gives ping 84, a lift of 84px and alpha
        // 0.5; from a margin of 120 on it stays at -168 with full alpha.
        if (ping < thresholdPx) {
            pingView.setTranslationY(-ping);
            float alpha = 1.0f - (float) (thresholdPx - ping) / (float) thresholdPx;
            pingView.setAlpha(alpha);
        } else {
            pingView.setTranslationY(-thresholdPx);
            pingView.setAlpha(1.0f);
        }

        // Ping Text
        float pingTextBottom = bottomMargin * 1.4f;

        // The text follows the same scaled offset but stays transparent until that offset reaches
        // the threshold, which happens at a margin of thresholdPx / 1.4 (40dp).
        if (pingTextBottom < thresholdPx) {
            pingText.setTranslationY(-pingTextBottom);
            pingText.setAlpha(0f);
        } else {
            // Second stage, on the unscaled margin. This branch starts at 40dp, exactly 16dp below
            // thresholdPx, so the alpha runs from 0 to 1 without a jump. If 56dp is 168px and 16dp
            // is 48px, a margin of 150 gives 1 - 18/48 = 0.625.
            if (bottomMargin < thresholdPx) {
                pingText.setTranslationY(-thresholdPx);
                float fadeDistance = DimensionUtils.dpToPx(16.0f);
                float alpha = 1.0f - (float) (thresholdPx - bottomMargin) / fadeDistance;
                pingText.setAlpha(alpha);
            } else {
                pingText.setTranslationY(-thresholdPx);
                pingText.setAlpha(1.0f);
            }
        }

        float barOffset = bottomMargin * 1.4f;

        // The bar fades out as the ping view fades in; below the threshold their two alphas add up
        // to 1, and at or above it the bar is fully transparent.
        if (barOffset < thresholdPx) {
            float alpha = (float) (thresholdPx - barOffset) / (float) thresholdPx;
            bottomMenuBar.setAlpha(alpha);
        } else {
            bottomMenuBar.setAlpha(0.0f);
        }
    }

    /**
     * Fades the to-the-bottom button out over 200ms, then marks it hidden, makes it INVISIBLE and
     * fades the bottom bar back in; it does nothing unless the button is marked shown.
     */
    final void hideBottomButton() {
        if (isBottomButtonShown) {
            // hide
            toTheBottomButton.animate()
                    .alpha(0.0f)
                    .setDuration(200)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The flag and visibility change only at the end, so during the
                            // fade-out onShow still sees VISIBLE and a set flag, and it does not
                            // start a fade-in.
                            isBottomButtonShown = false;
                            toTheBottomButton.setVisibility(View.INVISIBLE);

                            bottomMenuBar.animate().alpha(1.0f).setDuration(200).start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();
        }
    }

    /**
     * With a zero margin, applyBottomMargin puts the ping view and the text back at offset 0 with
     * alpha 0 and the bottom bar at alpha 1. Both ping views are then made INVISIBLE.
     */
    final void resetPingViews() {
        applyBottomMargin(0);

        pingView.setVisibility(View.INVISIBLE);
        // Stops any view Animation still attached to the ping view, so it does not keep running
        // after the view is hidden.
        pingView.clearAnimation();

        pingText.setVisibility(View.INVISIBLE);

        pingVisible = false;
    }

    @Override
    public final void onLoadMore() {
        // disable vertical scrolling during loading
        layoutManager.verticalScrollEnabled = false;
        dialogListRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public final void onRefresh() {
        // should enable vertical scrolling
        layoutManager.verticalScrollEnabled = true;
        dialogListRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public final void onUserClicked(User user) {
        // Uses the same "user" extra key that onCreate reads for the recipient; User is read back
        // there with getSerializableExtra.
        Intent profileActivityIntent = new Intent(DialogActivity.this, ProfileActivity.class);
        profileActivityIntent.putExtra("user", user);
        startActivity(profileActivityIntent);
    }

    @OnClick(R.id.back_button)
    public void closeFragment() {
        // Deletes the /Parlo/LiveChat tree on external storage, where the audio recordings are
        // written, then leaves with the fade transition from onBackPressed.
        FileUtils.deleteRecursively(new File(Environment.getExternalStorageDirectory(),
                "/Parlo/LiveChat").getAbsolutePath());
        onBackPressed();
    }


    @OnClick(R.id.media_button)
    public void startMedia() {
        // The media, sticker, painting and location screens all get the recipient's id under
        // "recipientId"; the sticker and painting screens also get the background URL, which may
        // be null.
        Intent intent = new Intent(getApplicationContext(), MediaActivity.class);
        intent.putExtra("recipientId", recipient.userId);
        startActivity(intent);
    }

    @OnClick(R.id.sticker_button)
    public void startSticker() {
        Intent intent = new Intent(getApplicationContext(), StickersActivity.class);

        intent.putExtra("recipientId", recipient.userId);
        intent.putExtra("recipient_background_image", backgroundImageUrl);

        startActivity(intent);
    }

    @OnClick(R.id.painting_button)
    public void startPainting() {
        Intent intent = new Intent(getApplicationContext(), PaintingActivity.class);

        intent.putExtra("recipientId", recipient.userId);
        intent.putExtra("recipient_background_image", backgroundImageUrl);

        startActivity(intent);
    }

    @OnClick(R.id.location_button)
    public void startLocation() {
        // Both fine and coarse location must be granted. If either is missing, it asks for both
        // with request code 4 and does not open the screen, so this tap only brings up the
        // permission request.
        boolean doesHavePermissions = true;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                ||ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    4);

            doesHavePermissions = false;
        }

        if (doesHavePermissions) {
            Intent intent = new Intent(getApplicationContext(), LocationActivity.class);
            intent.putExtra("recipientId", recipient.userId);
            startActivity(intent);
        }
    }

    @OnClick(R.id.audio_button)
    public void shakeAudioButton() {
        // A plain tap only requests RECORD_AUDIO (request code 5), or, once that is granted, plays
        // a click animation; recording starts from the long press.
        boolean hasAudioPermission = true;

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 5);
            hasAudioPermission = false;
        }

        if (hasAudioPermission) {
            audioButton.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.audio_button_click));
        }
    }

    @OnLongClick(R.id.audio_button)
    public boolean longClickAudioButton() {
        // Builds a fresh MediaRecorder into audioRecorder, starts it together with the recorder's
        // timer, and swaps the bottom buttons for the recording panel. It returns true even after
        // a failed prepare(), so the long press is consumed in every case.
        Log.d(TAG, "longClickAudioButton()");
        isRecordingAudio = true;

        // prepare the recorder and its output file
        AudioRecorder recorder = audioRecorder;
        File audioDir = new File(Environment.getExternalStorageDirectory(), "/Parlo/LiveChat/Audio");
        // Creates any missing parent folders; a folder that already exists is left as it is.
        audioDir.mkdirs();
        // The file name is <nickname>_dd_MM_yyyy__HH_mm_ss_, then the hashCode of that prefix,
        // then .mp4. hashCode can be negative, which leaves a '-' before the digits.
        recorder.fileName = CurrentUserStore.getCurrentUser().nickname + "_";
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy__HH_mm_ss_");
        recorder.fileName = recorder.fileName + dateFormat.format(calendar.getTime());
        recorder.fileName = recorder.fileName + String.valueOf(recorder.fileName.hashCode()) + ".mp4";
        recorder.outputPath = new File(audioDir, recorder.fileName).getAbsolutePath();
        Log.d("AudioRecorder", "Output: " + recorder.outputPath);
        // MediaRecorder requires this order: audio source, then output format, then output file
        // and encoder settings, then prepare() and start(); setting the encoder before the format
        // throws IllegalStateException.
        recorder.recorder = new MediaRecorder();
        recorder.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.recorder.setOutputFile(recorder.outputPath);
        recorder.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.recorder.setAudioEncodingBitRate(16);
        recorder.recorder.setAudioSamplingRate(44100);
        // When the recorder's maxDuration is reached, MediaRecorder reports it to the info
        // listener made by RecorderInfoListener.
        recorder.recorder.setMaxDuration(recorder.maxDuration);
        recorder.recorder.setOnInfoListener(RecorderInfoListener.create(recorder));
        try {
            recorder.recorder.prepare();
        } catch (IOException e) {
            Log.e("AudioRecorder", "startAudioRecording: prepare() failed", e);
            // On failure the MediaRecorder is released and the method returns before any UI
            // change, so the buttons stay as they were.
            recorder.recorder.release();
            isRecordingAudio = false;
            return true;
        }

        // The listener is installed before recording starts, so all three callbacks are in place
        // before the recorder or timer can report.
        audioRecorder.listener = new AudioRecorder.RecorderListener() {
            @Override
            public void onProgress(long millisUntilFinished) {
                // Formats the passed time as m:ss: 65,400ms gives mins 1 and secs 65 - 60 = 5,
                // shown as "1:05"; 42,000ms gives "0:42".
                long mins = millisUntilFinished / 60000;
                long secs = (millisUntilFinished / 1000) - (mins * 60);

                if (secs >= 0 && secs <= 9) {
                    audioRecordingTime.setText(String.valueOf(mins) + ":0"
                            + String.valueOf(secs));
                } else {
                    audioRecordingTime.setText(String.valueOf(mins) + ":"
                            + String.valueOf(secs));
                }
            }

            @Override
            public void onError() {
                // bring back the recording hints panel
                slideCancelLayout(true);
            }

            @Override
            public void onFinished(String outputPath, long duration) {
                Log.d(TAG, "sendAudioRecord: " + outputPath);

                // Message and media are both type 3; the media carries the recorded file's path
                // and the duration the recorder reported.
                Message message = new Message(senderUser.userId, recipient.userId, 3);
                LiveChatMedia media = new LiveChatMedia();
                media.setType(3);
                media.setAudioUri(outputPath);
                media.setDuration(duration);

                message.setMedia(media);

                chatService.liveChatService.emitMessage(message);
            }
        };

        // start recording
        Log.d("AudioRecorder", "start()");
        // start() is valid only after a successful prepare(), which is why the failure path above
        // returns early.
        audioRecorder.startTime = System.currentTimeMillis();
        audioRecorder.recorder.start();
        audioRecorder.timer.start();

        // hide bottom menu buttons
        mediaButton.setVisibility(View.INVISIBLE);
        stickerButton.setVisibility(View.INVISIBLE);
        paintingButton.setVisibility(View.INVISIBLE);
        locationButton.setVisibility(View.INVISIBLE);

        // show audio recording panel
        slideToCancelAudioLayout.setVisibility(View.VISIBLE);

        // switch audio record button to its recording state
        audioButton.setImageResource(R.drawable.lc_audio_button_on);
        return true;
    }

    /**
     * hide=true moves the panel one screen width to the left, off screen, and false brings it back
     * to x = 0; either way ShowButtonsRunnable runs when the 140ms slide ends.
     */
    final void slideCancelLayout(boolean hide) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        float translation = hide ? -screenWidth : 0;
        slideToCancelAudioLayout.animate()
                .translationX(translation)
                .setDuration(140)
                .withEndAction(ShowButtonsRunnable.create(this))
                .start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same fade pair is applied again on exit in onBackPressed.
        this.overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out_activity);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lc_activity_dialog);
        // Views must be bound before the setup below reads them, and injection must come before
        // onResume uses the buses and chatService.
        ButterKnife.bind(this);
        WaweApp.getAppComponent().inject(this);

        // The current user is marked online on this local object, and getColor2 later reads it for
        // the ping color.
        senderUser = CurrentUserStore.readCurrentUser(this);
        senderUser.online = true;
        // The recipient has to arrive as the "user" extra; without it recipient is null and the
        // log line below throws.
        recipient = (User) getIntent().getSerializableExtra("user");

        Log.d(TAG, "Recipient ID: " + recipient.userId);

        // When there is no main photo the URL stays null, and that null is what Glide is asked to
        // load.
        if (recipient.photoMain != null) {
            backgroundImageUrl = recipient.photoMain.getSourceBlurred();
        } else {
            backgroundImageUrl = null;
        }

        // The backdrop is decoded at a third of the screen in each direction, for example 360x640
        // on a 1080x1920 screen.
        int w = getResources().getDisplayMetrics().widthPixels / 3;
        int h = getResources().getDisplayMetrics().heightPixels / 3;

        Glide
                .with(this)
                .load(backgroundImageUrl)
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(w, h)
                .centerCrop()
                .into(new ViewTarget<AppCompatImageView, Bitmap>(backgroundImage) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Unlike an ImageView target, this ViewTarget just sets the bitmap, with
                        // no transition.
                        view.setImageBitmap(resource);
                    }
                });

        int screenHeightPx = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        dialogAdapter = new MessagesAdapter(this, recipient, CurrentUserStore.getCurrentUser(), this, this);

        // The layout manager is given twice the screen height. With reverse layout, position 0 is
        // the bottom row, which is where new messages are placed and where scrolling goes.
        layoutManager = new PreCachingLayoutManager(getApplicationContext(), screenHeightPx * 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setReverseLayout(true);
        dialogListRecyclerView.setLayoutManager(layoutManager);

        dialogListRecyclerView.setAdapter(dialogAdapter);
        // The params are read on the first global layout, when the list has its layout params
        // attached, and the touch listener is added only then, once listLayoutParams is set. The
        // listener then removes itself so it runs once.
        dialogListRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        listLayoutParams = (ViewGroup.MarginLayoutParams) dialogListRecyclerView.getLayoutParams();
                        dialogListRecyclerView.setOnTouchListener(PingDragTouchListener.create(DialogActivity.this));

                        dialogListRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
        );

        SimpleItemAnimator dialogItemAnimator = (SimpleItemAnimator)dialogListRecyclerView.getItemAnimator();
        // The cast relies on the default item animator, which is a SimpleItemAnimator. With change
        // animations off, notifyItemChanged (used for contact status updates) rebinds rows in
        // place instead of cross-fading them.
        dialogItemAnimator.setSupportsChangeAnimations(false);

        int color2 = senderUser.getColor2(this);
        pingView.setColor(color2);

        // setup audio layout while keeping it hidden
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                slideToCancelAudioLayout.getLayoutParams();
        // The panel is made exactly one screen wide, the same width slideCancelLayout uses as its
        // off-screen translation and the width given to AudioButtonTouchListener.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        slideToCancelAudioLayout.setLayoutParams(layoutParams);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Created here but attached to the audio button at the end of onCreate.
        View.OnTouchListener audioButtonTouchListener = AudioButtonTouchListener.create(this, screenWidth);

        // setup the bottom button to move to the most bottom of the conversation
        toTheBottomButton.setOnClickListener(new ScrollToTopClickListener(this));

        // Built with the screen height; onHide and onShow switch between the to-the-bottom button
        // and the bottom bar, and onLoadMore asks chatService for messages, starting from the
        // adapter's last message id.
        dialogListRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(screenHeight) {
            @Override
            public void onHide() {
                if (toTheBottomButton.getVisibility() == View.VISIBLE) {
                    hideBottomButton();
                }
            }

            @Override
            public void onShow() {
                // Runs only when allowed, when the button is currently INVISIBLE and when it is
                // not already fading in; it is the reverse of hideBottomButton.
                if (shouldShowBottomButton && toTheBottomButton.getVisibility() == View.INVISIBLE) {
                    if (!isBottomButtonShown) {
                        isBottomButtonShown = true;

                        toTheBottomButton.setVisibility(View.VISIBLE);
                        // A ViewPropertyAnimator keeps its listener for later animations, so the
                        // hide listener is cleared here; otherwise its end action would hide the
                        // button again after this fade-in.
                        toTheBottomButton.animate().alpha(1.0f).setDuration(200).setListener(null).start();

                        bottomMenuBar.animate().alpha(0.0f).setDuration(200).start();
                    }
                }
            }

            @Override
            public boolean onLoadMore() {
                chatService.fetchMessages(dialogAdapter.getLastMessageId(), recipient.userId);
                return true;
            }
        });
        audioButton.setOnTouchListener(audioButtonTouchListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
        // Pauses the shared audio player so playback stops when the screen goes to the background.
        AudioPlayer.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");

        // The null check keeps a repeated resume from subscribing twice, because onPause does not
        // unsubscribe.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();

            subscriptions.add(
                    messageBus.updatedMessages()
                            .filter(new ChatMessageFilter(this))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(message -> {
                                        // Both branches insert the message the same way and then
                                        // notify position 1 and scroll to position 0; only type 1
                                        // sets pendingAnimationPosition.
                                        MessagesAdapter adapter;
                                        if (message.getType() == 1) {
                                            adapter = (MessagesAdapter) dialogListRecyclerView.getAdapter();
                                            message.getUserFrom().equals(CurrentUserStore.readCurrentUser(adapter.context).userId);
                                            // New messages go in at index 1, next to position 0 at
                                            // the bottom. Type 1 also moves pendingAnimationPosition there.
                                            adapter.messages.add(1, message);
                                            adapter.pendingAnimationPosition = 1;
                                        } else {
                                            adapter = (MessagesAdapter) dialogListRecyclerView.getAdapter();
                                            adapter.messages.add(1, message);
                                            if (message.getType() == 1) {
                                                adapter.pendingAnimationPosition = 1;
                                            }
                                        }
                                        adapter.notifyItemInserted(1);
                                        dialogListRecyclerView.smoothScrollToPosition(0);
                                    },
                                    ErrorPrintAction.getInstance()));

            subscriptions.add(contactBus.observeNewContacts()
                    .filter(new ContactFilter(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            contact -> {
                                MessagesAdapter adapter = (MessagesAdapter) dialogListRecyclerView.getAdapter();
                                String userId = contact.getUserId();
                                boolean online = contact.isOnline();
                                long lastOnlineTime = contact.getLastOnlineTime();
                                // The status is copied onto whichever of the adapter's two users
                                // has this id; for an id that matches neither, no user changes,
                                // but the loop below still refreshes any rows written by that id.
                                if (userId.equals(adapter.localUser.userId)) {
                                    adapter.localUser.online = online;
                                    adapter.localUser.lastOnline = lastOnlineTime;
                                } else if (userId.equals(adapter.remoteUser.userId)) {
                                    adapter.remoteUser.online = online;
                                    adapter.remoteUser.lastOnline = lastOnlineTime;
                                }
                                // refresh every message written by this contact
                                for (int i = adapter.messages.size() - 1; i >= 0; i--) {
                                    if (adapter.messages.get(i).getUserFrom().equals(userId)) {
                                        adapter.notifyItemChanged(i);
                                    }
                                }
                            },
                            ThrowablePrintAction.getInstance()));

            subscriptions.add(messageBus.receivedMessages()
                    .filter(new ConversationMessageFilter(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            message -> {
                                MessagesAdapter adapter = (MessagesAdapter) dialogListRecyclerView.getAdapter();
                                // move the matching message next to the end of the list
                                int i = adapter.messages.size() - 2;
                                // The search runs from index size - 2 down to 0, so the last item
                                // is never matched; with an empty or one-item list the loop does
                                // not run. On a match the old entry is removed and the received
                                // copy goes in at size - 1 of the shortened list, just before the
                                // last item, and rows from i onward are rebound.
                                while (i >= 0) {
                                    if (!adapter.messages.get(i).getUuid().equals(message.getUuid())) {
                                        i--;
                                        continue;
                                    }
                                    adapter.messages.remove(i);
                                    adapter.messages.add(adapter.messages.size() - 1, message);
                                    adapter.notifyItemMoved(i, adapter.messages.size() - 1);
                                    adapter.notifyItemRangeChanged(i, adapter.getItemCount());
                                    break;
                                }
                            },
                            StackTraceLogger.getInstance()));

            // Loaded pages go to DialogMessagesLoadAction on the main thread. This is subscribed
            // before the fetch below, so a result that the fetch emits finds the subscriber
            // already in place.
            subscriptions.add(chatService.messagesSubject
                    .asObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DialogMessagesLoadAction(this)));

            // fetch messages on start
            chatService.fetchMessages(null, recipient.userId);
        }
    }
}
