/*
 * Plays audio messages from the chat list through the app's shared AudioPlayer. them uploads two 2
 * s voice files and sends each as a type 3 message; once the chat shows both rows,
 * ShadowMediaPlayer is told the newer file lasts 2000 ms so that playing it runs to its end when
 * the main looper advances, and the older file is made to throw on open. The rows are found by
 * adapter position, and the test assumes position 1 and 2 match messages 1 and 2.
 */
package me.garverix.ui.activity.live_chat;

import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

import me.garverix.R;
import me.garverix.ui.adapters.audio.AudioPlayer;
import me.garverix.ui.adapters.chat.holders.AudioMessageViewHolder;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An audio message in the chat plays when its play button is tapped, until its end. */
public class PlaybackTest extends ChatTest {

    @Test
    public void playAudioMessage() throws Exception {
        // two voice messages of 2 s
        for (int i = 0; i < 2; i++) {
            // Uploads 2048 zero bytes as audio/mp4 through the server API; the media id it returns
            // goes into the socket message.
            String media = them.api("POST", "media?type=3&duration=2000", new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("audio", "voice.mp4", RequestBody.create(MediaType.parse("audio/mp4"), new byte[2048]))
                    .build()).get("id").getAsString();
            them.send("send", me.id, "\"type\":3,\"media\":\"" + media + "\"");
            // Waits for each send to be acknowledged before the next, so the two messages arrive
            // in a fixed order.
            them.next("sent");
        }
        DialogActivity chat = openChat().get();
        RecyclerView list = chat.dialogListRecyclerView;
        // Position 2 being an audio row means both voice messages are in the list.
        waitFor(() -> list.findViewHolderForAdapterPosition(2) instanceof AudioMessageViewHolder);
        AudioMessageViewHolder row = (AudioMessageViewHolder) list.findViewHolderForAdapterPosition(1);
        // the device's player knows the file as a 2 s sound
        String url = chat.dialogAdapter.messages.get(1).getMedia().getAudioUri();
        assertTrue(url.startsWith(server.baseUrl()));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(2000, 0));

        tap(row.playButton);
        waitFor(() -> AudioPlayer.getInstance().isPlaying());
        assertEquals(View.VISIBLE, row.pauseButton.getVisibility());
        // Three seconds is longer than the 2000 ms the player was given, so playback completes and
        // the row switches back to play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, row.playButton.getVisibility());
        assertEquals(View.INVISIBLE, row.pauseButton.getVisibility());

        // The older message's file, which the device's player cannot open, gives the play button back;
        // the player, as a phone's, refuses to prepare without a source.
        shadowOf(AudioPlayer.getInstance().mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(chat.dialogAdapter.messages.get(2).getMedia().getAudioUri())), new IOException("cannot open"));
        AudioMessageViewHolder unknown = (AudioMessageViewHolder) list.findViewHolderForAdapterPosition(2);
        tap(unknown.playButton);
        waitFor(() -> unknown.playButton.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, unknown.pauseButton.getVisibility());
    }
}
