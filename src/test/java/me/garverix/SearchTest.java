/*
 * Tests finding users through the search view on the flow and chat pages, following a user from
 * their profile, and the about screen opened from the logo. Helpers walk the view tree: one finds
 * a result row by its shown nickname, one finds the first UserSearchView, and one joins all shown
 * texts. serverAt swaps the app's server address by clearing the cached Retrofit client, so the
 * next client reads the new property. Results and button states are polled, because they arrive
 * from the test server asynchronously.
 */
package me.garverix;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.ui.activity.ProfileActivity;
import me.garverix.ui.activity.live_chat.DialogActivity;
import me.garverix.ui.fragments.zentralefragments.ChatContactsFragment;
import me.garverix.ui.views.search.UserSearchView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Searching people, following them, the about screen. */
public class SearchTest extends FlowAppTest {

    /** Types the query into the search view and returns the row that shows the nickname. */
    static View search(UserSearchView searchView, String query, String nickname) throws Exception {
        EditText field = searchView.findViewById(R.id.search_panel_text);
        field.requestFocus();
        field.setText(query);
        // A one-element array lets the lambda hand the found row out.
        View[] row = new View[1];
        // Rows show nicknames in upper case.
        waitFor(() -> (row[0] = find(searchView, nickname.toUpperCase())) != null);
        return row[0];
    }

    /** The search result row whose nickname view shows this text. */
    static View find(ViewGroup root, String nick) {
        // The search is depth first. A child is returned when the first search_user_nick in its
        // subtree has the text, so the view returned may be an ancestor of the row. Otherwise that
        // child's own children are searched.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            TextView t = child.findViewById(R.id.search_user_nick);
            if (t != null && t.getText().toString().equals(nick)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, nick);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no row matches, which keeps search() polling.
        return null;
    }

    @Test
    public void searchPeopleFromFlowOpensProfile() throws Exception {
        JsonObject anna = signUp("anna");
        JsonObject zed = signUp("zed");
        String nick = zed.get("nickname").getAsString();
        UserSearchView searchView = openFlow(anna).getView().findViewById(R.id.flow_search_view);
        EditText field = searchView.findViewById(R.id.search_panel_text);
        field.requestFocus();
        // A query that matches nobody comes first, so the tagged empty-result view appears.
        field.setText("nobody by this name");
        waitFor(() -> searchView.findViewWithTag("no_search_result_view") != null);
        View row = search(searchView, nick, nick);
        // The empty-result view is gone once a query matches.
        assertNull(searchView.findViewWithTag("no_search_result_view"));
        tap(row.findViewById(R.id.search_user_nick));
        // Tapping the nickname starts the profile with only the user id.
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(id(zed), profile.getStringExtra("user_id"));
    }

    @Test
    public void searchPeopleFromChatsOpensChat() throws Exception {
        JsonObject anna = signUp("anna");
        JsonObject zed = signUp("zed");
        String nick = zed.get("nickname").getAsString();
        openFlow(anna);
        ChatContactsFragment chats = null;
        // Keeps the last ChatContactsFragment found; the lines below need one to exist.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatContactsFragment) {
                chats = (ChatContactsFragment) f;
            }
        }
        // The chats are the page left of the flow.
        swipe(main.viewPager, 300, 0);
        // The chats page's search view is found by its type, not by an id.
        UserSearchView searchView = find(chats.getView());
        // A search that cannot reach the server ends its spinner, and the next search still runs.
        boolean[] ended = new boolean[1];
        searchView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) {
            }

            @Override public void onChildViewRemoved(View parent, View child) {
                // OR keeps the flag set once any progress bar has been removed.
                ended[0] |= child.getId() == R.id.progress_bar;
            }
        });
        // Port 0 picks a free port. Closing the socket leaves an address nothing listens on, so
        // requests fail to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        serverAt("http://127.0.0.1:" + closed.getLocalPort());
        try {
            EditText field = searchView.findViewById(R.id.search_panel_text);
            field.requestFocus();
            field.setText("zed");
            waitFor(() -> ended[0]);
        } finally {
            // Restored in finally, so a failed wait does not leave later code pointing at the
            // closed port.
            serverAt(server.baseUrl());
        }
        // The next search reaches the restored server and finds the row.
        View row = search(searchView, nick, nick);
        // The chat button on the row opens a chat with that user.
        tap(row.findViewById(R.id.chat_me_btn));
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(id(zed), ((User) chat.getSerializableExtra("user")).userId);
    }

    @Test
    public void followAndUnfollowFromProfile() throws Exception {
        JsonObject anna = signUp("anna");
        JsonObject zed = signUp("zed");
        String nick = zed.get("nickname").getAsString();
        UserSearchView searchView = openFlow(anna).getView().findViewById(R.id.flow_search_view);
        tap(search(searchView, nick, nick).findViewById(R.id.search_user_nick));
        // The intent started by the tap is used to build the profile.
        ActivityController<ProfileActivity> screen = Robolectric.buildActivity(ProfileActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ProfileActivity profile = screen.get();
        View[] button = new View[1];
        // Button texts are compared in upper case.
        String waweMe = main.getString(R.string.wawe_me).toUpperCase();
        // The button takes its state from the followers list; a click before that unfollows.
        waitFor(() -> (button[0] = profile.getWindow().getDecorView().findViewWithTag("profile_wawe_me_btn")) != null
                && texts(profile.getWindow().getDecorView()).contains(waweMe));
        String wawing = main.getString(R.string.wawing).toUpperCase();
        tap(button[0]);
        // Both the server's follows list and the button label must change.
        waitFor(() -> following(anna).contains(id(zed)) && profile.getWindow().getDecorView().findViewWithTag("profile_wawe_me_btn") != null
                && texts(profile.getWindow().getDecorView()).contains(wawing));
        button[0] = profile.getWindow().getDecorView().findViewWithTag("profile_wawe_me_btn");
        tap(button[0]);
        // After the second tap, zed is gone from the list and the wawing label is gone.
        waitFor(() -> !following(anna).contains(id(zed)) && !texts(profile.getWindow().getDecorView()).contains(wawing));
        // Closes the profile screen that was built here.
        screen.pause().stop().destroy();
    }

    @Test
    public void logoOpensAboutAndChatWithCeo() throws Exception {
        // Creates a user by phone number, signs them in with the code the test server recorded,
        // and gives them a photo.
        String ceo = id(call("POST", "users?phone=%2B15555550100"));
        call("PATCH", "users/me?token=" + call("POST", "token?user_id=" + ceo + "&code="
                + server.lastCode("+15555550100")).get("token").getAsString(), "photo_small=@png");
        JsonObject anna = signUp("anna");
        UserSearchView searchView = openFlow(anna).getView().findViewById(R.id.flow_search_view);
        tap(searchView.getWaweLogo());
        View[] chatMe = new View[1];
        // The button must be visible, not only present.
        waitFor(() -> (chatMe[0] = main.findViewById(R.id.about_chat_me_btn)) != null && chatMe[0].getVisibility() == View.VISIBLE);
        tap(chatMe[0]);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the user made above.
        assertEquals(ceo, ((User) chat.getSerializableExtra("user")).userId);
    }

    /** Points the app's server setting at the address, as a new start of the app reads it. */
    static void serverAt(String address) throws Exception {
        // The app reads this property for its server address.
        System.setProperty("wawe.server", address);
        // Clearing the cached static client makes the next request build a new one with the new
        // address.
        Field retrofit = RetrofitClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // The target is null because the field is static.
        retrofit.set(null, null);
    }

    /**
     * Returns the follows JSON as text; callers check for an id with contains.
     */
    static String following(JsonObject user) throws Exception {
        return call("GET", "users/me/follows?token=" + user.get("token").getAsString()).toString();
    }

    /** All texts shown under the view. */
    static String texts(View root) {
        if (root instanceof TextView) {
            // A separator after each text keeps neighbouring texts apart in contains checks.
            return ((TextView) root).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Depth first; returns the first UserSearchView found, or null.
     */
    static UserSearchView find(View root) {
        if (root instanceof UserSearchView) {
            return (UserSearchView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                UserSearchView found = find(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
