// Stand-in for Media for Mobile (org.m4m, served only from JitPack): a source file of a MediaComposer
// and the segments (start and end in microseconds) to take from it; none means all of it.
package org.m4m;

import org.m4m.domain.MediaSource;
import org.m4m.domain.Pair;

import java.util.ArrayList;
import java.util.List;

public class MediaFile {

    private final MediaSource mediaSource;
    private final List<Pair<Long, Long>> segments = new ArrayList<>();

    public MediaFile(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void addSegment(Pair<Long, Long> segment) {
        segments.add(segment);
    }

    public List<Pair<Long, Long>> getSegments() {
        return new ArrayList<>(segments);
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }
}
