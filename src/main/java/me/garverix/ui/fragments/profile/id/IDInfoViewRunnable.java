/*
 * Holds one InfoView so that hiding it can be wrapped as a Runnable and run later, from a queued
 * call.
 */
package me.garverix.ui.fragments.profile.id;

import me.garverix.ui.views.info_views.InfoView;

final class IDInfoViewRunnable implements Runnable {
    private final InfoView infoView;

    private IDInfoViewRunnable(InfoView infoView) {
        this.infoView = infoView;
    }

    public static Runnable create(InfoView infoView) {
        return new IDInfoViewRunnable(infoView);
    }

    @Override
    public final void run() {
        this.infoView.hide();
    }
}
