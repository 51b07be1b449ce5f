/*
 * Holds an attachment's local state: source strings for audio, video or image, upload status and
 * progress, and video caching status, with constants naming the codes those int fields take.
 * Fields start at explicit defaults: type TYPE_UNKNOWN, uploadProgress
 * UPLOAD_PROGRESS_INDETERMINATE and cacheStatus CACHE_STATUS_EMPTY. Unlike LiveChatMedia it
 * carries no JSON or primary key annotations, and no setter checks the codes it is given.
 */
package me.garverix.live_chat.models;

public class Media {

    /**
     * Codes for type; -1 is the starting value, so an instance reads as unknown until setType
     * runs.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_PHOTO = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_DRAWING = 4;

    /**
     * Codes for status; STATUS_SENDING is 0, so a new instance reads as sending until status
     * changes.
     */
    public static final int STATUS_SENDING = 0;
    public static final int STATUS_UPLOAD_SUCCESS = 1;
    public static final int STATUS_UPLOAD_ERROR = 2;

    /**
     * Codes for cacheStatus; setCacheStatus stores any of them in any order without checking the
     * step.
     */
    public static final int CACHE_STATUS_EMPTY = 0;
    public static final int CACHE_STATUS_IN_PROGRESS = 1;
    public static final int CACHE_STATUS_ERROR = 2;
    public static final int CACHE_STATUS_READY = 3;

    /**
     * Negative value outside the normal progress numbers; any value passed to setUploadProgress
     * replaces it unchecked.
     */
    public static final int UPLOAD_PROGRESS_INDETERMINATE = -1;

    private String mediaId;
    private long messageLocalId;
    private String audio;
    private long audioDuration;
    private String video;
    private String image;
    private int type = TYPE_UNKNOWN;
    private int status;
    private String uploadId;
    /**
     * Primitive double defaulting to 0.0, whereas LiveChatMedia keeps ratio boxed and nullable.
     */
    private double ratio;
    private int uploadProgress = UPLOAD_PROGRESS_INDETERMINATE;

    private String cachedVideo;
    private int cacheStatus = CACHE_STATUS_EMPTY;
    private int cachingProgress = 0;
    private long downloadToCacheId = 0;

    public String getAudio() {
        return audio;
    }

    public long getAudioDuration() {
        return audioDuration;
    }

    public int getCacheStatus() {
        return cacheStatus;
    }

    public String getCachedVideo() {
        return cachedVideo;
    }

    public int getCachingProgress() {
        return cachingProgress;
    }

    public long getDownloadToCacheId() {
        return downloadToCacheId;
    }

    public String getImage() {
        return image;
    }

    public String getMediaId() {
        return mediaId;
    }

    public long getMessageLocalId() {
        return messageLocalId;
    }

    public double getRatio() {
        return ratio;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUploadId() {
        return uploadId;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public String getVideo() {
        return video;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setAudioDuration(long audioDuration) {
        this.audioDuration = audioDuration;
    }

    public void setCacheStatus(int cacheStatus) {
        this.cacheStatus = cacheStatus;
    }

    public void setCachedVideo(String cachedVideo) {
        this.cachedVideo = cachedVideo;
    }

    public void setCachingProgress(int cachingProgress) {
        this.cachingProgress = cachingProgress;
    }

    public void setDownloadToCacheId(long downloadToCacheId) {
        this.downloadToCacheId = downloadToCacheId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMessageLocalId(long messageLocalId) {
        this.messageLocalId = messageLocalId;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
