// Stand-in for ThinDownloadManager (com.thin.downloadmanager), which no registry serves:
// downloads each added request's URL to its destination file over HttpURLConnection on worker
// threads (higher priority first), retrying per its RetryPolicy, and reports to its listener on
// the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {

    public static final int ERROR_FILE_ERROR = 1001;
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
    public static final int ERROR_HTTP_DATA_ERROR = 1004;
    public static final int ERROR_DOWNLOAD_CANCELLED = 1008;
    public static final int ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES = 1009;

    private static final AtomicInteger sequence = new AtomicInteger();

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final Map<Integer, DownloadRequest> requests = new HashMap<>();
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 10L, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());
    private boolean released;

    public ThinDownloadManager() {
        // Idle workers end, so managers that are never released leave no threads behind.
        executor.allowCoreThreadTimeOut(true);
    }

    public int add(DownloadRequest request) {
        if (released) {
            throw new IllegalStateException("Download manager is already released");
        }
        final int downloadId = sequence.incrementAndGet();
        request.setDownloadId(downloadId);
        synchronized (requests) {
            requests.put(downloadId, request);
        }
        executor.execute(new Task(request));
        return downloadId;
    }

    public void cancelAll() {
        synchronized (requests) {
            for (DownloadRequest request : requests.values()) {
                request.cancelled = true;
            }
            requests.clear();
        }
    }

    public void release() {
        cancelAll();
        executor.shutdownNow();
        released = true;
    }

    private final class Task implements Runnable, Comparable<Task> {
        private final DownloadRequest request;

        Task(DownloadRequest request) {
            this.request = request;
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = other.request.getPriority().ordinal() - request.getPriority().ordinal();
            return byPriority != 0 ? byPriority : request.getDownloadId() - other.request.getDownloadId();
        }

        @Override
        public void run() {
            while (true) {
                try {
                    download();
                    return;
                } catch (SocketTimeoutException e) {
                    try {
                        request.getRetryPolicy().retry();
                    } catch (RetryError retryError) {
                        fail(ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES, "Connection time out after maximum retires attempted");
                        return;
                    }
                } catch (IOException e) {
                    fail(ERROR_HTTP_DATA_ERROR, e.toString());
                    return;
                }
            }
        }

        private void download() throws IOException {
            int timeout = request.getRetryPolicy().getCurrentTimeout();
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            try {
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    fail(ERROR_UNHANDLED_HTTP_CODE, "Unhandled HTTP response:" + code + " message:" + connection.getResponseMessage());
                    return;
                }
                final long total = connection.getContentLength();
                File destination = new File(request.getDestinationURI().getPath());
                File parent = destination.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    fail(ERROR_FILE_ERROR, "Cannot create folder " + parent);
                    return;
                }
                long downloaded = 0;
                int lastProgress = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (request.cancelled) {
                            out.close();
                            destination.delete();
                            fail(ERROR_DOWNLOAD_CANCELLED, "Download cancelled");
                            return;
                        }
                        out.write(buffer, 0, read);
                        downloaded += read;
                        int progress = total > 0 ? (int) (downloaded * 100 / total) : -1;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            progress(total, downloaded, progress);
                        }
                    }
                }
                finished();
            } finally {
                connection.disconnect();
            }
        }

        private void progress(final long total, final long downloaded, final int progress) {
            final DownloadStatusListenerV1 listener = request.getStatusListener();
            if (listener != null) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(request, total, downloaded, progress);
                    }
                });
            }
        }

        private void finished() {
            forget();
            final DownloadStatusListenerV1 listener = request.getStatusListener();
            if (listener != null) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadComplete(request);
                    }
                });
            }
        }

        private void fail(final int errorCode, final String errorMessage) {
            forget();
            final DownloadStatusListenerV1 listener = request.getStatusListener();
            if (listener != null) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadFailed(request, errorCode, errorMessage);
                    }
                });
            }
        }

        private void forget() {
            synchronized (requests) {
                requests.remove(request.getDownloadId());
            }
        }
    }
}
