// Stand-in for Media for Mobile (org.m4m, served only from JitPack): a pipeline stage (decoder or
// encoder). The timeout is kept; the ffmpeg process the composer runs needs none.
package org.m4m.domain;

public abstract class Plugin {

    private int timeout;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }
}
