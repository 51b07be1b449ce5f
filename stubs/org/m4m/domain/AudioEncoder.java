// Stand-in for Media for Mobile (org.m4m, served only from JitPack): an audio encoder stage.
package org.m4m.domain;

import org.m4m.android.MediaCodecEncoderPlugin;

public class AudioEncoder extends Plugin {

    private final MediaCodecEncoderPlugin codec;

    public AudioEncoder(MediaCodecEncoderPlugin codec) {
        this.codec = codec;
    }

    public MediaCodecEncoderPlugin getCodec() {
        return codec;
    }
}
