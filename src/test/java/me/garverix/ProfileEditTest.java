/*
 * Tests editing the signed-in user's own profile: choosing a colour in the header and changing the
 * fields of the ID card. Each result is checked against both the test server and the user stored
 * on the device. Most tests first go through ownProfileSent, which sets a different colour on the
 * server and waits for the header to write its own colour back, so that write is finished before
 * the test changes anything. The error cases check which notice view the card adds and that the
 * editor stays open.
 */
package me.garverix;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.ProfileActivity;
import me.garverix.ui.views.info_views.EmptyUserData;
import me.garverix.ui.views.info_views.ErrorView;
import me.garverix.utils.CurrentUserStore;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The profile colour and the ID card. */
public class ProfileEditTest extends SignedInTest {

    /**
     * Reads the user's record from the test server as JSON, to compare with what the app sent.
     */
    private static JsonObject me(String token) throws Exception {
        return call("GET", "users/me?token=" + token, null);
    }

    /**
     * Opens the own profile while the server holds another colour, and waits until the header has
     * sent back the colour it shows, which it does once, one debounce after it opens.
     */
    private static ActivityController<ProfileActivity> ownProfileSent(String token, User me) throws Exception {
        // For colour codes 1 to 5, me.color % 5 + 1 always differs from me.color: 5 gives 1, 3
        // gives 4.
        call("PATCH", "users/me?token=" + token, RequestBody.create(MediaType.parse("application/json"),
                "{\"color\":" + (me.color % 5 + 1) + "}"));
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class,
                new Intent().putExtra("user", me)).setup();
        grid(screen.get(), 1);
        // Passes once the server again holds the colour from the User extra, which only the
        // screen's own write can restore here.
        waitFor(() -> me(token).get("color").getAsInt() == me.color);
        return screen;
    }

    @Test
    public void changeColour() throws Exception {
        String token = newUser("painter");
        User me = signIn(token);
        // This is the same formula as in ownProfileSent, so other is the colour that helper wrote
        // and the screen then overwrote.
        int other = me.color % 5 + 1;
        ActivityController<ProfileActivity> screen = ownProfileSent(token, me);
        ProfileActivity profile = screen.get();
        ViewGroup colours = grid(profile, 1).getChildAt(0).findViewById(R.id.color_view_container);
        // The cells run yellow, green, blue, red, violet: colour codes 1, 2, 4, 3, 5.
        tap(colours.getChildAt(Arrays.asList(1, 2, 4, 3, 5).indexOf(other)));
        waitDrawn(() -> me(token).get("color").getAsInt() == other);
        // The chosen colour is also saved on the device, and is read back here.
        assertEquals(other, (int) CurrentUserStore.readCurrentUser(profile).color);

        // Once the profile is closed, another user's profile in their own colour leaves mine as it is.
        screen.pause().stop().destroy();
        // The friend gets other % 5 + 1, a colour unlike mine, so a write of their colour to my
        // account would show in the checks below.
        String friend = newUser("friend");
        call("PATCH", "users/me?token=" + friend, RequestBody.create(MediaType.parse("application/json"),
                "{\"color\":" + (other % 5 + 1) + "}"));
        // The friend's profile is built from their User and must not send its colour as mine.
        grid(Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("user", user(friend))).setup().get(), 1);
        // Gives the header's delayed colour write time to happen before the checks.
        Thread.sleep(1500);
        waitDrawn(() -> true);
        assertEquals(other, (int) CurrentUserStore.readCurrentUser(profile).color);
        assertEquals(other, me(token).get("color").getAsInt());
    }

    /**
     * The user saved on the device, where each ID card save lands.
     */
    private static User stored(View card) {
        return CurrentUserStore.readCurrentUser(card.getContext());
    }

    /**
     * Opens the ID card from the header badge and returns the card's root container.
     */
    private static View openIdCard(ProfileActivity profile) throws Exception {
        tap(grid(profile, 1).getChildAt(0).findViewById(R.id.profile_badge));
        waitDrawn(() -> profile.findViewById(R.id.id_fragment_main_container) != null);
        return profile.findViewById(R.id.id_fragment_main_container);
    }

    /**
     * Tapping the nickname opens its editor; tapping the overlay afterwards closes the editor and
     * saves the typed text.
     */
    private static void editNickname(View card, String nick) {
        tap(card.findViewById(R.id.text_user_nickname));
        ((TextView) card.findViewById(R.id.text_edit_user_nickname)).setText(nick);
        tap(card.findViewById(R.id.profile_edit_overlay));
    }

    @Test
    public void editIdCard() throws Exception {
        String token = newUser("carder");
        User me = signIn(token);
        // Kept so the test can later check that the chatty switch flipped.
        boolean chatty = me.chatty;
        View card = openIdCard(ownProfileSent(token, me).get());
        tap(card.findViewById(R.id.badge_view));
        ((TextView) card.findViewById(R.id.badge_text_edit)).setText("captain");
        tap(card.findViewById(R.id.profile_edit_overlay));
        // Each save stores the user the server answers with; the next step waits for it.
        waitDrawn(() -> stored(card).badge.equals("CAPTAIN"));
        // A first name of two words stays whole and leaves the last name.
        tap(card.findViewById(R.id.text_user_name));
        ((TextView) card.findViewById(R.id.text_edit_user_name)).setText("Mary Ann");
        tap(card.findViewById(R.id.profile_edit_overlay));
        waitDrawn(() -> stored(card).firstName.equals("MARY ANN"));
        assertEquals("CARDER", stored(card).lastName);
        // Built from the user id's hash so it is tied to this user; a negative hash gives a name
        // such as CARD-42X.
        String nick = "CARD" + me.userId.hashCode() + "X";
        editNickname(card, nick);
        waitDrawn(() -> stored(card).nickname.equals(nick));
        tap(card.findViewById(R.id.btn_male_icon));
        tap(card.findViewById(R.id.btn_chatty));
        tap(card.findViewById(R.id.button_back));
        // Gender and chatty are checked only after Back: the server must show gender 1 and a
        // flipped chatty before the stored gender is read.
        waitDrawn(() -> me(token).get("gender").getAsInt() == 1 && me(token).get("chatty").getAsBoolean() != chatty
                && stored(card).gender == 1);
        assertEquals("CAPTAIN", me(token).get("badge").getAsString());
        assertEquals(nick, me(token).get("nickname").getAsString());
    }

    @Test
    public void takenNicknameReopensEditor() throws Exception {
        // A nickname already held by another user.
        String taken = user(newUser("taken")).nickname;
        String token = newUser("asker");
        User me = signIn(token);
        View card = openIdCard(ownProfileSent(token, me).get());
        editNickname(card, taken.toUpperCase());
        ViewGroup root = (ViewGroup) card;
        // The card's last child is the newest notice; an ErrorView there marks the refused
        // nickname.
        waitDrawn(() -> root.getChildAt(root.getChildCount() - 1) instanceof ErrorView);
        // The nickname editor is open again.
        assertEquals(View.VISIBLE, card.findViewById(R.id.user_nick_name_container).getVisibility());
        // The server still holds the original nickname.
        assertEquals(me.nickname, me(token).get("nickname").getAsString());
    }

    @Test
    public void blankFirstNameKeepsNameEditorOpen() throws Exception {
        String token = newUser("blank");
        // Opened without ownProfileSent, since nothing in this test reads the server.
        ViewGroup card = (ViewGroup) openIdCard(ownProfile(signIn(token)));
        tap(card.findViewById(R.id.text_user_name));
        ((TextView) card.findViewById(R.id.text_edit_user_name)).setText("  ");
        // The notice slides away on animation frames, which run within the tap here.
        List<View> shown = new ArrayList<>();
        // Records every child added to the card, so the notice is caught even if it is gone when
        // the tap returns.
        card.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) {
                shown.add(child);
            }

            @Override public void onChildViewRemoved(View parent, View child) {
            }
        });
        tap(card.findViewById(R.id.profile_edit_overlay));
        // The first view added is the empty-data notice.
        assertTrue(shown.get(0) instanceof EmptyUserData);
        assertEquals(View.VISIBLE, card.findViewById(R.id.user_name_edit_container).getVisibility());
        // The first name shown keeps its old value.
        assertEquals("Ann", ((TextView) card.findViewById(R.id.text_user_name)).getText().toString());
    }
}
