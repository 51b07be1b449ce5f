// Stand-in for FFmpegAndroid (com.writingminds:FFmpegAndroid), whose binary is built for phones
// only: callbacks of FFmpeg.loadBinary (methods do nothing unless overridden).
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {

    public void onStart() {
    }

    public void onFailure() {
    }

    public void onSuccess() {
    }

    public void onFinish() {
    }
}
