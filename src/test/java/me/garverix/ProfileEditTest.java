package me.garverix;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.ProfileActivity;
import me.garverix.ui.views.info_views.EmptyUserData;
import me.garverix.ui.views.info_views.ErrorView;
import me.garverix.utils.CurrentUserStore;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J33-J34: the profile colour and the ID card. */
public class ProfileEditTest extends SignedInTest {

    private static JsonObject me(String token) throws Exception {
        return call("GET", "users/me?token=" + token, null);
    }

    /**
     * Opens the own profile while the server holds another colour, and waits until the header has
     * sent back the colour it shows, which it does once, one debounce after it opens.
     */
    private static ProfileActivity ownProfileSent(String token, User me) throws Exception {
        call("PATCH", "users/me?token=" + token, RequestBody.create(MediaType.parse("application/json"),
                "{\"color\":" + (me.color % 5 + 1) + "}"));
        ProfileActivity profile = ownProfile(me);
        grid(profile, 1);
        waitFor(() -> me(token).get("color").getAsInt() == me.color);
        return profile;
    }

    @Test
    public void changeColour() throws Exception {
        String token = newUser("painter");
        User me = signIn(token);
        int other = me.color % 5 + 1;
        ProfileActivity profile = ownProfileSent(token, me);
        ViewGroup colours = grid(profile, 1).getChildAt(0).findViewById(R.id.color_view_container);
        // The cells run yellow, green, blue, red, violet: colour codes 1, 2, 4, 3, 5.
        View cell = colours.getChildAt(Arrays.asList(1, 2, 4, 3, 5).indexOf(other));
        float x = cell.getLeft() + cell.getWidth() / 2f;
        colours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        colours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        waitDrawn(() -> me(token).get("color").getAsInt() == other);
        assertEquals(other, (int) CurrentUserStore.readCurrentUser(profile).color);
    }

    private static User stored(View card) {
        return CurrentUserStore.readCurrentUser(card.getContext());
    }

    private static View openIdCard(ProfileActivity profile) throws Exception {
        grid(profile, 1).getChildAt(0).findViewById(R.id.profile_badge).performClick();
        waitDrawn(() -> profile.findViewById(R.id.id_fragment_main_container) != null);
        return profile.findViewById(R.id.id_fragment_main_container);
    }

    private static void editNickname(View card, String nick) {
        card.findViewById(R.id.text_user_nickname).performClick();
        ((TextView) card.findViewById(R.id.text_edit_user_nickname)).setText(nick);
        card.findViewById(R.id.profile_edit_overlay).performClick();
    }

    @Test
    public void editIdCard() throws Exception {
        String token = newUser("carder");
        User me = signIn(token);
        boolean chatty = me.chatty;
        View card = openIdCard(ownProfileSent(token, me));
        card.findViewById(R.id.badge_view).performClick();
        ((TextView) card.findViewById(R.id.badge_text_edit)).setText("captain");
        card.findViewById(R.id.profile_edit_overlay).performClick();
        // Each save stores the user the server answers with; the next step waits for it.
        waitDrawn(() -> stored(card).badge.equals("CAPTAIN"));
        String nick = "CARD" + me.userId.hashCode() + "X";
        editNickname(card, nick);
        waitDrawn(() -> stored(card).nickname.equals(nick));
        card.findViewById(R.id.btn_male_icon).performClick();
        card.findViewById(R.id.btn_chatty).performClick();
        card.findViewById(R.id.button_back).performClick();
        waitDrawn(() -> me(token).get("gender").getAsInt() == 1 && me(token).get("chatty").getAsBoolean() != chatty
                && stored(card).gender == 1);
        assertEquals("CAPTAIN", me(token).get("badge").getAsString());
        assertEquals(nick, me(token).get("nickname").getAsString());
    }

    @Test
    public void takenNicknameReopensEditor() throws Exception {
        String taken = user(newUser("taken")).nickname;
        String token = newUser("asker");
        User me = signIn(token);
        View card = openIdCard(ownProfileSent(token, me));
        editNickname(card, taken.toUpperCase());
        ViewGroup root = (ViewGroup) card;
        waitDrawn(() -> root.getChildAt(root.getChildCount() - 1) instanceof ErrorView);
        assertEquals(View.VISIBLE, card.findViewById(R.id.user_nick_name_container).getVisibility());
        assertEquals(me.nickname, me(token).get("nickname").getAsString());
    }

    @Test
    public void blankFirstNameKeepsNameEditorOpen() throws Exception {
        String token = newUser("blank");
        ViewGroup card = (ViewGroup) openIdCard(ownProfile(signIn(token)));
        card.findViewById(R.id.text_user_name).performClick();
        ((TextView) card.findViewById(R.id.text_edit_user_name)).setText("  ");
        card.findViewById(R.id.profile_edit_overlay).performClick();
        assertTrue(card.getChildAt(card.getChildCount() - 1) instanceof EmptyUserData);
        assertEquals(View.VISIBLE, card.findViewById(R.id.user_name_edit_container).getVisibility());
        assertEquals("Ann", ((TextView) card.findViewById(R.id.text_user_name)).getText().toString());
    }
}
