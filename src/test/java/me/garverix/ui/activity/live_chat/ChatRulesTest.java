package me.garverix.ui.activity.live_chat;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.garverix.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** What a media message needs before anything is uploaded or sent. */
public class ChatRulesTest extends ChatTest {

    static void holdAndSlide(View button, float releaseX) {
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, releaseX, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 2100, MotionEvent.ACTION_UP, releaseX, 10, 0));
    }

    @Test
    public void nothingIsSentForSlidAwayRecordingOrEmptyDrawing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        connectApp();
        DialogActivity chat = openChat().get();
        View audio = chat.findViewById(R.id.audio_button);
        // slid away past the middle of the screen: the recording is dropped
        holdAndSlide(audio, 10);
        assertFalse(chat.isRecordingAudio);
        // done with nothing drawn: the painting screen stays
        chat.findViewById(R.id.painting_button).performClick();
        PaintingActivity painting = MediaSendTest.follow(chat, PaintingActivity.class);
        painting.findViewById(R.id.done_button).performClick();
        waitFor(() -> true);

        assertFalse(painting.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals(0, them.api("GET", "messages?user_id=" + me.id, null).getAsJsonArray("data").size());
    }
}
