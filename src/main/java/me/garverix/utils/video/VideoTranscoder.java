/*
 * Joins one or more input videos into a single MPEG-4 file with fixed H.264 and AAC settings.
 * transcode builds a fresh MediaPipelineFactory and MediaComposer, then registers the sources and
 * target, and then sets the output formats before starting. Only the video frame size is taken
 * from the first input. Progress, completion and setup errors all reach the caller through the
 * listener.
 */
package me.garverix.utils.video;

import android.content.Context;

import org.m4m.android.VideoFormatAndroid;
import org.m4m.domain.Pair;
import org.m4m.domain.Resolution;
import org.m4m.MediaComposer;
import org.m4m.MediaFile;
import org.m4m.MediaFileInfo;
import org.m4m.Uri;
import org.m4m.VideoFormat;

import java.io.IOException;
import java.util.List;

public class VideoTranscoder {

    private String tag = VideoTranscoder.class.getName();
    private MediaPipelineFactory af;
    private MediaComposer transcoder;
    private MediaFileInfo me;
    private Resolution videoTrack;
    /**
     * The only constructor sets this to null, so both createVideoFormat and transcode take the
     * inputPaths branch.
     */
    private final String singleInputPath;
    private List<String> inputPaths;
    private final String outputPath;
    private final Context context;

    private final String audioMimeType = "audio/mp4a-latm";
    private int audioSampleRate = 48000;
    private int audioChannelCount = 2;
    /**
     * 96 × 1024 = 98304, passed to setAudioBitrateInBytes.
     */
    private int audioBitRate = 96 * 1024;
    private int audioProfile = 2;

    /**
     * Read as kilobytes, since it is passed to setVideoBitRateInKBytes.
     */
    private int bitRate = 2048;
    private int frameRate = 40;
    private int iFrameInterval = 1;
    private int rotation = 90;

    public VideoTranscoder(Context context, List<String> inputPaths, String outputPath) {

        this.inputPaths = inputPaths;
        this.context = context.getApplicationContext();
        this.outputPath = outputPath;
        this.singleInputPath = null;
    }

    /**
     * The first input is opened only to read its video frame size into videoTrack, which the
     * encoded format keeps. The rest of the format comes from the fields above.
     */
    private VideoFormatAndroid createVideoFormat() {
        me = new MediaFileInfo(af);
        try {
            if (singleInputPath != null) {
                me.setUri(new Uri(singleInputPath));
            } else {
                // inputPaths must be non-empty; get(0) throws IndexOutOfBoundsException on an
                // empty list.
                me.setUri(new Uri(inputPaths.get(0)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        VideoFormat mediaSource = (VideoFormat) me.getVideoFormat();
        videoTrack = mediaSource.getVideoFrameSize();

        VideoFormatAndroid videoFormat = new VideoFormatAndroid("video/avc", videoTrack.width(), videoTrack.height());
        //@formatter:off
            videoFormat.setVideoBitRateInKBytes(bitRate);
        //@formatter:on
        videoFormat.setVideoFrameRate(frameRate);
        videoFormat.setVideoIFrameInterval(iFrameInterval);
        videoFormat.setInteger("max-input-size", 0);

        return videoFormat;
    }

    public final void transcode(org.m4m.IProgressListener listener) {
        // af must exist before createVideoFormat runs, since that method builds the MediaFileInfo from it.
        af = new MediaPipelineFactory(context);
        // A new factory and composer are built on each call, so one instance can transcode again.
        transcoder = new MediaComposer(af, listener);
        try {
            if (singleInputPath != null) {
                transcoder.addSourceFile(singleInputPath);
            } else {
                // Sources are registered in list order.
                for (String path : inputPaths) {
                    transcoder.addSourceFile(path);
                }
            }

            transcoder.setTargetFile(outputPath);

            // The video format is built only after the sources are added, and it opens the first
            // input a second time just to read its size.
            transcoder.setTargetVideoFormat(createVideoFormat());

            org.m4m.android.AudioFormatAndroid audioFormat = new org.m4m.android.AudioFormatAndroid(audioMimeType, audioSampleRate, audioChannelCount);
            audioFormat.setAudioBitrateInBytes(audioBitRate);
            audioFormat.setAudioProfile(audioProfile);
            audioFormat.setInteger("max-input-size", 0);
            transcoder.setTargetAudioFormat(audioFormat);

            long startUs = 0;
            long endUs = 0;
            if (startUs != 0 && endUs != 0) {
                MediaFile t = (MediaFile) transcoder.getSourceFiles().get(0);
                Pair<Long, Long> span = new Pair<>(startUs, endUs);
                t.addSegment(span);
                t.getSegments();
            }

            // From here on, progress, completion and errors come back through the listener passed
            // in.
            transcoder.start();
        } catch (IOException e) {
            e.printStackTrace();
            // Setup errors are forwarded to the listener instead of being thrown, so transcode
            // itself never throws IOException.
            listener.onError(e);
        }
    }
}
