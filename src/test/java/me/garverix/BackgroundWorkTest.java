/*
 * Exercises the main screen's background jobs against the test server and local DAOs: syncing
 * phone contacts, fetching the sticker pack, clearing media cache folders on start, and the video
 * cache's eviction and parallel downloads. Each test signs in, then either starts the main screen
 * or builds a VideoCache directly. It then polls with waitFor until the server, a DAO or the file
 * system shows the result. The phone book is a content provider fed from a static list. The
 * @Before method clears that list and registers the provider under the contacts authority before
 * any test adds numbers.
 */
package me.garverix;

import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.garverix.live_chat.models.Sticker;
import me.garverix.services.database.dao.ContactDao;
import me.garverix.services.database.dao.VideoDao;
import me.garverix.services.video_services.VideoCache;
import me.garverix.utils.file.FileDownloadManager;
import me.garverix.utils.file.model.Video;
import me.garverix.ui.activity.ZentraleActivity;
import me.garverix.utils.file.FileUtils;

import static me.garverix.FirstPeopleTest.signedIn;
import static me.garverix.SignInTest.profileUser;
import static me.garverix.SignInTest.rest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's background work. */
public class BackgroundWorkTest extends AppTest {
    /**
     * Used here for its signedOut and close helpers; the screen itself is started with the static
     * MainScreenTest.start().
     */
    private final MainScreenTest main = new MainScreenTest();

    /** The phone's contacts: numbers the test puts in. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static, so the tests and the provider instance that Robolectric builds share one list;
         * it is cleared before each test.
         */
        static final List<String> numbers = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the uri, projection or selection, returns one NUMBER column with one row
            // per stored number, in insertion order. An empty list gives an empty cursor.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String n : numbers) {
                c.addRow(new Object[]{n});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: null and 0 report that no row was inserted, deleted or
            // updated.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void signedOutWithPermissions() {
        main.signedOut();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MainScreenTest.PERMISSIONS);
        PhoneBook.numbers.clear();
        // Registered after the clear, so each test starts with an empty phone book under
        // ContactsContract.AUTHORITY.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    @After
    public void close() {
        main.close();
    }

    @Test
    public void syncPhoneContacts() throws Exception {
        String[] friend = profileUser("+15550100701", "FRIEND");
        String[] me = signedIn("+15550100702", "SYNCER");
        // The friend's number is written with a space and dashes, unlike the plain form on the
        // profile, so the sync has to match the two spellings for the waits below to pass.
        PhoneBook.numbers.add("+1 555-010-0701");
        ZentraleActivity screen = MainScreenTest.start();
        // Passes once the server lists exactly one contact for the syncing user, whose token is
        // me[1].
        waitFor(() -> rest("GET", "users/me/contacts?token=" + me[1], null).getAsJsonArray("data").size() == 1);
        ContactDao contacts = WaweApp.getAppComponent().getDaoFactory().getContactDao();
        // The friend must also reach the local contact table, keyed by the user id in friend[0],
        // and the chat list must then show exactly one row.
        waitFor(() -> contacts.getByUserId(friend[0]) != null);
        RecyclerView chats = screen.findViewById(R.id.list_of_chats);
        waitFor(() -> chats.getAdapter().getItemCount() == 1);
    }

    @Test
    public void stickerPack() throws Exception {
        signedIn("+15550100703", "STICKY");
        MainScreenTest.start();
        // The expected sticker count comes from the server with the stored token, before the local
        // table is polled for the same size.
        int pack = rest("GET", "stickers?token=" + SignInTest.prefs().getString("token", ""), null).getAsJsonArray("data").size();
        waitFor(() -> WaweApp.getAppComponent().getDaoFactory().getStickerDao().getAll().toBlocking().first().size() == pack);
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService("download");
        // At least one download request per sticker; extra requests still pass.
        assertTrue(shadowOf(downloads).getRequestCount() >= pack);
        for (Sticker s : WaweApp.getAppComponent().getDaoFactory().getStickerDao().getAll().toBlocking().first()) {
            // Every stored sticker must keep its image under a Wawe/Stickers folder and take its
            // source from the test server.
            assertTrue(s.getImagePath(), s.getImagePath().contains("/Wawe/Stickers/"));
            assertTrue(s.getSourceUrl(), s.getSourceUrl().startsWith(server.baseUrl()));
        }
    }

    @Test
    public void clearMediaCachesOnStart() throws Exception {
        signedIn("+15550100704", "CLEAN");
        String root = FileUtils.getExternalFilesDirPath() + "/Wawe/";
        // Each of the seven folders gets an old.mp4, so a non-empty folder must be removed.
        // MajorImage is made next to them as the folder that has to survive.
        String[] caches = {"Moment", "Challenge", "trimVideo", "FrameCache", "Sharer", "TemporaryFiles", "Cache"};
        for (String c : caches) {
            new File(root + c).mkdirs();
            assertTrue(new File(root + c, "old.mp4").createNewFile());
        }
        File kept = new File(root + "MajorImage/major_image.jpg");
        kept.getParentFile().mkdirs();
        kept.createNewFile();
        // Running the application's onCreate again and starting the main screen triggers the
        // clearing. Each folder is polled because it may vanish only after start returns.
        RuntimeEnvironment.getApplication().onCreate();
        MainScreenTest.start();
        for (String c : caches) {
            waitFor(() -> !new File(root + c).exists());
        }
        assertTrue(kept.exists());
    }

    @Test
    public void fullVideoCacheDropsTheOldestVideoAndItsFile() throws Exception {
        String[] me = signedIn("+15550100705", "WATCHER");
        VideoDao videos = WaweApp.getAppComponent().getDaoFactory().getVideoDao();
        File oldest = null;
        // Ten records, each with an existing download file, fill the cache; oldest keeps the file
        // of the first, gone0.
        for (int i = 0; i < 10; i++) {
            Video v = new Video(server.baseUrl() + "/files/gone" + i + ".mp4", "video" + i, "moment_video");
            File f = FileDownloadManager.getDownloadFile(v);
            f.createNewFile();
            oldest = oldest == null ? f : oldest;
            videos.save(v).toBlocking().first();
        }
        // The eleventh video needs a real download, so its URL is a sticker image that the server
        // serves.
        String url = rest("GET", "stickers?token=" + me[1], null).getAsJsonArray("data").get(0)
                .getAsJsonObject().getAsJsonObject("image").get("source").getAsString();
        new VideoCache(videos, new FileDownloadManager()).loadVideo(new Video(url, "video10", "moment_video")).subscribe();
        File first = oldest;
        waitFor(() -> videos.getById("video10").toBlocking().first() != null);
        // Storing the eleventh must delete the oldest record and its file: gone0's file disappears
        // and the count stays at 10.
        assertFalse(first.exists());
        assertEquals(10, videos.count());
    }

    @Test
    public void twoVideosLoadedAtOnceKeepTheirOwnFiles() throws Exception {
        String[] me = signedIn("+15550100706", "TWOVIEWS");
        VideoDao videos = WaweApp.getAppComponent().getDaoFactory().getVideoDao();
        JsonArray stickers = rest("GET", "stickers?token=" + me[1], null).getAsJsonArray("data");
        VideoCache cache = new VideoCache(videos, new FileDownloadManager());
        // Copy-on-write, because each load adds its result from whatever thread it emits on while
        // the test thread polls the size.
        List<Video> loaded = new CopyOnWriteArrayList<>();
        for (int i = 0; i < 2; i++) {
            String url = stickers.get(i).getAsJsonObject().getAsJsonObject("image").get("source").getAsString();
            cache.loadVideo(new Video(url, "both" + i, "moment_video")).subscribe(loaded::add);
        }
        waitFor(() -> loaded.size() == 2);
        for (Video v : loaded) {
            // Each emitted video's path must be the file URI of its own download file, so two
            // loads running together on one cache neither swap nor share files.
            assertEquals(Uri.fromFile(FileDownloadManager.getDownloadFile(v)).toString(), v.getAbsolutePath());
        }
    }
}
