package me.garverix.utils.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.opengl.EGL14;

import org.m4m.android.EffectorSurface;
import org.m4m.android.MediaCodecAudioDecoderPlugin;
import org.m4m.android.MediaCodecEncoderPlugin;
import org.m4m.android.MediaCodecVideoDecoderPlugin;
import org.m4m.android.MediaExtractorPlugin;
import org.m4m.android.MediaMuxerPlugin;
import org.m4m.domain.MediaFormat;
import org.m4m.domain.MediaSource;
import org.m4m.domain.MuxRender;
import org.m4m.domain.Plugin;
import org.m4m.domain.ProgressTracker;
import org.m4m.domain.Render;
import org.m4m.domain.VideoDecoder;
import org.m4m.domain.VideoEncoder;
import org.m4m.domain.IAndroidMediaObjectFactory;
import org.m4m.domain.IEffectorSurface;
import org.m4m.domain.IEglContext;
import org.m4m.domain.IFrameBuffer;

import java.io.IOException;

public final class MediaPipelineFactory implements IAndroidMediaObjectFactory {

    /**
     * Needed only by the Uri form of createMediaSource to open content through the app's resolver.
     */
    private final Context context;
    /**
     * Holds the format built by the most recent createAudioEncoder(String) call. Each call overwrites it.
     */
    MediaCodecEncoderPlugin audioFormat;

    /**
     * Builds each part of the media pipeline on Android codecs: an extractor-backed source,
     * decoders, encoders, an MPEG-4 muxer sink, an effector surface and a frame buffer. Every
     * codec wrapper it returns has its timeout set to 10. The video encoder, effector surface and
     * frame buffer share the EglUtil singleton. The EGL context is read from whatever context is
     * current on the calling thread.
     */
    public MediaPipelineFactory(Context context) {
        this.context = context;
    }

    @Override
    public final MediaSource createMediaSource(org.m4m.Uri uri) throws IOException {
        MediaExtractorPlugin dataSource = new MediaExtractorPlugin();
        // Unlike the path form below, a Uri is resolved through the context, so content URIs work
        // as well as files.
        dataSource.setDataSource(context, uri);
        return new MediaSource(dataSource);
    }

    @Override
    public final MediaSource createMediaSource(String filePath) throws IOException {
        MediaExtractorPlugin dataSource = new MediaExtractorPlugin();
        dataSource.setDataSource(filePath);
        return new MediaSource(dataSource);
    }

    @Override
    public final Render createSink(String outputPath, org.m4m.IProgressListener outputFormat, ProgressTracker mode) throws IOException {
        // A null output path yields a null Render rather than an exception, so callers must check
        // the result. The container is always MPEG-4.
        MediaMuxerPlugin dataSink = outputPath != null ? new MediaMuxerPlugin(outputPath, android.media.MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4) : null;
        //@formatter:off
        return dataSink != null ? new MuxRender(dataSink, outputFormat, mode) : null;
        //@formatter:on
    }

    @Override
    public final VideoDecoder createVideoDecoder(MediaFormat source) {
        MediaCodecVideoDecoderPlugin mediaSource = new MediaCodecVideoDecoderPlugin(source);
        VideoDecoder track = new VideoDecoder(mediaSource);
        // The same timeout of 10 is set on every codec wrapper built here, so decoders and
        // encoders wait alike.
        track.setTimeout(10);
        return track;
    }

    @Override
    public final VideoEncoder createVideoEncoder() {
        // Always H.264 ("video/avc"), whatever the source format is.
        MediaCodecEncoderPlugin videoFormat = new MediaCodecEncoderPlugin("video/avc",
                //@formatter:off
                org.m4m.android.graphics.EglUtil.getInstance());
                //@formatter:on
        VideoEncoder encoder = new VideoEncoder(videoFormat);
        encoder.setTimeout(10);
        return encoder;
    }

    @Override
    public final org.m4m.domain.AudioEncoder createAudioEncoder(String mime) {
        // A null mime falls back to AAC ("audio/mp4a-latm"), the same type VideoTranscoder asks
        // for.
        final String mimeType = mime == null ? "audio/mp4a-latm" : mime;
        // The plugin is kept in the audioFormat field as well as passed to the encoder, so it
        // stays reachable after this call returns.
        audioFormat = MediaCodecEncoderPlugin.createByCodecName(mimeType,
                //@formatter:off
                org.m4m.android.graphics.EglUtil.getInstance());
                //@formatter:on
        org.m4m.domain.AudioEncoder encoder = new org.m4m.domain.AudioEncoder(audioFormat);
        encoder.setTimeout(10);
        return encoder;
    }

    @Override
    public final IEffectorSurface createEffectorSurface() {
        //@formatter:off
        return new EffectorSurface(
                org.m4m.android.graphics.EglUtil.getInstance());
        //@formatter:on
    }

    @Override
    @TargetApi(17)
    public final IEglContext getCurrentEglContext() {
        // Wraps the EGL14 context current on the calling thread. It must therefore run on a thread
        // that has a context bound, and it needs API 17 for EGL14.
        return new org.m4m.android.EGLContextWrapper(EGL14.eglGetCurrentContext());
    }

    @Override
    public final IFrameBuffer createFrameBuffer() {
        //@formatter:off
        return new org.m4m.android.graphics.FrameBuffer(
                org.m4m.android.graphics.EglUtil.getInstance());
        //@formatter:on
    }

    @Override
    public final Plugin createAudioDecoder() {
        // Unlike the video decoder, the audio decoder takes no input format when it is built.
        org.m4m.domain.AudioDecoder dataSink = new org.m4m.domain.AudioDecoder(new MediaCodecAudioDecoderPlugin());
        dataSink.setTimeout(10);
        return dataSink;
    }
}
