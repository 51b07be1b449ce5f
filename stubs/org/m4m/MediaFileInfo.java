// Stand-in for Media for Mobile (org.m4m, served only from JitPack): reads the formats of a media file.
package org.m4m;

import org.m4m.domain.IAndroidMediaObjectFactory;
import org.m4m.domain.MediaFormat;
import org.m4m.domain.MediaSource;

import java.io.IOException;

public class MediaFileInfo {

    private final IAndroidMediaObjectFactory factory;
    private MediaSource mediaSource;

    public MediaFileInfo(IAndroidMediaObjectFactory factory) {
        this.factory = factory;
    }

    public void setUri(Uri uri) throws IOException {
        mediaSource = factory.createMediaSource(uri);
    }

    /** The first video stream's format, or null if the file has none. */
    public MediaFormat getVideoFormat() {
        return mediaSource.getExtractor().getVideoFormat();
    }
}
