// Stand-in for Media for Mobile (org.m4m, served only from JitPack): a media location (a file path, file:// or content:// URI).
package org.m4m;

public class Uri {

    private final String uri;

    public Uri(String uri) {
        this.uri = uri;
    }

    public String getString() {
        return uri;
    }
}
