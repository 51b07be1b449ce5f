// Stand-in for ThinDownloadManager (com.thin.downloadmanager), which no registry serves:
// how long a download may wait and how often it is tried again.
package com.thin.downloadmanager;

public interface RetryPolicy {

    int getCurrentTimeout();

    int getCurrentRetryCount();

    float getBackOffMultiplier();

    /** Counts one more attempt; throws when no attempt is left. */
    void retry() throws RetryError;
}
