/*
 * Downloads a message's video into a folder on external storage through the system DownloadManager
 * and tracks the download by its id. cacheVideo enqueues the request, records the id, destination
 * path and cache status 1 on the media, and puts the message in a static map. The broadcast
 * receiver, registered by init and removed by release, handles only ids found in that map. It
 * queries the download's row, updates caching progress, and on success or failure sets status 3 or
 * 2 and drops the entry. Completion broadcasts that arrive before init or after release are not
 * seen, and their entries stay in the map.
 */
package me.garverix.live_chat.models.messages;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.garverix.WaweApp;
import me.garverix.live_chat.models.Message;

public class VideoCacheUtil {

    private static final String TAG = "LC_VideoCacheUtil";

    private static File videoCacheStorage = null;
    /**
     * Keyed by DownloadManager id. Entries are added in cacheVideo and removed only when a
     * broadcast reports success or failure.
     */
    private static Map<Long, Message> loadingVideoMessages = new HashMap<Long, Message>();
    /**
     * This is resolved when the class loads, so WaweApp's context must already exist the first
     * time the class is used.
     */
    private static DownloadManager downloadManager = (DownloadManager)WaweApp.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
    private static BroadcastReceiver receiverDownloadComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives -1, which is never a map key, so that broadcast and those for
            // downloads started elsewhere are ignored.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (!loadingVideoMessages.containsKey(downloadId))
                return;

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            // If the download row no longer exists, the cursor is closed and the message stays in
            // the map with its current status.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            WaweApp.getAppComponent().getChatEventSink();
            cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
            String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
            int bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            cursor.close();

            Message msg = loadingVideoMessages.get(downloadId);
            // Multiplying by 100L keeps the product in long range. For example, 5,000,000 of
            // 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25. A zero total yields 0.
            int progress = (bytesTotal != 0 ? (int)((bytesDownloaded * 100l) / bytesTotal) : 0);
            // Only values strictly between 0 and 100 are stored, so the end of a download is
            // signalled by the cache status rather than by progress.
            if (progress != 0 && progress != 100) {
                msg.getMedia().setCachingProgress(progress);
                Log.d(TAG, "Video downloading progress: " + progress);
            }

            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.d(TAG, "Video downloaded PAUSED from: " + uri);
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Log.d(TAG, "Video downloaded RUNNING from: " + uri);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.d(TAG, "Video downloaded SUCCESSFUL from: " + uri);
                    loadingVideoMessages.remove(downloadId);
                    msg.getMedia().setCacheStatus(3);
                    if (loadingVideoMessages.isEmpty())
                        Log.d(TAG, "All videos in queue downloaded");
                    break;
                case DownloadManager.STATUS_PENDING:
                    Log.d(TAG, "Video downloaded PENDING from: " + uri);
                    break;
                case DownloadManager.STATUS_FAILED:
                    loadingVideoMessages.remove(downloadId);
                    msg.getMedia().setCacheStatus(2);
                    Log.e(TAG, "Video downloaded FAILED from: " + uri);
                    break;
            }
        }
    };

    public static void cacheVideo(Message message) {
        // The file name comes from the media id, so caching the same media again targets the same
        // path.
        String fileName = message.getMedia().getId() + ".mp4";
        File dest = new File(getVideoCacheStorage(), fileName);

        Uri url = Uri.parse(message.getMedia().getVideoUri());
        DownloadManager.Request request = new DownloadManager.Request(url);
        request.setVisibleInDownloadsUi(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setDestinationUri(Uri.fromFile(dest));

        // The message is put in the map last, after all of its media fields have been set.
        long downloadId = downloadManager.enqueue(request);
        message.getMedia().setDownloadToCacheId(downloadId);
        message.getMedia().setCacheStatus(1);
        message.getMedia().setCachingProgress(0);
        message.getMedia().setCachedVideo(dest.getAbsolutePath());
        WaweApp.getAppComponent().getChatEventSink();
        loadingVideoMessages.put(downloadId, message);
    }

    /**
     * The folder is created lazily and checked on every call, so it is recreated if it was
     * deleted. The result of mkdirs is not checked.
     */
    private static File getVideoCacheStorage() {
        if (videoCacheStorage == null) {
            videoCacheStorage = new File(Environment.getExternalStorageDirectory(), "/ChatApp/LiveChat/Video_lc");
        }
        if (!videoCacheStorage.exists()) {
            videoCacheStorage.mkdirs();
        }

        return videoCacheStorage;
    }

    /**
     * Must run before any download finishes, because the receiver only sees completion broadcasts
     * while registered.
     */
    public static void init() {
        IntentFilter receiverFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        WaweApp.getAppContext().registerReceiver(receiverDownloadComplete, receiverFilter);
    }

    /**
     * Must follow a matching init, since unregistering a receiver that is not registered throws.
     */
    public static void release() {
        WaweApp.getAppContext().unregisterReceiver(receiverDownloadComplete);
    }
}
