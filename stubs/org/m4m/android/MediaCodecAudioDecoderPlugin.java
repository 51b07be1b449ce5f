// Stand-in for Media for Mobile (org.m4m, served only from JitPack): an audio decoder.
package org.m4m.android;

public class MediaCodecAudioDecoderPlugin {
}
