/*
 * A chat-bubble footer that shows one of three states: a "sending" label, a relative time such as
 * "5 min ago", or a retry view. setMessage inflates the layout and settles messages that have no
 * UUID or a failed status (-3) at once. It then subscribes a MessageStatusUpdater to the message
 * status bus on the main thread. Matching events go to setMessageStatus(MessageSendingStatus).
 * Once the message is sent, the subscription ends, and unsubscribe lets the owning row end it
 * earlier.
 */
package me.garverix.ui.views.livechat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.events.MessageStatusBus;
import me.garverix.live_chat.models.Message;
import me.garverix.live_chat.models.MessageSendingStatus;
import me.garverix.live_chat.models.SendingStatus;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoLightTextView;
import me.garverix.utils.CurrentUserStore;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class MessageStatusView extends FrameLayout {
    private LatoLightTextView timeText;
    private LatoLightTextView sendingText;
    private FrameLayout sendErrorView;

    /**
     * A new one is created on each setMessage call. It is unsubscribed when the message reaches
     * the sent state, or through unsubscribe().
     */
    private CompositeSubscription subscription;
    /**
     * Package-private so MessageStatusUpdater can compare the UUID of each event with this
     * message.
     */
    Message message;

    public MessageStatusView(Context context) {
        super(context);
    }

    public MessageStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private void showSendError() {
        sendingText.setVisibility(INVISIBLE);
        timeText.setVisibility(INVISIBLE);
        sendErrorView.setVisibility(VISIBLE);
    }

    /**
     * Status -3 is treated as a failed send and shows the retry view. Any other status shows the
     * creation time and stops listening to the bus.
     */
    private void setMessageStatus(Message message) {
        if (message.getStatus() == -3) {
            showSendError();
        } else {
            setMessageTime(message.getCreatedTime());
            if (subscription != null)
                subscription.unsubscribe();
        }
    }

    /**
     * Only the largest non-zero unit is shown. For example, a message created 3,720 seconds ago
     * gives mins = 62 % 60 = 2, hours = 1, days = 0, so the text is "1" plus the hour_ago string.
     * A timestamp in the future makes every unit negative and shows just_now.
     */
    private void setMessageTime(long millis) {
        sendingText.setVisibility(INVISIBLE);
        timeText.setVisibility(VISIBLE);
        sendErrorView.setVisibility(INVISIBLE);

        long currentTime = System.currentTimeMillis();
        long calculatedTime;
        // Timestamps below 10^12 are taken as seconds, others as milliseconds
        if (millis < 1000000000000L) {
            calculatedTime = (currentTime / 1000L) - millis;
        } else {
            calculatedTime = (currentTime - millis) / 1000L;
        }

        // % 60 and % 24 keep only the remainder below the next larger unit, which is why the
        // branches below test the larger units first.
        int mins = (int) TimeUnit.SECONDS.toMinutes(calculatedTime) % 60;
        int hours = (int) TimeUnit.SECONDS.toHours(calculatedTime) % 24;
        int days = (int) TimeUnit.SECONDS.toDays(calculatedTime);

        if (mins <= 0 && hours <= 0 && days <= 0) {
            timeText.setText(getContext().getResources().getString(R.string.just_now));
        } else if (mins > 0 && hours == 0 && days == 0) {
            timeText.setText(String.valueOf(mins) + " " + getContext().getResources().getString(R.string.min_ago));
        } else if (hours > 0 && days == 0) {
            timeText.setText(String.valueOf(hours) + " " + getContext().getResources().getString(R.string.hour_ago));
        } else if (days > 0) {
            timeText.setText(String.valueOf(days) + " " + getContext().getResources().getString(R.string.day_ago));
        }
    }

    /**
     * Ends the wait for sending statuses. The row that shows this view calls it before it puts a
     * new status view in its place.
     */
    public void unsubscribe() {
        if (subscription != null)
            subscription.unsubscribe();
    }

    /**
     * Returns null until setMessage has inflated the layout.
     */
    public FrameLayout getSendErrorView() {
        return sendErrorView;
    }

    public void setMessage(Message message) {
        this.message = message;
        // The layout is inflated without a parent and added at the end of the method. Each call
        // adds another copy, so setMessage is meant to run once per view instance.
        View rootLayout = LayoutInflater.from(getContext()).inflate(R.layout.message_status_view_layout, null, false);
        sendingText = (LatoLightTextView) rootLayout.findViewById(R.id.lc_message_sending_text_view);
        timeText = (LatoLightTextView) rootLayout.findViewById(R.id.lc_message_sending_time_text_view);
        sendErrorView = (FrameLayout) rootLayout.findViewById(R.id.lc_message_sending_try_again);

        subscription = new CompositeSubscription();

        // A message with no UUID cannot match any bus event, so its state is decided now, as is a
        // failed one.
        if (this.message.getUuid() == null || this.message.getStatus() == -3) {
            setMessageStatus(this.message);
        }
        // If the step above already unsubscribed the composite, RxJava 1's CompositeSubscription
        // unsubscribes this new subscription at once. A settled message therefore never listens to
        // the bus.
        subscription.add(WaweApp.getAppComponent().getMessageStatusBus()
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageStatusUpdater(this)));

        addView(rootLayout);
    }


    /**
     * Called by MessageStatusUpdater on the main thread. Only SENDING, TRY_AGAIN and SENT change
     * the display; any other status is ignored.
     */
    void setMessageStatus(MessageSendingStatus messageSendingStatus) {
        if (messageSendingStatus.getSendingStatus() == SendingStatus.SENDING) {
            // The sending label is coloured with the int that CurrentUserStore.getCurrentUserCount
            // returns.
            sendingText.setTextColor(CurrentUserStore.getCurrentUserCount(getContext()));
            sendingText.setVisibility(VISIBLE);
            timeText.setVisibility(INVISIBLE);
            sendErrorView.setVisibility(INVISIBLE);
        } else if (messageSendingStatus.getSendingStatus() == SendingStatus.TRY_AGAIN) {
            showSendError();
        } else if (messageSendingStatus.getSendingStatus() == SendingStatus.SENT) {
            // SENT shows the message's own creation time rather than anything carried by the
            // event. It then stops listening, because no later state follows.
            setMessageTime(message.getCreatedTime());
            if (subscription != null)
                subscription.unsubscribe();
        }
    }
}
