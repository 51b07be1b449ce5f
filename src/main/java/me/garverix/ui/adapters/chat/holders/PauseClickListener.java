/*
 * Pause button handler: clears the row's isPlaying flag, pauses the shared AudioPlayer and swaps
 * the row back to its play button. It pauses whatever track the player currently holds.
 */
package me.garverix.ui.adapters.chat.holders;

import android.view.View;

import me.garverix.ui.adapters.audio.AudioPlayer;

final class PauseClickListener implements View.OnClickListener {
    private final AudioMessageViewHolder holder;

    private PauseClickListener(final AudioMessageViewHolder holder) {
        this.holder = holder;
    }

    public static View.OnClickListener create(final AudioMessageViewHolder holder) {
        return new PauseClickListener(holder);
    }

    @Override
    public final void onClick(final View view) {
        holder.isPlaying = false;

        AudioPlayer.getInstance().pause();
        holder.showPlayButton();
    }
}
