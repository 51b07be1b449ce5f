// Stand-in for Media for Mobile (org.m4m, served only from JitPack): an audio decoder stage.
package org.m4m.domain;

import org.m4m.android.MediaCodecAudioDecoderPlugin;

public class AudioDecoder extends Plugin {

    private final MediaCodecAudioDecoderPlugin codec;

    public AudioDecoder(MediaCodecAudioDecoderPlugin codec) {
        this.codec = codec;
    }

    public MediaCodecAudioDecoderPlugin getCodec() {
        return codec;
    }
}
