// Stand-in for Media for Mobile (org.m4m, served only from JitPack): a video format with its MIME type and frame size.
package org.m4m.android;

import org.m4m.VideoFormat;

public class VideoFormatAndroid extends VideoFormat {

    public VideoFormatAndroid(String mimeType, int width, int height) {
        super(mimeType);
        setVideoFrameSize(width, height);
    }
}
