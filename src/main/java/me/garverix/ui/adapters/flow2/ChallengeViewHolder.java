/*
 * Shows a challenge post: a coloured badge with the challenge category, an icon for started,
 * succeeded or failed, and a duration in a three-column timer. bindView picks colours, label and
 * icons from challengeType, using one of two palettes chosen by mode. startTimer creates a Handler
 * on the calling thread and re-posts timerTask with no delay. As a result, updateTimer redraws the
 * timer from the bound post on every pass of that thread's loop until stopTimer removes it.
 */
package me.garverix.ui.adapters.flow2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import me.garverix.R;
import me.garverix.services.network_service.models.posts.Post;
import me.garverix.ui.views.font_views.lato.LatoBoldTextView;
import me.garverix.ui.views.font_views.monseratt.MonseratBoltTextView;
import me.garverix.ui.views.font_views.monseratt.MonseratUltraLightTextView;

public class ChallengeViewHolder extends BaseHolder implements View.OnTouchListener {

    /**
     * 1 or 2 picks the palette in bindView; any other value skips colouring altogether.
     */
    public int mode;
    protected Handler handler;
    protected FrameLayout timerContainer;
    protected FrameLayout goToStartButton;
    final FrameLayout hintContainer;
    protected AppCompatImageView colorView;
    protected LatoBoldTextView typeText;
    private long startTimeSeconds = 0L;
    private AppCompatImageView challengeIcon;
    private MonseratUltraLightTextView msCountText;
    private MonseratUltraLightTextView hourText;
    private MonseratUltraLightTextView minuteText;
    private MonseratBoltTextView hourLabel;
    private MonseratBoltTextView minuteLabel;
    private MonseratBoltTextView msLabel;
    /**
     * Each run redraws the timer and re-posts itself with zero delay, so it repeats as fast as the
     * handler's looper allows until stopTimer removes it.
     */
    Runnable timerTask = new Runnable() {
        @Override
        public final void run() {
            updateTimer();
            handler.postDelayed(this, 0);
        }
    };

    ChallengeViewHolder(View view, Context context) {
        super(context, view);

        challengeIcon = (AppCompatImageView) view.findViewById(R.id.iv_flow_challenge);
        typeText = (LatoBoldTextView) view.findViewById(R.id.flow_post_challenge_type);
        colorView = (AppCompatImageView) view.findViewById(R.id.flow_challenge_color);
        timerContainer = (FrameLayout) view.findViewById(R.id.challenge_timer);
        msCountText = (MonseratUltraLightTextView) view.findViewById(R.id.challenge_timer_ms_count);
        hourText = (MonseratUltraLightTextView) view.findViewById(R.id.challenge_timer_hour);
        minuteText = (MonseratUltraLightTextView) view.findViewById(R.id.challenge_timer_minute);
        hourLabel = (MonseratBoltTextView) view.findViewById(R.id.challenge_timer_hour_tv);
        minuteLabel = (MonseratBoltTextView) view.findViewById(R.id.challenge_timer_minute_tv);
        msLabel = (MonseratBoltTextView) view.findViewById(R.id.challenge_timer_ms_tv);
        goToStartButton = (FrameLayout) view.findViewById(R.id.go_to_start_btn);
        hintContainer = (FrameLayout) view.findViewById(R.id.flow_challenge_hint_container);

        // The start button reuses this holder's onClick, so tapping it also notifies
        // itemClickListener and toggles the attribute panel in BaseHolder.
        goToStartButton.setOnClickListener(this);
        view.setOnTouchListener(this);
    }

    /**
     * Type 4 posts show the success or failure icon from challengeResult; every other type shows
     * the started icon.
     */
    private void applyColors(Post post, int backgroundColor, String text, int success, int error, int started) {
        colorView.setBackgroundColor(backgroundColor);
        typeText.setText(text.toUpperCase());
        if (post.type == 4) {
            if (post.challengeResult) {
                challengeIcon.setImageResource(success);
            } else {
                challengeIcon.setImageResource(error);
            }
        } else {
            challengeIcon.setImageResource(started);
        }
    }

    @Override
    public void bindView() {
        // The button is shown only for posts with a linked post.
        if (post.linkedPost == null) {
            goToStartButton.setVisibility(View.GONE);
        } else {
            goToStartButton.setVisibility(View.VISIBLE);
        }

        // Counts and time text are forced to white on this card.
        commentsCount.setTextColor(Color.WHITE);
        firstLikeCount.setTextColor(Color.WHITE);
        secondLikeCount.setTextColor(Color.WHITE);
        thirdLikeCount.setTextColor(Color.WHITE);
        timeText.setTextColor(Color.WHITE);

        // challengeType values 1 to 4 each have a background, label and icon set; other values
        // leave the badge as it was.
        if (this.mode == 1) {
            switch (post.challengeType) {
                case 1:
                    applyColors(post,
                            context.getResources().getColor(R.color.brain_bkg),
                            context.getResources().getString(R.string.brain),
                            R.drawable.brain_success_icon,
                            R.drawable.brain_fail_icon,
                            R.drawable.brain_opened_icon);
                    break;
                case 2:
                    applyColors(post,
                            context.getResources().getColor(R.color.skills_bkg),
                            context.getResources().getString(R.string.skills),
                            R.drawable.skills_success_icon,
                            R.drawable.skills_fail_icon,
                            R.drawable.skills_opened_icon);
                    break;
                case 3:
                    applyColors(post,
                            context.getResources().getColor(R.color.body_bkg),
                            context.getResources().getString(R.string.body),
                            R.drawable.body_success_icon,
                            R.drawable.body_fail_icon,
                            R.drawable.body_opened_icon);
                    break;
                case 4:
                    applyColors(post,
                            context.getResources().getColor(R.color.spirit_bkg),
                            context.getResources().getString(R.string.spirit),
                            R.drawable.spirit_success_icon,
                            R.drawable.spirit_fail_icon,
                            R.drawable.spirit_opened_icon);
                    break;
            }
        }

        // Mode 2 uses the inverted backgrounds and icons with the same labels as mode 1.
        if (this.mode == 2) {
            switch (post.challengeType) {
                case 1:
                    applyColors(post,
                            context.getResources().getColor(R.color.brain_bkg_invert),
                            context.getResources().getString(R.string.brain),
                            R.drawable.brain_challenge_succes_invert,
                            R.drawable.brain_challenge_fail_invert,
                            R.drawable.brain_challenge_started_invert);
                    break;
                case 2:
                    applyColors(post,
                            context.getResources().getColor(R.color.skills_bkg_invert),
                            context.getResources().getString(R.string.skills),
                            R.drawable.skills_challenge_success_invert,
                            R.drawable.skills_challenge_fail_revers,
                            R.drawable.skills_challenge_started_invert);
                    break;
                case 3:
                    applyColors(post,
                            context.getResources().getColor(R.color.body_bkg_invert),
                            context.getResources().getString(R.string.body),
                            R.drawable.body_challenge_success_invert,
                            R.drawable.body_challenge_false_invert,
                            R.drawable.body_challenge_started_invert);
                    break;
                case 4:
                    applyColors(post,
                            context.getResources().getColor(R.color.spirit_bkg_invert),
                            context.getResources().getString(R.string.spirit),
                            R.drawable.spirit_challenge_success_invert,
                            R.drawable.spirit_challenge_fail_invert,
                            R.drawable.spirit_challenge_started_invert);
                    break;
            }
        }
    }

    public final void startTimer() {
        // Each call binds a new Handler to the calling thread's looper. stopTimer removes
        // callbacks only from the latest one, so start and stop calls should alternate.
        handler = new Handler();
        handler.postDelayed(timerTask, 0);
    }

    public final void stopTimer() {
        if (handler != null) {
            handler.removeCallbacks(timerTask);
        }
        // INVISIBLE hides the timer but keeps its space in the layout; startTimer does not make it
        // visible again.
        timerContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * createdAt and linkedPost.created are in seconds. Type 4 counts from the linked post to
     * this one and needs linkedPost. Type 3 with a linked post counts the other way. Type 3
     * without one counts live up to now. Any other type shows zero.
     */
    public final void updateTimer() {

        long currentTime = 0;
        int seconds, minutes, hours, days;

        // startTimeSeconds is refreshed from the post on every pass.
        this.startTimeSeconds = post.createdAt;

        if (post.type == 4)
            currentTime = this.startTimeSeconds - post.linkedPost.created;
        if (post.type == 3 && post.linkedPost != null)
            currentTime = post.linkedPost.created - this.startTimeSeconds;

        int mSec = 0;
        // a started challenge without a linked post keeps counting from now, with hundredths
        if (post.type == 3 && post.linkedPost == null) {
            long now = new Date().getTime();

            currentTime = ((now / 1000) - this.startTimeSeconds);
            // Milliseconds past the current second divided by 10 give hundredths from 0 to 99,
            // e.g. a time ending in 234 ms gives 23. Other cases leave this at 0.
            mSec = (int) (now % 1000) / 10;
        }

        // Seconds, minutes and hours are remainders and days is the full count, as with the post
        // age in BaseHolder.
        seconds = (int) currentTime % 60;
        minutes = (int) TimeUnit.SECONDS.toMinutes(currentTime) % 60;
        hours = (int) TimeUnit.SECONDS.toHours(currentTime) % 24;
        days = (int) TimeUnit.SECONDS.toDays(currentTime);

        // The branches run in order, and later ones overwrite earlier ones. Under one minute, the
        // columns show minutes, seconds and hundredths, e.g. 42 s live shows 0, 42 and the current
        // hundredths.
        if (minutes == 0 && hours <= 0) {
            hourLabel.setText(context.getResources().getString(R.string.minute));
            minuteLabel.setText(context.getResources().getString(R.string.second));
            msLabel.setText(context.getResources().getString(R.string.ms));

            msCountText.setText(String.valueOf(mSec));
            minuteText.setText(String.valueOf(seconds));
            hourText.setText(String.valueOf(minutes));
        }

        // hours is a remainder of 24, so hours < 24 always holds. This covers any duration with
        // whole minutes or hours, e.g. 4,000 s shows 1 h, 6 min, 40 s.
        if ((minutes > 0 || hours > 0) && hours < 24) {
            hourLabel.setText(context.getResources().getString(R.string.hour));
            minuteLabel.setText(context.getResources().getString(R.string.minute));
            msLabel.setText(context.getResources().getString(R.string.second));

            msCountText.setText(String.valueOf(seconds));
            minuteText.setText(String.valueOf(minutes));
            hourText.setText(String.valueOf(hours));
        }
        // A day or more replaces whatever the branches above wrote with days, hours and minutes.
        // For example, 90,061 s ends as 1, 1, 1 after the hour branch first wrote 1 h, 1 min, 1 s.
        if (days > 0) {
            hourLabel.setText(context.getResources().getString(R.string.days));
            minuteLabel.setText(context.getResources().getString(R.string.hour));
            msLabel.setText(context.getResources().getString(R.string.minute));

            msCountText.setText(String.valueOf(minutes));
            minuteText.setText(String.valueOf(hours));
            hourText.setText(String.valueOf(days));
        }
    }

    @Override
    public void onClick(View view) {
        // The listener is notified before BaseHolder toggles the panel.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, post);
        }
        super.onClick(view);
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.longPressListener != null) {
            this.longPressListener.onLongPress();
        }
        // BaseHolder returns false, so Android still delivers a click after the long press.
        return super.onLongClick(view);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Returning false consumes nothing, so click and long-click detection on the view proceed
        // as usual.
        return false;
    }
}
