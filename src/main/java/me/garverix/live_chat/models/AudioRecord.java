/*
 * Holds a recorded audio File with its length as an int count of milliseconds; file stays null and
 * durationMs 0 until the setters run.
 */
package me.garverix.live_chat.models;

import java.io.File;
import java.io.Serializable;

public class AudioRecord implements Serializable {

    private int durationMs;
    private File file;

    public int getDurationMs() {
        return durationMs;
    }

    public File getFile() {
        return file;
    }

    public void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
