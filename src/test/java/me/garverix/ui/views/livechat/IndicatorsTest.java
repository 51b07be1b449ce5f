package me.garverix.ui.views.livechat;

import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import me.garverix.ui.activity.live_chat.ChatTest;
import me.garverix.ui.views.feedback.FeedbackStatusView;

import static org.junit.Assert.assertEquals;

/** J53: the feedback indicator lights on new feedback. */
public class IndicatorsTest extends ChatTest {

    @Test
    public void feedbackIndicator() throws Exception {
        FeedbackStatusView feedback = new FeedbackStatusView(RuntimeEnvironment.getApplication());
        connectApp();
        assertEquals(View.INVISIBLE, feedback.getVisibility());

        // a mutual follow is news for both
        me.api("POST", "users/me/follows?user_id=" + them.id, null);
        them.api("POST", "users/me/follows?user_id=" + me.id, null);
        waitFor(() -> feedback.getVisibility() == View.VISIBLE);
    }
}
