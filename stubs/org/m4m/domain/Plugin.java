// Stand-in for Media for Mobile (org.m4m, served only from JitPack): a pipeline stage (decoder or
// encoder). The ffmpeg process the composer runs needs no timeout.
package org.m4m.domain;

public abstract class Plugin {

    public void setTimeout(int timeout) {
    }
}
