// Stand-in for Media for Mobile (org.m4m, served only from JitPack): the share of the work done.
package org.m4m.domain;

public class ProgressTracker {

    private long finishUs;
    private float progress;

    public void setFinish(long finishUs) {
        this.finishUs = finishUs;
    }

    public float track(long currentUs) {
        if (finishUs > 0) {
            progress = Math.min(1f, Math.max(0f, (float) currentUs / finishUs));
        }
        return progress;
    }

    public float getProgress() {
        return progress;
    }
}
