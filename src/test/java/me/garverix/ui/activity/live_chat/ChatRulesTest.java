package me.garverix.ui.activity.live_chat;

import android.Manifest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import me.garverix.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** What a media message needs before anything is uploaded or sent. */
public class ChatRulesTest extends ChatTest {

    @Test
    public void nothingIsSentForSlidAwayRecordingOrEmptyDrawing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        connectApp();
        DialogActivity chat = openChat().get();
        // slid away past the middle of the screen: the recording is dropped
        touch(chat.findViewById(R.id.audio_button), -400, 0, 2000);
        assertFalse(chat.isRecordingAudio);
        // done with nothing drawn: the painting screen stays
        tap(chat.findViewById(R.id.painting_button));
        PaintingActivity painting = MediaSendTest.follow(chat, PaintingActivity.class);
        tap(painting.findViewById(R.id.done_button));
        waitFor(() -> true);

        assertFalse(painting.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(0, them.api("GET", "messages?user_id=" + me.id, null).getAsJsonArray("data").size());
    }
}
