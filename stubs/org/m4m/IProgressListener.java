// Stand-in for Media for Mobile (org.m4m, served only from JitPack): what a MediaComposer reports while it works.
package org.m4m;

public interface IProgressListener {
    void onMediaStart();

    void onMediaProgress(float progress);

    void onMediaDone();

    void onMediaPause();

    void onMediaStop();

    void onError(Exception exception);
}
