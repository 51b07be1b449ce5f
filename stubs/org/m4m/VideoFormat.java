// Stand-in for Media for Mobile (org.m4m, served only from JitPack): the settings of a video stream.
package org.m4m;

import org.m4m.domain.MediaFormat;
import org.m4m.domain.Resolution;

public abstract class VideoFormat extends MediaFormat {

    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_FRAME_RATE = "frame-rate";
    public static final String KEY_I_FRAME_INTERVAL = "i-frame-interval";

    protected VideoFormat(String mimeType) {
        super(mimeType);
    }

    public void setVideoFrameSize(int width, int height) {
        setInteger(KEY_WIDTH, width);
        setInteger(KEY_HEIGHT, height);
    }

    public Resolution getVideoFrameSize() {
        return new Resolution(getInteger(KEY_WIDTH), getInteger(KEY_HEIGHT));
    }

    /** As in the library, the value is taken in units of 1024 bits per second. */
    public void setVideoBitRateInKBytes(int bitRate) {
        setInteger(KEY_BIT_RATE, bitRate * 1024);
    }

    public void setVideoFrameRate(int frameRate) {
        setInteger(KEY_FRAME_RATE, frameRate);
    }

    public void setVideoIFrameInterval(int seconds) {
        setInteger(KEY_I_FRAME_INTERVAL, seconds);
    }
}
