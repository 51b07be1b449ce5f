package me.garverix.ui.activity;

/**
 * Hides progress and shows the play container, then calls the two SharerActivity accessors in that
 * order.
 */
final class SharerPostProcessRunnable implements Runnable {
    private final SharerActivity$3 activity;

    private SharerPostProcessRunnable(SharerActivity$3 sharerActivity$3) {
        this.activity = sharerActivity$3;
    }

    public static Runnable create(SharerActivity$3 sharerActivity$3) {
        return new SharerPostProcessRunnable(sharerActivity$3);
    }

    @Override
    public final void run() {
        SharerActivity$3 sharerActivity$3 = this.activity;
        sharerActivity$3.activity.progressContainer.setVisibility(8);
        sharerActivity$3.activity.showPlayContainer();
        SharerActivity.access$3900(sharerActivity$3.activity);
        SharerActivity.access$4000(sharerActivity$3.activity);
    }
}
