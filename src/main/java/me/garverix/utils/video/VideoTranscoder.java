package me.garverix.utils.video;

import android.content.Context;

import g.b.a.s;
import g.b.b.bf;
import g.b.b.bq;
import g.b.f_2;
import g.b.g_2;
import g.b.h;
import g.b.i;
import g.b.j;

import java.io.IOException;
import java.util.List;

public class VideoTranscoder {

    private String tag = VideoTranscoder.class.getName();
    private MediaPipelineFactory af;
    private f_2 transcoder;
    private h me;
    private bq videoTrack;
    /**
     * Always null, because the only constructor sets it so. Every branch on it therefore takes the
     * inputPaths route.
     */
    private final String singleInputPath;
    private List<String> inputPaths;
    private final String outputPath;
    private final Context context;

    private final String audioMimeType = "audio/mp4a-latm";
    private int audioSampleRate = 48000;
    private int audioChannelCount = 2;
    /**
     * 96 * 1024 = 98,304.
     */
    private int audioBitRate = 96 * 1024;
    private int audioProfile = 2;

    private int bitRate = 2048;
    private int frameRate = 40;
    private int iFrameInterval = 1;
    private int rotation = 90;

    /**
     * inputPaths must hold at least one path, because createVideoFormat reads element 0.
     */
    public VideoTranscoder(Context context, List<String> inputPaths, String outputPath) {

        this.inputPaths = inputPaths;
        // The application context is kept so the transcoder holds no reference to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        this.outputPath = outputPath;
        this.singleInputPath = null;
    }

    /**
     * The first input is opened only to read its video track into videoTrack. The encoded format
     * itself comes from the fields above.
     */
    private s createVideoFormat() {
        me = new h(af);
        try {
            if (singleInputPath != null) {
                me.a(new i(singleInputPath));
            } else {
                me.a(new i(inputPaths.get(0)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        j mediaSource = (j) me.a();
        videoTrack = mediaSource.a();

        s videoFormat = new s("video/avc");
        //@formatter:off
            videoFormat.a(bitRate);
        //@formatter:on
        videoFormat.b(frameRate);
        videoFormat.c(iFrameInterval);
        videoFormat.a("max-input-size", 0);

        return videoFormat;
    }

    public final void transcode(g.b.d_2 listener) {
        // af must exist before createVideoFormat runs, since that method builds h from it.
        af = new MediaPipelineFactory(context);
        transcoder = new f_2(af, listener);
        try {
            if (singleInputPath != null) {
                transcoder.a(singleInputPath);
            } else {
                // Inputs are added in list order.
                for (String path : inputPaths) {
                    transcoder.a(path);
                }
            }

            transcoder.b(outputPath);

            transcoder.a(createVideoFormat());

            g.b.a.b_2 audioFormat = new g.b.a.b_2(audioMimeType, audioSampleRate, audioChannelCount);
            audioFormat.a(audioBitRate);
            audioFormat.b(audioProfile);
            audioFormat.a("max-input-size", 0);
            transcoder.a(audioFormat);

            // Both bounds are zero, so the trimming block below never runs.
            long startUs = 0;
            long endUs = 0;
            if (startUs != 0 && endUs != 0) {
                g_2 t = (g_2) transcoder.a().get(0);
                bf span = new bf(startUs, endUs);
                t.a(span);
                t.a();
            }

            transcoder.b();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
