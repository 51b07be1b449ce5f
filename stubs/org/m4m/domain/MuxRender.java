// Stand-in for Media for Mobile (org.m4m, served only from JitPack): the render that writes the result
// through a muxer and reports progress to the listener.
package org.m4m.domain;

import org.m4m.IProgressListener;
import org.m4m.android.MediaMuxerPlugin;

public class MuxRender extends Render {

    private final MediaMuxerPlugin muxer;

    public MuxRender(MediaMuxerPlugin muxer, IProgressListener progressListener, ProgressTracker progressTracker) {
        this.muxer = muxer;
    }

    public MediaMuxerPlugin getMuxer() {
        return muxer;
    }
}
