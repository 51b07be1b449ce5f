// Stand-in for ThinDownloadManager (com.thin.downloadmanager), which no registry serves:
// thrown by a RetryPolicy when its attempts are used up.
package com.thin.downloadmanager;

public class RetryError extends Exception {
    public RetryError() {
        super("Maximum retry exceeded");
    }
}
