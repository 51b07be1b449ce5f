// Stand-in for Media for Mobile (org.m4m, served only from JitPack): a video encoder stage.
package org.m4m.domain;

import org.m4m.android.MediaCodecEncoderPlugin;

public class VideoEncoder extends Plugin {

    private final MediaCodecEncoderPlugin codec;

    public VideoEncoder(MediaCodecEncoderPlugin codec) {
        this.codec = codec;
    }

    public MediaCodecEncoderPlugin getCodec() {
        return codec;
    }
}
