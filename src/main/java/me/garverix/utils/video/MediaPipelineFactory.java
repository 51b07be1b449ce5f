package me.garverix.utils.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.opengl.EGL14;

import g.b.a.e_2;
import g.b.a.g_2;
import g.b.a.i;
import g.b.a.j;
import g.b.a.k;
import g.b.a.m;
import g.b.b.az;
import g.b.b.bb;
import g.b.b.bd;
import g.b.b.bk;
import g.b.b.bn;
import g.b.b.bo;
import g.b.b.bw;
import g.b.b.by;
import g.b.b.o;
import g.b.b.t;
import g.b.b.u;
import g.b.b.w;

import java.io.IOException;

public final class MediaPipelineFactory implements o {

    private final Context context;
    /**
     * Holds the format built by the most recent b(String) call. Each call overwrites it.
     */
    i audioFormat;

    public MediaPipelineFactory(Context context) {
        this.context = context;
    }

    @Override
    public final bb a(g.b.i uri) throws IOException {
        // This overload passes the Context along with the URI, while the path overload below needs
        // none.
        k dataSource = new k();
        dataSource.a(context, uri);
        return new bb(dataSource);
    }

    @Override
    public final bb a(String filePath) throws IOException {
        k dataSource = new k();
        dataSource.a(filePath);
        return new bb(dataSource);
    }

    @Override
    public final bo a(String outputPath, g.b.d_2 outputFormat, bn mode) throws IOException {
        // A null output path returns null instead of throwing, so callers must handle a null
        // result.
        m dataSink = outputPath != null ? new m(outputPath) : null;
        //@formatter:off
        return dataSink != null ? new bd(dataSink, outputFormat, mode) : null;
        //@formatter:on
    }

    @Override
    public final bw a(az source) {
        j mediaSource = new j(source);
        bw track = new bw(mediaSource);
        track.v();
        return track;
    }

    @Override
    public final by a() {
        // Video is always encoded as video/avc (H.264), whatever the input codec.
        i videoFormat = new i("video/avc",
                //@formatter:off
                g.b.a.a.a_2.a());
                //@formatter:on
        by encoder = new by(videoFormat);
        encoder.v();
        return encoder;
    }

    @Override
    public final g.b.b.c_2 b(String mime) {
        // A null mime falls back to audio/mp4a-latm (AAC).
        final String mimeType = mime == null ? "audio/mp4a-latm" : mime;
        audioFormat = i.a(mimeType,
                //@formatter:off
                g.b.a.a.a_2.a());
                //@formatter:on
        g.b.b.c_2 encoder = new g.b.b.c_2(audioFormat);
        encoder.v();
        return encoder;
    }

    @Override
    public final t b() {
        //@formatter:off
        return new e_2(
                g.b.a.a.a_2.a());
        //@formatter:on
    }

    /**
     * EGL14 needs API 17. The call captures whatever EGL context is current on the calling thread,
     * or EGL_NO_CONTEXT if none is, so call this from the thread that owns the GL context.
     */
    @Override
    @TargetApi(17)
    public final u c() {
        return new g.b.a.d_2(EGL14.eglGetCurrentContext());
    }

    @Override
    public final w d() {
        //@formatter:off
        return new g.b.a.a.b_2(
                g.b.a.a.a_2.a());
        //@formatter:on
    }

    @Override
    public final bk e() {
        g.b.b.a_2 dataSink = new g.b.b.a_2(new g_2());
        dataSink.v();
        return dataSink;
    }
}
