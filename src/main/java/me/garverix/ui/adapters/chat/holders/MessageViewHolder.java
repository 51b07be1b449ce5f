/*
 * Shared base for every message row: the constructor looks up the avatar, nickname, offline ring,
 * description, status container and optional cancel button, and subclasses call bindCommon from
 * bind to fill them. bindCommon needs setUser and isRemote to have been set first; it loads the
 * avatar, wires avatar and name taps to clickListener, sets or animates the offline ring, and
 * swaps in a fresh MessageStatusView. Depending on isRemote it either wires the send-error view to
 * resend the message or, for unread messages, reports the message to the app's chat event sink. It
 * also subscribes to MessageStatusBus for this message's upload status and shows the cancel button
 * while sending; that subscription lives in one CompositeSubscription that each bind replaces and
 * unsubscribe() drops.
 */
package me.garverix.ui.adapters.chat.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.events.MessageStatusBus;
import me.garverix.live_chat.models.Message;
import me.garverix.live_chat.models.messages.UploadMediaUtil;
import me.garverix.live_chat.models.MessageSendingStatus;
import me.garverix.live_chat.models.SendingStatus;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.adapters.chat.MessagesAdapter.UserClickListener;
import me.garverix.ui.views.font_views.lato.LatoBoldTextView;
import me.garverix.ui.views.font_views.lato.no_autoresize.LatoLightTextView;
import me.garverix.ui.views.livechat.MessageStatusView;

import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public abstract class MessageViewHolder extends RecyclerView.ViewHolder {
    protected User user;
    protected Context context;
    /**
     * Holds the status-bus subscription of the current bind; null before the first bind and after
     * unsubscribe().
     */
    protected CompositeSubscription subscription;
    CircularImageView avatarView;
    LatoLightTextView descriptionView;
    FrameLayout cancelUploadButton;
    CircularProgressBar offlineProgress;
    LatoBoldTextView nicknameView;
    private final FrameLayout statusContainer;
    /**
     * Set by the adapter on every bind; avatar and name taps call it with user, so it must be set
     * before the row can be tapped.
     */
    public UserClickListener clickListener;
    /**
     * Set by the adapter before bind; in bindCommon it chooses between wiring the send-error retry
     * and reporting the message to the chat event sink.
     */
    public boolean isRemote;
    private MessageStatusView statusView;

    public MessageViewHolder(final Context context, final View itemView) {
        super(itemView);
        this.context = context;
        avatarView = (CircularImageView) itemView.findViewById(R.id.lc_message_user_avatar);
        offlineProgress = (CircularProgressBar) itemView.findViewById(R.id.lc_user_offline_progress);
        nicknameView = (LatoBoldTextView) itemView.findViewById(R.id.lc_message_user_nickname_text_view);
        descriptionView = (LatoLightTextView) itemView.findViewById(R.id.lc_message_action_description_text_view);
        statusContainer = (FrameLayout) itemView.findViewById(R.id.lc_message_status_view_container);

        cancelUploadButton  = (FrameLayout) itemView.findViewById(R.id.cancel_upload_button);

        // Not every layout has a cancel button, so the field may be null; when present it starts
        // hidden and is shown only when an upload reports SENDING.
        if (cancelUploadButton != null) {
            cancelUploadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the row leaves the window; the null check lets it run before any bind or twice
     * in a row.
     */
    public final void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public abstract void bind(final Message message);

    public final void setUser(final User user) {
        this.user = user;
    }

    final void onAvatarClicked() {
        clickListener.onUserClicked(user);
    }

    final void onNameClicked() {
        clickListener.onUserClicked(user);
    }

    final void bindCommon(final Message message) {
        // Replaced on every bind, so a row bound again drops the previous message's subscription.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = new CompositeSubscription();

        nicknameView.setText(user.nickname);

        // Loads no address when there is no small photo.
        final String avatarUrl = user.photoSmall != null ? user.photoSmall.getSource() : null;
        // thumbnail(0.5f) shows a half-size version first while the full avatar loads.
        Glide
                .with(context)
                .load(avatarUrl)
                .thumbnail(0.5f)
                .into(avatarView);

        avatarView.setOnClickListener(AvatarClickListener.create(this));
        nicknameView.setOnClickListener(NameClickListener.create(this));

        offlineProgress.setColor(user.getColor2(context));
        // Stops any drain animation left from the row's previous binding before the ring is set
        // again.
        offlineProgress.clearAnimation();


        if (user.online) {
            offlineProgress.setProgress(100);
        } else {

            // A missing last-online time counts as 0, so diff is the full current time and the
            // ring is shown empty.
            long lastOnlineTime = user.lastOnline == null ? 0 : user.lastOnline;
            long now = System.currentTimeMillis();

            long diff = now - lastOnlineTime;

            // The offline ring drains over two minutes after the user was last online
            if (diff < 120000L) {
                // Percent of the ring left: e.g. diff 30000 ms gives (1 - 0.25) * 100 = 75, and
                // the animation then runs the remaining 90000 ms down to 0.
                final float progress = (1f - ((float) diff / 120000f)) * 100f;

                offlineProgress.setProgress(progress);


                Animation animation = new MessageOfflineProgressAnimation(this, progress);
                animation.setDuration(120000 - (int) diff);
                animation.setInterpolator(new LinearInterpolator());

                offlineProgress.startAnimation(animation);
            } else {
                offlineProgress.setProgress(0f);
            }
        }

        // The previous message's status view stops listening for statuses as it is replaced.
        if (statusView != null) {
            statusView.unsubscribe();
        }
        // A new status view is built on each bind and tied to this message.
        statusView = new MessageStatusView(context);
        statusView.setMessage(message);

        //If it's own message and not sent yet, "try again" sends it again
        if (isRemote) {
            // Tapping the send-error view hands the same message back to the chat event sink.
            statusView.getSendErrorView().setOnClickListener(v -> WaweApp.getAppComponent().getChatEventSink().emitMessage(message));
        } else if (message.getStatus() != Message.STATUS_READ) {
            // a shown message from the partner is reported as read
            WaweApp.getAppComponent().getChatEventSink().emitOutgoing(message);
        }

        // Type 1 messages with an empty recipient get no status view at all; other messages have
        // the container cleared and refilled, except type -5, which is left without one.
        if (message.getType() == 1 && message.getUserTo().isEmpty() == true) {
            statusContainer.removeAllViews();
        } else {
            if (statusContainer.getChildCount() > 0) {
                statusContainer.removeAllViews();
            }

            if (message.getType() != -5) {
                statusContainer.addView(statusView);
            } else {
                message.getType();
            }
        }


        WaweApp.getAppComponent().getMessageStatusBus();
        // Listens for sending statuses of this exact message: the UUID filter runs before the
        // equals call so that call never sees a null UUID, and media must be present because the
        // cancel button reads its upload id; handling happens on the Android main thread.
        subscription.add(MessageStatusBus.observe()
                .filter(new HasUuidFilter(message))
                .filter(new Func1<MessageSendingStatus, Boolean>() {
                    @Override
                    public final Boolean call(final MessageSendingStatus status) {
                        return message.getUuid().equals(status.getUuid());
                    }
                })
                .filter(new HasMediaFilter(message))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<MessageSendingStatus>() {
                    @Override
                    public final void call(final MessageSendingStatus status) {


                        // Any status other than SENDING hides the button and unsubscribes the
                        // holder's whole subscription field until the next bindCommon replaces it.
                        if (status.getSendingStatus() == SendingStatus.SENDING) {
                            cancelUploadButton.setVisibility(View.VISIBLE);
                            cancelUploadButton.setOnClickListener(v -> UploadMediaUtil.cancelUpload(message.getMedia().getUploadId()));
                        } else {
                            cancelUploadButton.setVisibility(View.GONE);
                            MessageViewHolder.this.subscription.unsubscribe();
                        }

                    }
                }));

    }
}
