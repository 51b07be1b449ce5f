// Stand-in for FFmpegAndroid (com.writingminds:FFmpegAndroid), whose binary is built for phones
// only: thrown by execute while an earlier command still runs.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {
    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
