// Stand-in for Media for Mobile (org.m4m, served only from JitPack): names the encoder for a MIME
// type (or takes an ffmpeg encoder name as given) for the composer's ffmpeg run.
package org.m4m.android;

import org.m4m.android.graphics.EglUtil;

public class MediaCodecEncoderPlugin {

    private final String codec;

    public MediaCodecEncoderPlugin(String mimeType, EglUtil eglUtil) {
        this.codec = mimeType;
    }

    public static MediaCodecEncoderPlugin createByCodecName(String codecName, EglUtil eglUtil) {
        return new MediaCodecEncoderPlugin(codecName, eglUtil);
    }

    public String getFfmpegEncoder() {
        switch (codec) {
            case "video/avc":
                return "libx264";
            case "video/mp4v-es":
                return "mpeg4";
            case "audio/mp4a-latm":
                return "aac";
            default:
                return codec;
        }
    }
}
