/*
 * Sends a sticker from the picker screen. Stickers are first loaded into the local store, and the
 * test waits until the DAO's first emitted list is not empty, so the picker has something to show.
 * The picker is built from the intent the sticker button started; tapping its first cell must send
 * a type 2 message carrying that sticker's id and close the picker.
 */
package me.garverix.ui.activity.live_chat;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.garverix.R;
import me.garverix.WaweApp;
import me.garverix.live_chat.models.Sticker;
import me.garverix.ui.adapters.stickers.StickerAdapter;
import me.garverix.utils.StickerDownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sticker button opens the stored stickers; a tap sends one. */
public class StickerTest extends ChatTest {

    @Test
    public void sendStickerFromPicker() throws Exception {
        connectApp();
        StickerDownloader.loadStickers();
        waitFor(() -> !WaweApp.getAppComponent().getDaoFactory().getStickerDao().getStickers().toBlocking().first().isEmpty());
        DialogActivity chat = openChat().get();
        tap(chat.findViewById(R.id.sticker_button));
        Intent next = shadowOf(chat).getNextStartedActivity();
        StickersActivity picker = Robolectric.buildActivity(StickersActivity.class, next).setup().visible().get();
        RecyclerView grid = picker.findViewById(R.id.stickers_list);
        waitFor(() -> grid.getChildCount() > 0);
        // The sticker is read from the adapter's first entry before the tap, so the id in the
        // message can be compared with it.
        Sticker first = ((StickerAdapter) grid.getAdapter()).stickers.get(0);
        tap(grid.getChildAt(0));

        JsonObject got = them.next("message");
        assertEquals(2, got.get("type").getAsInt());
        assertEquals(first.getStickerId(), got.get("sticker").getAsString());
        assertTrue(picker.isFinishing());
    }
}
