// Stand-in for Media for Mobile (org.m4m, served only from JitPack): a stream format, a MIME type with integer settings.
package org.m4m.domain;

import java.util.HashMap;
import java.util.Map;

public abstract class MediaFormat {

    public static final String KEY_BIT_RATE = "bitrate";

    private final String mimeType;
    private final Map<String, Integer> values = new HashMap<>();

    protected MediaFormat(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setInteger(String key, int value) {
        values.put(key, value);
    }

    /** The value set for the key, or 0 if none was. */
    public int getInteger(String key) {
        Integer value = values.get(key);
        return value != null ? value : 0;
    }
}
