/*
 * Exposes download results as static Rx streams and resolves where a download is saved on disk.
 * Events reach the three subjects from a status listener, and callers read them through the two
 * observable getters. Because the subjects are static, every subscriber sees every download's
 * events.
 */
package me.garverix.utils.file;

import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import me.garverix.utils.file.model.DownloadObject;

import rx.Observable;

public final class FileDownloadManager {

    public DownloadStatusListenerV1 statusListener;
    public ThinDownloadManager downloadManager;
    static final rx.subjects.PublishSubject<String> pathSubject = rx.subjects.PublishSubject.create();
    /**
     * Created with 0, so a new subscriber immediately gets the latest progress, or 0 before any
     * download has reported.
     */
    static final rx.subjects.BehaviorSubject<Integer> progressSubject = rx.subjects.BehaviorSubject.create(0);
    /**
     * FileDownloadManager$1 feeds it the error of each failed download. It never terminates, so
     * later downloads still reach the path observers.
     */
    static final rx.subjects.PublishSubject<Throwable> failureSubject = rx.subjects.PublishSubject.create();
    private static Set<Integer> activeDownloadIds = new HashSet<>();

    /**
     * Creates the download folder and any missing parents first, so the returned file can be
     * written without further checks.
     */
    public static File getDownloadFile(DownloadObject object) {
        File folderPath = new File(object.getFolderForDownload());
        if (!folderPath.exists()) {
            folderPath.mkdirs();
        }
        return new File(folderPath, object.getLocalFileName());
    }

    public static Observable<Integer> getProgressObservable() {
        return progressSubject.asObservable();
    }

    public static Observable<String> getPathObservable() {
        // Each failure becomes an onError on the merged stream, which ends that subscription; a
        // subscriber must resubscribe to see later paths.
        return pathSubject.asObservable().mergeWith(failureSubject.flatMap(Observable::<String>error));
    }
}
