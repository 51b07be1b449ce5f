/*
 * Feeds a chat RecyclerView: each message in the public messages list becomes one row, and one
 * footer row follows them. getItemViewType maps a message's type, and for media messages the
 * media's type, to a view-type constant. onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder tells the holder whose side the message is on and then binds it.
 * Callers fill messages and set pendingAnimationPosition directly; the bind at that position plays
 * a ping once and resets the marker. Audio rows for the track the shared AudioPlayer is playing
 * are reattached to it on bind, and rows leaving the window drop their subscriptions.
 */
package me.garverix.ui.adapters.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.garverix.R;
import me.garverix.live_chat.models.Message;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.adapters.audio.AudioPlayer;
import me.garverix.ui.adapters.chat.holders.AudioMessageViewHolder;
import me.garverix.ui.adapters.chat.holders.EmptyMessageHolder;
import me.garverix.ui.adapters.chat.holders.ImageMessageHolder;
import me.garverix.ui.adapters.chat.holders.LocationMessageHolder;
import me.garverix.ui.adapters.chat.holders.MessageViewHolder;
import me.garverix.ui.adapters.chat.holders.PaintingMessageHolder;
import me.garverix.ui.adapters.chat.holders.PingMessageHolder;
import me.garverix.ui.adapters.chat.holders.SilentMessageHolder;
import me.garverix.ui.adapters.chat.holders.StickerMessageHolder;
import me.garverix.ui.adapters.chat.holders.VideoMessageHolder;

public final class MessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; 0 is
     * reserved for the trailing footer row.
     */
    public static final int FOOTER_VIEW_TYPE = 0;
    public static final int PING_MESSAGE = 1;
    public static final int VOICE_MESSAGE = 2;
    public static final int VIDEO_MESSAGE = 3;
    public static final int PHOTO_MESSAGE = 4;
    public static final int PAINTING_MESSAGE = 5;
    public static final int LOCATION_MESSAGE = 6;
    public static final int STICKER_MESSAGE = 7;
    public static final int SILENT_MESSAGE = 8;
    /**
     * Backing list in display order; the footer row takes index messages.size(), one past the last
     * message.
     */
    public List<Message> messages = new ArrayList<>();
    public Context context;
    private MessageActionListener listener;
    public User localUser;
    public User remoteUser;
    private UserClickListener userClickListener;
    /**
     * Adapter position whose next bind starts a ping animation; -1 means none, and
     * onBindViewHolder resets it to -1 after use so the animation plays only once.
     */
    public int pendingAnimationPosition = -1;

    public MessagesAdapter(final Context context, final User localUser, final User remoteUser, final UserClickListener userClickListener, final MessageActionListener listener) {
        this.context = context;
        this.localUser = localUser;
        this.remoteUser = remoteUser;
        this.userClickListener = userClickListener;
        this.listener = listener;

    }

    /**
     * Id of the last element in the list, or an empty string when the list has no messages.
     */
    public final String getLastMessageId() {
        return messages.size() > 0 ? messages.get(messages.size() - 1).getId() : "";
    }

    @Override
    public final int getItemCount() {
        // Both branches give messages.size() + 1: the extra row is the footer, so an empty chat
        // still has one row.
        return messages.size() == 0 ? 1 : messages.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Position messages.size() is the footer; every smaller position indexes messages
        // directly.
        if (position == messages.size()) {
            return FOOTER_VIEW_TYPE;
        } else {
            final Message message = messages.get(position);

            // Message types: 1 ping, 2 sticker, 3 media, 4 location
            switch (message.getType()) {
                case 1:
                    return PING_MESSAGE;

                case 2:
                    return STICKER_MESSAGE;

                case 3:
                    // Media messages are split by media type: 1 photo, 2 video, 3 voice, 4
                    // painting; any other media type falls to the silent holder.
                    switch (message.getMedia().getType()) {
                        case 1:
                            return PHOTO_MESSAGE;

                        case 2:
                            return VIDEO_MESSAGE;

                        case 3:
                            return VOICE_MESSAGE;

                        case 4:
                            return PAINTING_MESSAGE;
                        default:
                            return SILENT_MESSAGE;

                    }

                case 4:
                    return LOCATION_MESSAGE;

                // Any other message type gets the silent holder, which uses the unknown-type
                // layout.
                default:
                    return SILENT_MESSAGE;
            }
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The footer holder has no message to bind; every other holder created here is a
        // MessageViewHolder.
        if (!(viewHolder instanceof EmptyMessageHolder)) {
            ((MessageViewHolder) viewHolder).clickListener = userClickListener;

            final Message message = messages.get(position);

            // A message counts as remote unless it goes exactly from the local user to the remote
            // user; a message from remote to local, or between any other pair, is shown with the
            // remote user.
            final boolean belongsMessage = !(message.getUserFrom().equals(localUser.userId) && message.getUserTo().equals(remoteUser.userId));


            final MessageViewHolder holder = (MessageViewHolder) viewHolder;


            if (belongsMessage) {
                holder.isRemote = true;
                holder.setUser(remoteUser);
            } else {
                holder.isRemote = false;
                holder.setUser(localUser);
            }

            // bindCommon, which the subclass bind methods call, reads user and isRemote, so both
            // are set before bind.
            holder.bind(message);

            // One-shot request: the row at pendingAnimationPosition calls startPing(2) and the
            // marker is cleared so a later rebind of that row does not ping again.
            if (position == pendingAnimationPosition) {
                ((PingMessageHolder) holder).pingView.startPing(2);
                pendingAnimationPosition = -1;
            }

            if (message.getType() == 3) {
                switch (message.getMedia().getType()) {
                    // Audio: reattach a holder to the player that is already playing its track
                    case 3:

                        // Only when the shared player is playing and its current URL equals this
                        // message's audio URI does this holder take over the player's listener, so
                        // progress callbacks reach the row now on screen for that track.
                        if (AudioPlayer.getInstance().isPlaying()) {

                            AudioPlayer.getInstance();
                            if (AudioPlayer.getCurrentUrl().equals(message.getMedia().getAudioUri())) {

                                final AudioMessageViewHolder audioHolder = (AudioMessageViewHolder) holder;
                                AudioPlayer.getInstance().setListener(audioHolder.playerListener);

                                if (AudioPlayer.getInstance().isPlaying()) {
                                    audioHolder.showPauseButton();
                                }

                                // Range comes from the player's duration and position from its
                                // savedPosition, overriding what bind set from the message's own
                                // duration.
                                audioHolder.setMax(AudioPlayer.getInstance().getDuration());
                                audioHolder.setProgress(AudioPlayer.getInstance().savedPosition);

                            }
                        }


                        break;

                }

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        final RecyclerView.ViewHolder holder;

        // Each case inflates its layout without attaching it to parent, because RecyclerView adds
        // the view itself; only the video holder receives the MessageActionListener.
        switch (type) {
            case FOOTER_VIEW_TYPE:
                final View listFooter = LayoutInflater.from(parent.getContext()).inflate(R.layout.lc_dialog_list_footer, parent, false);
                holder = new EmptyMessageHolder(listFooter);
                break;

            case PING_MESSAGE:
                View pingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lc_message_holder_ping, parent, false);
                holder = new PingMessageHolder(context, pingView);
                break;

            case LOCATION_MESSAGE:
                View locationView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lc_message_holder_location, parent, false);
                holder = new LocationMessageHolder(context, locationView);
                break;

            case PAINTING_MESSAGE:
                View paintingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lc_message_holder_painting, parent, false);
                holder = new PaintingMessageHolder(context, paintingView);
                break;


            case PHOTO_MESSAGE:
                View photoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lc_message_holder_photo, parent, false);
                holder = new ImageMessageHolder(context, photoView);
                break;

            case VIDEO_MESSAGE:
                View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lc_message_holder_video, parent, false);
                holder = new VideoMessageHolder(context, videoView, listener);
                break;

            case VOICE_MESSAGE:
                View audioView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lc_message_holder_audio, parent, false);
                holder = new AudioMessageViewHolder(context, audioView);
                break;

            case STICKER_MESSAGE:
                View stickerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lc_message_holder_sticker, parent, false);
                holder = new StickerMessageHolder(context, stickerView);
                break;

            // SILENT_MESSAGE and any unrecognized view type share the unknown-type layout.
            case SILENT_MESSAGE:
            default:
                View unknownTypeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lc_message_holder_unknown_type, parent, false);
                holder = new SilentMessageHolder(context, unknownTypeView);
                break;
        }

        return holder;
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning true tells RecyclerView to recycle the holder even though its view still has
        // transient state, such as a running animation.
        return true;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Rows leaving the window stop their status subscriptions; the footer is not a
        // MessageViewHolder and is skipped.
        if (holder instanceof MessageViewHolder) {
            ((MessageViewHolder) holder).unsubscribe();
        }
    }

    /**
     * Callbacks handed only to video holders in onCreateViewHolder.
     */
    public interface MessageActionListener {
        public void onLoadMore();

        public void onRefresh();
    }

    /**
     * Receives the user behind a tapped avatar or nickname; the adapter sets it on each holder at
     * bind.
     */
    public interface UserClickListener {
        void onUserClicked(User user);
    }
}
