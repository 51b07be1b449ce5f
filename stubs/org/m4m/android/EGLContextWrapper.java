// Stand-in for Media for Mobile (org.m4m, served only from JitPack): wraps an EGL context.
package org.m4m.android;

import android.opengl.EGLContext;

import org.m4m.domain.IEglContext;

public class EGLContextWrapper implements IEglContext {

    private final EGLContext eglContext;

    public EGLContextWrapper(EGLContext eglContext) {
        this.eglContext = eglContext;
    }

    public EGLContext getEglContext() {
        return eglContext;
    }
}
