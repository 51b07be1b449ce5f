// Stand-in for Media for Mobile (org.m4m, served only from JitPack): wraps an EGL context, which the ffmpeg process the composer runs does not use.
package org.m4m.android;

import android.opengl.EGLContext;

import org.m4m.domain.IEglContext;

public class EGLContextWrapper implements IEglContext {

    public EGLContextWrapper(EGLContext eglContext) {
    }
}
