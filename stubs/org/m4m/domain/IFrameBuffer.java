// Stand-in for Media for Mobile (org.m4m, served only from JitPack): an off-screen frame buffer.
package org.m4m.domain;

public interface IFrameBuffer {
}
