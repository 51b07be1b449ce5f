// Stand-in for Media for Mobile (org.m4m, served only from JitPack): an audio format with its MIME type, sample rate and channel count.
package org.m4m.android;

import org.m4m.AudioFormat;

public class AudioFormatAndroid extends AudioFormat {

    public AudioFormatAndroid(String mimeType, int sampleRate, int channelCount) {
        super(mimeType, sampleRate, channelCount);
    }
}
