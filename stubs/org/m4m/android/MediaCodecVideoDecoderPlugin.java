// Stand-in for Media for Mobile (org.m4m, served only from JitPack): a video decoder for a format.
package org.m4m.android;

import org.m4m.domain.MediaFormat;

public class MediaCodecVideoDecoderPlugin {

    private final MediaFormat format;

    public MediaCodecVideoDecoderPlugin(MediaFormat format) {
        this.format = format;
    }
}
