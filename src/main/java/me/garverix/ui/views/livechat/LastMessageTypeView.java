/*
 * A contact-row indicator that shows an icon for the type of the latest message and an unread
 * badge. A LastMessageRefresher or LastMessageTypeUpdater feeds it through
 * setLastMessageTypeAndReadStatus, which picks a light or dark drawable per message type. Owners
 * assign the public child views and the subscription. When the view is detached, it ends that
 * subscription.
 */
package me.garverix.ui.views.livechat;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import me.garverix.R;
import me.garverix.live_chat.models.Message;
import me.garverix.utils.CurrentUserStore;

import rx.subscriptions.CompositeSubscription;

public class LastMessageTypeView extends FrameLayout {
    /**
     * unreadBadge and icon are never assigned in this class. The owner must set both before any
     * message arrives, or the update method throws NullPointerException.
     */
    public FrameLayout unreadBadge;
    public AppCompatImageView icon;
    /**
     * This is set by whoever subscribes on the view's behalf. onDetachedFromWindow unsubscribes it
     * and drops the reference.
     */
    public CompositeSubscription subscription;

    public LastMessageTypeView(Context context) {
        super(context);
    }

    public LastMessageTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastMessageTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null check lets the view detach safely when nothing subscribed, or when a detach
        // already happened.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Shows a light icon plus the badge only for a message that is both unread and received. A
     * read message, or one sent by the current user, gets the dark icon and no badge.
     */
    public void setLastMessageTypeAndReadStatus(Message message) {
        int typeId = message.getType();
        // -1 means no drawable was chosen. Unknown types leave it unchanged, so setImageResource
        // is skipped and the icon just stays hidden.
        int drawableId = -1;
        // Only status 2 counts as read. Every other status value counts as unread.
        boolean isRead = message.getStatus() == 2;
        // The sender is compared with the stored current user's id, so the user's own messages
        // never show the badge. A stored current user must exist.
        boolean isMyMessage = message.getUserFrom().equals(CurrentUserStore.readCurrentUser(getContext()).userId);

        // Type 0 hides both icon and badge and does not touch the image.
        if (typeId == 0) {
            icon.setVisibility(View.INVISIBLE);
            unreadBadge.setVisibility(View.INVISIBLE);
        } else {
            icon.setVisibility(View.VISIBLE);

            // Message types: 1 ping, 2 sticker, 3 media, 4 location
            switch (typeId) {
                case 1:
                    // For example, a ping with status 1 from the contact gives ping_light with the
                    // badge shown. The same ping with status 2 gives ping_dark with the badge
                    // hidden.
                    if (!isRead && !isMyMessage) {
                        drawableId = R.drawable.lc_contacts_message_ping_light;
                        unreadBadge.setVisibility(VISIBLE);
                    } else {
                        drawableId = R.drawable.lc_contacts_message_ping_dark;
                        unreadBadge.setVisibility(INVISIBLE);
                    }
                    break;
                case 2:
                    if (!isRead && !isMyMessage) {
                        drawableId = R.drawable.lc_contacts_message_sticker_light;
                        unreadBadge.setVisibility(VISIBLE);
                    } else {
                        drawableId = R.drawable.lc_contacts_message_sticker_dark;
                        unreadBadge.setVisibility(INVISIBLE);
                    }
                    break;
                case 4:
                    if (!isRead && !isMyMessage) {
                        drawableId = R.drawable.lc_contacts_message_location_light;
                        unreadBadge.setVisibility(VISIBLE);
                    } else {
                        drawableId = R.drawable.lc_contacts_message_location_dark;
                        unreadBadge.setVisibility(INVISIBLE);
                    }
                    break;
                // Media messages choose their icon by the media sub-type, so getMedia() must be
                // non-null for type 3.
                case 3:
                    // Media types: 1 and 2 media, 3 audio, 4 painting
                    switch (message.getMedia().getType()) {
                        case 1:
                        case 2:
                            if (!isRead && !isMyMessage) {
                                drawableId = R.drawable.lc_contacts_message_media_light;
                                unreadBadge.setVisibility(VISIBLE);
                            } else {
                                drawableId = R.drawable.lc_contacts_message_media_dark;
                                unreadBadge.setVisibility(INVISIBLE);
                            }
                            break;
                        case 3:
                            if (!isRead && !isMyMessage) {
                                drawableId = R.drawable.lc_contacts_message_audio_light;
                                unreadBadge.setVisibility(VISIBLE);
                            } else {
                                drawableId = R.drawable.lc_contacts_message_audio_dark;
                                unreadBadge.setVisibility(INVISIBLE);
                            }
                            break;
                        case 4:
                            if (!isRead && !isMyMessage) {
                                drawableId = R.drawable.lc_contacts_message_painting_light;
                                unreadBadge.setVisibility(VISIBLE);
                            } else {
                                drawableId = R.drawable.lc_contacts_message_painting_dark;
                                unreadBadge.setVisibility(INVISIBLE);
                            }
                            break;
                        // An unknown media sub-type hides the icon again after it was made visible
                        // above. drawableId stays -1.
                        default:
                            icon.setVisibility(INVISIBLE);
                            unreadBadge.setVisibility(INVISIBLE);
                    }
                    break;
                // Types other than 0–4 also hide the icon and badge.
                default:
                    icon.setVisibility(INVISIBLE);
                    unreadBadge.setVisibility(INVISIBLE);
            }
            if (drawableId != -1)
                icon.setImageResource(drawableId);
        }
    }
}
