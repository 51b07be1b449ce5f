// Stand-in for Media for Mobile (org.m4m, served only from JitPack): makes the pipeline's parts.
package org.m4m.domain;

import org.m4m.IProgressListener;
import org.m4m.Uri;

import java.io.IOException;

public interface IAndroidMediaObjectFactory {

    MediaSource createMediaSource(Uri uri) throws IOException;

    MediaSource createMediaSource(String fileName) throws IOException;

    Render createSink(String fileName, IProgressListener progressListener, ProgressTracker progressTracker) throws IOException;

    VideoDecoder createVideoDecoder(MediaFormat format);

    VideoEncoder createVideoEncoder();

    AudioEncoder createAudioEncoder(String mimeType);

    IEffectorSurface createEffectorSurface();

    IEglContext getCurrentEglContext();

    IFrameBuffer createFrameBuffer();

    Plugin createAudioDecoder();
}
