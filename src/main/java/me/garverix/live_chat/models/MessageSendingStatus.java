/*
 * Pairs a uuid with a SendingStatus, an int progress and the URLs of an uploaded image and video;
 * no method updates one field from another, so callers set each one themselves.
 */
package me.garverix.live_chat.models;

public class MessageSendingStatus {

    private String uuid;
    private SendingStatus sendingStatus;
    private int progress;
    private String uploadedImageUrl;
    private String uploadedVideoUrl;

    public MessageSendingStatus() {
    }

    /**
     * Leaves progress at 0 and both URLs null, so only uuid and status are known until the setters
     * run.
     */
    public MessageSendingStatus(String uuid, SendingStatus sendingStatus) {
        this.uuid = uuid;
        this.sendingStatus = sendingStatus;
    }

    public int getProgress() {
        return progress;
    }

    public SendingStatus getSendingStatus() {
        return sendingStatus;
    }

    public String getUploadedImageUrl() {
        return uploadedImageUrl;
    }

    public String getUploadedVideoUrl() {
        return uploadedVideoUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSendingStatus(SendingStatus sendingStatus) {
        this.sendingStatus = sendingStatus;
    }

    public void setUploadedImageUrl(String uploadedImageUrl) {
        this.uploadedImageUrl = uploadedImageUrl;
    }

    public void setUploadedVideoUrl(String uploadedVideoUrl) {
        this.uploadedVideoUrl = uploadedVideoUrl;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
