// Stand-in for Media for Mobile (org.m4m, served only from JitPack): a frame size in pixels.
package org.m4m.domain;

public class Resolution {

    private final int width;
    private final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
