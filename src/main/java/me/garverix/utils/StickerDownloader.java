/*
 * Syncs the server's sticker pack into the local sticker table and downloads new sticker images
 * into Wawe/Stickers through Android's DownloadManager. loadStickers reads the stored stickers and
 * StickerListAction passes them to reloadStickers. That method fetches the pack with the saved
 * token, and for each sticker id not yet stored it picks a density-matched image URL, queues a
 * download if the file is absent and saves a Sticker row pointing at the local file. Queued ids go
 * into pendingDownloadIds, and downloadReceiver removes each one on success; it only hears
 * completions between registerReceiver2 and unregisterReceiver2.
 */
package me.garverix.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.garverix.WaweApp;
import me.garverix.live_chat.models.Sticker;
import me.garverix.live_chat.models.stickers.StickerPOJO;
import me.garverix.services.network_service.RetrofitClient;
import me.garverix.services.network_service.api.v1.WaweHttpRequests;
import me.garverix.utils.file.FileUtils;

import rx.schedulers.Schedulers;

public abstract class StickerDownloader {
    /**
     * Both cached values are filled inside reloadStickers the first time a new sticker is handled,
     * then reused for the life of the process.
     */
    private static File stickersDir = null;
    private static Integer densityDpi = null;

    /**
     * Ids of downloads queued by the latest reloadStickers; the set is synchronized because the
     * reload callback adds to it while the receiver removes from it. Only a successful status
     * removes an id, so failed downloads stay in the set.
     */
    static Set<Long> pendingDownloadIds = Collections.synchronizedSet(new HashSet<>());
    /**
     * Resolved once when the class loads, so the app context must already exist by then.
     */
    private static DownloadManager downloadManager = (DownloadManager) WaweApp.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
    private static BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completions of downloads this class did not queue, or of an earlier batch cleared by
            // reloadStickers, fail the contains check and are ignored.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (StickerDownloader.pendingDownloadIds.contains(downloadId)) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                Cursor c = StickerDownloader.downloadManager.query(query);
                // An empty cursor means there is no row for this id; the cursor is closed before
                // returning in either case.
                if (!c.moveToFirst()) {
                    c.close();
                    return;
                }

                String filename = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                String uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
                c.close();
                switch (status) {
                    case DownloadManager.STATUS_FAILED:
                        Log.e("StickersUtil", "Sticker downloaded FAILED from: " + uri);
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        Log.d("StickersUtil", "Sticker downloaded PAUSED from: " + uri);
                        break;
                    case DownloadManager.STATUS_PENDING:
                        Log.d("StickersUtil", "Sticker downloaded PENDING from: " + uri);
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        Log.d("StickersUtil", "Sticker downloaded RUNNING from: " + uri);
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        Log.d("StickersUtil", "Sticker downloaded SUCCESSFUL from: " + uri);
                        StickerDownloader.pendingDownloadIds.remove(downloadId);
                        // Because failures stay in the set, an empty set after a success means
                        // every download in this batch succeeded.
                        if (StickerDownloader.pendingDownloadIds.isEmpty()) {
                            Log.d("StickersUtil", "All stickers downloaded");
                        }
                        break;
                }
            }
        }
    };

    /**
     * Hands text straight to the DAO's getById, so the text is used as the sticker id.
     */
    public static rx.Observable<Sticker> queryStickers(String text)
    {
        return WaweApp.getAppComponent().getDaoFactory().getStickerDao().getById(text);
    }

    public static void registerReceiver2()
    {
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on the application context, so the receiver stays active until
        // unregisterReceiver2 and is not tied to any activity.
        WaweApp.getAppContext().registerReceiver(downloadReceiver, filter);
    }

    /**
     * stickerList holds the stickers already stored; only pack entries whose id matches none of
     * them are downloaded and saved.
     */
    static void reloadStickers (List<Sticker> stickerList)
    {
        // Clearing first makes the receiver ignore completions still arriving for downloads queued
        // by an earlier reload.
        StickerDownloader.pendingDownloadIds.clear();
        WaweApp.getAppComponent().httpService();

        Log.d("WaweHttpService", "getStickersPack()");
        final String token = TokenStore.getToken();

        final WaweHttpRequests.Stickers stickersRequests = RetrofitClient.createService(WaweHttpRequests.Stickers.class);
        // The request is subscribed on a new thread; errors go to StickerPackErrorAction.
        stickersRequests.getStickersPack(token)
                .subscribeOn(Schedulers.newThread())
                .subscribe(apiStickersPOJO ->
                {
                    for (StickerPOJO stickerPOJO: apiStickersPOJO.getData())
                    {
                        boolean alreadyExist = false;
                        // A linear scan for each pack entry, matching ids with equals and stopping
                        // at the first match.
                        for (Sticker sticker: stickerList)
                        {
                            if (sticker.getStickerId().equals(stickerPOJO.getId()))
                            {
                                alreadyExist = true;
                                break;
                            }
                        }

                        if (!alreadyExist)
                        {
                            String selectedURL = null;
                            // Density is read once and cached, so every later sticker gets the
                            // same size choice.
                            if (StickerDownloader.densityDpi == null)
                                StickerDownloader.densityDpi = WaweApp.getAppContext().getResources().getDisplayMetrics().densityDpi;
                            // Example: densityDpi 320 (XHIGH) selects the 450 image; 120 and 160
                            // share the 225 image; XXXHIGH and any unlisted value such as 420 fall
                            // back to the source image.
                            switch (StickerDownloader.densityDpi)
                            {
                                case DisplayMetrics.DENSITY_LOW:
                                case DisplayMetrics.DENSITY_MEDIUM:
                                    selectedURL = stickerPOJO.getImage().get225();
                                    break;
                                case DisplayMetrics.DENSITY_HIGH:
                                    selectedURL = stickerPOJO.getImage().get300();
                                    break;
                                case DisplayMetrics.DENSITY_XHIGH:
                                    selectedURL = stickerPOJO.getImage().get450();
                                    break;
                                case DisplayMetrics.DENSITY_XXHIGH:
                                    selectedURL = stickerPOJO.getImage().get675();
                                    break;
                                case DisplayMetrics.DENSITY_XXXHIGH:
                                    selectedURL = stickerPOJO.getImage().getSource();
                                    break;
                                default:
                                    selectedURL = stickerPOJO.getImage().getSource();
                                    break;
                            }

                            Uri uri = Uri.parse(selectedURL);
                            // Keeps the leading slash: a URL ending in "a/b/c.png" gives "/c.png",
                            // which the File constructor joins as stickersDir/c.png. A URL with no
                            // '/' makes substring(-1) throw.
                            String imageName = selectedURL.substring(selectedURL.lastIndexOf('/'));

                            if (StickerDownloader.stickersDir == null)
                            {
                                String root = FileUtils.getExternalFilesDirPath();
                                StickerDownloader.stickersDir = new File(root, "/Wawe/Stickers");
                            }
                            if (!StickerDownloader.stickersDir.exists())
                            {
                                StickerDownloader.stickersDir.mkdirs();
                            }

                            final File destinationURL = new File(StickerDownloader.stickersDir, imageName);
                            Log.d("StickersUtil", "Prepare loading sticker(" + stickerPOJO.getId() + ") from " + selectedURL + " to " + destinationURL.getAbsolutePath());
                            // A file already at this path, from an earlier run or from another
                            // sticker with the same file name, is reused without downloading.
                            if (!destinationURL.exists())
                            {
                                Log.d("StickersUtil", "downloadStickerImage: begin downloading sticker(" + stickerPOJO.getId() + ")");

                                DownloadManager.Request request = new DownloadManager.Request(uri);

                                request.setVisibleInDownloadsUi(false);
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
                                request.setDestinationUri(Uri.fromFile(destinationURL));

                                long enqueue = StickerDownloader.downloadManager.enqueue(request);
                                // The returned id is the value the receiver later matches against
                                // EXTRA_DOWNLOAD_ID.
                                StickerDownloader.pendingDownloadIds.add(enqueue);
                            }
                            else
                            {
                                Log.d("StickersUtil", "downloadStickerImage: sticker(" + stickerPOJO.getId() + ") already exists");
                            }

                            // The row is saved whether or not a download was queued, and it points
                            // at the local path even while the file is still downloading.
                            Sticker sticker = new Sticker(stickerPOJO.getGender(),
                                    destinationURL.getAbsolutePath(),
                                    stickerPOJO.getName().toUpperCase(),
                                    (float)stickerPOJO.getImage().getRatio(),
                                    selectedURL,
                                    stickerPOJO.getId());

                            WaweApp.getAppComponent().getDaoFactory().getStickerDao().save(sticker).subscribe();
                        }
                        else
                        {
                            Log.d("StickersUtil","reloadStickers: sticker with Id " + stickerPOJO.getId() + " already exist in DB");
                        }
                    }
                }, StickerPackErrorAction.getInstance());
    }

    public static void unregisterReceiver2()
    {
        // Must follow a registerReceiver2 call; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        WaweApp.getAppContext().unregisterReceiver(downloadReceiver);
    }

    public static void loadStickers()
    {
        // Starts the whole sync: the stored list goes to StickerListAction and load errors go to
        // StickerLoadErrorAction.
        WaweApp.getAppComponent().getDaoFactory().getStickerDao().getAll()
                .subscribe(StickerListAction.getInstance(), StickerLoadErrorAction.getInstance());
    }
}
