// Stand-in for Media for Mobile (org.m4m, served only from JitPack): a source file opened through its extractor.
package org.m4m.domain;

import org.m4m.android.MediaExtractorPlugin;

public class MediaSource {

    private final MediaExtractorPlugin extractor;

    public MediaSource(MediaExtractorPlugin extractor) {
        this.extractor = extractor;
    }

    public MediaExtractorPlugin getExtractor() {
        return extractor;
    }
}
