// Stand-in for FFmpegAndroid (com.writingminds:FFmpegAndroid), whose binary is built for phones
// only: thrown by loadBinary when no ffmpeg can be run.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
