// Stand-in for Media for Mobile (org.m4m, served only from JitPack): a video decoder stage.
package org.m4m.domain;

import org.m4m.android.MediaCodecVideoDecoderPlugin;

public class VideoDecoder extends Plugin {

    private final MediaCodecVideoDecoderPlugin codec;

    public VideoDecoder(MediaCodecVideoDecoderPlugin codec) {
        this.codec = codec;
    }

    public MediaCodecVideoDecoderPlugin getCodec() {
        return codec;
    }
}
