// Stand-in for Media for Mobile (org.m4m, served only from JitPack): an off-screen frame buffer.
package org.m4m.android.graphics;

import org.m4m.domain.IFrameBuffer;

public class FrameBuffer implements IFrameBuffer {

    private final EglUtil eglUtil;

    public FrameBuffer(EglUtil eglUtil) {
        this.eglUtil = eglUtil;
    }
}
