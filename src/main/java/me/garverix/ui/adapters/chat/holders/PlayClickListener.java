/*
 * Play button handler for a voice row. It marks the row as wanting playback and shows the pause
 * button at once, then prepares the shared AudioPlayer with the message's audio URI under the
 * application context and registers the row's playerListener. Playback itself begins in that
 * listener's onPrepared2, which checks isPlaying, so the flag is set before preparation is
 * started.
 */
package me.garverix.ui.adapters.chat.holders;

import android.view.View;

import me.garverix.WaweApp;
import me.garverix.live_chat.models.LiveChatMedia;
import me.garverix.live_chat.models.Message;
import me.garverix.ui.adapters.audio.AudioPlayer;

final class PlayClickListener implements View.OnClickListener {
    private final AudioMessageViewHolder holder;
    private final Message message;

    private PlayClickListener(final AudioMessageViewHolder holder, final Message message) {
        this.holder = holder;
        this.message = message;
    }

    public static View.OnClickListener create(final AudioMessageViewHolder holder, final Message message) {
        return new PlayClickListener(holder, message);
    }

    @Override
    public final void onClick(final View view) {
        AudioMessageViewHolder viewHolder = holder;
        LiveChatMedia media = message.getMedia();
        viewHolder.isPlaying = true;
        viewHolder.showPauseButton();

        AudioPlayer.getInstance().prepare(WaweApp.getAppContext(), media.getAudioUri()).setListener(viewHolder.playerListener);

    }
}
