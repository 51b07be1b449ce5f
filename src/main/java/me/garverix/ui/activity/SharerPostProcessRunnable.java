package me.garverix.ui.activity;

/**
 * Hides progress and shows the play container, then shows the share controls and plays the final
 * video, in that order.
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
        sharerActivity$3.activity.showShareControls();
        sharerActivity$3.activity.playFinalVideo();
    }
}
