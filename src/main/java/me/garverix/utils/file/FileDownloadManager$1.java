/*
 * Relays one download's status events into FileDownloadManager's shared static subjects. A
 * completed download publishes its destination URI as a string, and a failed one publishes an
 * Exception. Progress callbacks publish the percentage as it arrives.
 */
package me.garverix.utils.file;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

public final class FileDownloadManager$1 implements DownloadStatusListenerV1 {

    final FileDownloadManager downloaderService;

    public FileDownloadManager$1(FileDownloadManager downloaderService) {
        this.downloaderService = downloaderService;
    }

    @Override
    public final void onDownloadComplete(DownloadRequest downloadRequest) {
        // Progress is reset to 0 right after the path is published, so a new subscriber to the
        // progress stream does not see a stale 100.
        FileDownloadManager.pathSubject.onNext(downloadRequest.getDestinationURI().toString());
        FileDownloadManager.progressSubject.onNext(0);
    }

    @Override
    public final void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
        FileDownloadManager.progressSubject.onNext(0);
        // The error code and message are folded into one text, e.g. code 404 with message "Not
        // Found" gives "Download failed (404): Not Found".
        FileDownloadManager.failureSubject.onNext(new Exception("Download failed (" + errorCode + "): " + errorMessage));
    }

    @Override
    public final void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        FileDownloadManager.progressSubject.onNext(progress);
    }
}
