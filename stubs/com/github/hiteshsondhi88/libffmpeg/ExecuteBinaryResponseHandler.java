// Stand-in for FFmpegAndroid (com.writingminds:FFmpegAndroid), whose binary is built for phones
// only: callbacks of FFmpeg.execute (methods do nothing unless overridden).
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onFailure(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFinish() {
    }
}
