// Stand-in for Media for Mobile (org.m4m, served only from JitPack): the settings of an audio stream.
package org.m4m;

import org.m4m.domain.MediaFormat;

public abstract class AudioFormat extends MediaFormat {

    public static final String KEY_SAMPLE_RATE = "sample-rate";
    public static final String KEY_CHANNEL_COUNT = "channel-count";
    public static final String KEY_AAC_PROFILE = "aac-profile";

    protected AudioFormat(String mimeType, int sampleRate, int channelCount) {
        super(mimeType);
        setInteger(KEY_SAMPLE_RATE, sampleRate);
        setInteger(KEY_CHANNEL_COUNT, channelCount);
    }

    /** As in the library, the value is taken in bits per second. */
    public void setAudioBitrateInBytes(int bitRate) {
        setInteger(KEY_BIT_RATE, bitRate);
    }

    public void setAudioProfile(int profile) {
        setInteger(KEY_AAC_PROFILE, profile);
    }
}
