// Stand-in for Media for Mobile (org.m4m, served only from JitPack): the surface effects draw on.
package org.m4m.android;

import org.m4m.android.graphics.EglUtil;
import org.m4m.domain.IEffectorSurface;

public class EffectorSurface implements IEffectorSurface {

    private final EglUtil eglUtil;

    public EffectorSurface(EglUtil eglUtil) {
        this.eglUtil = eglUtil;
    }
}
