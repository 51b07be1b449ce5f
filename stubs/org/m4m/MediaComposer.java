// Stand-in for Media for Mobile (org.m4m, served only from JitPack): joins the source files (or
// their segments) one after another into the target file, re-encoded to the target video and
// audio formats, by running the installed /usr/bin/ffmpeg as a process on a worker thread.
// Each source is scaled and padded to the target frame size; audio is kept only if every source
// has some. The listener hears start, progress, and done or error, from that thread.
package org.m4m;

import org.m4m.domain.AudioEncoder;
import org.m4m.domain.IAndroidMediaObjectFactory;
import org.m4m.domain.MuxRender;
import org.m4m.domain.Pair;
import org.m4m.domain.ProgressTracker;
import org.m4m.domain.Resolution;
import org.m4m.domain.VideoEncoder;
import org.m4m.android.MediaExtractorPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Has no pause, resume or stop, unlike the library's composer: once started, a run ends only when
 * ffmpeg exits, and this class never calls onMediaPause or onMediaStop.
 */
public class MediaComposer {

    private final IAndroidMediaObjectFactory factory;
    private final IProgressListener progressListener;
    private final ProgressTracker progressTracker = new ProgressTracker();
    private final List<MediaFile> sourceFiles = new ArrayList<>();
    private MuxRender sink;
    private VideoFormat videoFormat;
    private VideoEncoder videoEncoder;
    private AudioFormat audioFormat;
    private AudioEncoder audioEncoder;

    public MediaComposer(IAndroidMediaObjectFactory factory, IProgressListener progressListener) {
        this.factory = factory;
        this.progressListener = progressListener;
    }

    public void addSourceFile(String fileName) throws IOException {
        sourceFiles.add(new MediaFile(factory.createMediaSource(fileName)));
    }

    public List<MediaFile> getSourceFiles() {
        return sourceFiles;
    }

    public void setTargetFile(String fileName) throws IOException {
        sink = (MuxRender) factory.createSink(fileName, progressListener, progressTracker);
    }

    public void setTargetVideoFormat(VideoFormat format) {
        videoFormat = format;
        videoEncoder = factory.createVideoEncoder();
    }

    public void setTargetAudioFormat(AudioFormat format) {
        audioFormat = format;
        audioEncoder = factory.createAudioEncoder(format.getMimeType());
    }

    public void start() {
        if (sink == null || videoFormat == null || sourceFiles.isEmpty()) {
            throw new IllegalStateException("Set the sources, the target file and the target video format first");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                progressListener.onMediaStart();
                try {
                    transcode();
                    progressListener.onMediaDone();
                } catch (IOException | InterruptedException e) {
                    progressListener.onError(e);
                }
            }
        }, "MediaComposer").start();
    }

    private void transcode() throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add("/usr/bin/ffmpeg");
        command.add("-y");
        command.add("-nostdin");
        command.add("-nostats");
        command.add("-loglevel");
        command.add("error");
        boolean withAudio = audioFormat != null;
        long totalUs = 0;
        int inputs = 0;
        for (MediaFile file : sourceFiles) {
            MediaExtractorPlugin source = file.getMediaSource().getExtractor();
            withAudio &= source.hasAudio();
            if (file.getSegments().isEmpty()) {
                command.add("-i");
                command.add(source.getPath());
                totalUs += source.getDurationUs();
                inputs++;
            }
            for (Pair<Long, Long> segment : file.getSegments()) {
                command.add("-ss");
                command.add(seconds(segment.left));
                command.add("-to");
                command.add(seconds(segment.right));
                command.add("-i");
                command.add(source.getPath());
                totalUs += segment.right - segment.left;
                inputs++;
            }
        }
        Resolution size = videoFormat.getVideoFrameSize();
        if (size.width() <= 0 || size.height() <= 0) {
            size = sourceFiles.get(0).getMediaSource().getExtractor().getVideoFormat().getVideoFrameSize();
        }
        int frameRate = videoFormat.getInteger(VideoFormat.KEY_FRAME_RATE) > 0 ? videoFormat.getInteger(VideoFormat.KEY_FRAME_RATE) : 30;
        StringBuilder filter = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        for (int i = 0; i < inputs; i++) {
            filter.append(String.format(Locale.US,
                    "[%d:v]scale=%d:%d:force_original_aspect_ratio=decrease,pad=%d:%d:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=%d[v%d];",
                    i, size.width(), size.height(), size.width(), size.height(), frameRate, i));
            concat.append("[v").append(i).append(']');
            if (withAudio) {
                filter.append(String.format(Locale.US, "[%d:a]aformat=sample_rates=%d:channel_layouts=%s[a%d];", i,
                        audioFormat.getInteger(AudioFormat.KEY_SAMPLE_RATE),
                        audioFormat.getInteger(AudioFormat.KEY_CHANNEL_COUNT) == 1 ? "mono" : "stereo", i));
                concat.append("[a").append(i).append(']');
            }
        }
        filter.append(concat).append("concat=n=").append(inputs).append(":v=1:a=").append(withAudio ? 1 : 0)
                .append(withAudio ? "[v][a]" : "[v]");
        command.add("-filter_complex");
        command.add(filter.toString());
        command.add("-map");
        command.add("[v]");
        command.add("-c:v");
        command.add(videoEncoder.getCodec().getFfmpegEncoder());
        if (videoFormat.getInteger(VideoFormat.KEY_BIT_RATE) > 0) {
            command.add("-b:v");
            command.add(String.valueOf(videoFormat.getInteger(VideoFormat.KEY_BIT_RATE)));
        }
        command.add("-g");
        command.add(String.valueOf(frameRate * Math.max(1, videoFormat.getInteger(VideoFormat.KEY_I_FRAME_INTERVAL))));
        command.add("-pix_fmt");
        command.add("yuv420p");
        if (withAudio) {
            command.add("-map");
            command.add("[a]");
            command.add("-c:a");
            command.add(audioEncoder.getCodec().getFfmpegEncoder());
            if (audioFormat.getInteger(AudioFormat.KEY_BIT_RATE) > 0) {
                command.add("-b:a");
                command.add(String.valueOf(audioFormat.getInteger(AudioFormat.KEY_BIT_RATE)));
            }
            // Only profile 2, AAC LC, reaches ffmpeg, as aac_low. The library passes the profile
            // to the Android encoder, but this stub drops any other value and leaves ffmpeg on its
            // default profile.
            if (audioFormat.getInteger(AudioFormat.KEY_AAC_PROFILE) == 2) {
                command.add("-profile:a");
                command.add("aac_low");
            }
        } else {
            command.add("-an");
        }
        command.add("-f");
        // 0 is MediaMuxer's MPEG-4 output format. Every other value, including 3GPP, is written as
        // WebM here, whereas the library's muxer writes the container the value names.
        command.add(sink.getMuxer().getFormat() == 0 ? "mp4" : "webm");
        command.add("-progress");
        command.add("pipe:1");
        command.add(sink.getMuxer().getPath());

        progressTracker.setFinish(totalUs);
        Process ffmpeg = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder errors = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(ffmpeg.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("out_time_us=")) {
                    try {
                        progressListener.onMediaProgress(progressTracker.track(Long.parseLong(line.substring(12))));
                    } catch (NumberFormatException e) {
                        // "N/A" before the first frame
                    }
                } else if (!line.matches("\\w+=\\S*")) {
                    errors.append(line).append('\n');
                }
            }
        }
        int exitCode = ffmpeg.waitFor();
        if (exitCode != 0) {
            throw new IOException("ffmpeg exited with " + exitCode + ": " + errors.toString().trim());
        }
    }

    private static String seconds(long microseconds) {
        return String.format(Locale.US, "%.6f", microseconds / 1e6);
    }
}
