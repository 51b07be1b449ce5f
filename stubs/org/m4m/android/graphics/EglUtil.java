// Stand-in for Media for Mobile (org.m4m, served only from JitPack): the shared EGL helper handed to
// the GL-based stages (the ffmpeg-based composer draws nothing with it).
package org.m4m.android.graphics;

public class EglUtil {

    private static final EglUtil INSTANCE = new EglUtil();

    public static EglUtil getInstance() {
        return INSTANCE;
    }
}
