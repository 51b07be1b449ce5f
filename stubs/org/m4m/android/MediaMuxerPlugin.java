// Stand-in for Media for Mobile (org.m4m, served only from JitPack): where and in which container
// (android.media.MediaMuxer.OutputFormat) the result is written.
package org.m4m.android;

public class MediaMuxerPlugin {

    private final String path;
    private final int format;

    public MediaMuxerPlugin(String path, int format) {
        this.path = path;
        this.format = format;
    }

    public String getPath() {
        return path;
    }

    public int getFormat() {
        return format;
    }
}
