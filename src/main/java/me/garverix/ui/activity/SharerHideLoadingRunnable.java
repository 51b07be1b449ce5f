/*
 * Runnable that hides the sharer activity's progress container when run; visibility 8 is
 * View.GONE, so the container also gives up its layout space.
 */
package me.garverix.ui.activity;

final class SharerHideLoadingRunnable implements Runnable {
    private final SharerActivity activity;

    private SharerHideLoadingRunnable(SharerActivity sharerActivity) {
        this.activity = sharerActivity;
    }

    public static Runnable create(SharerActivity sharerActivity) {
        return new SharerHideLoadingRunnable(sharerActivity);
    }

    @Override
    public final void run() {
        this.activity.progressContainer.setVisibility(8);
    }
}
