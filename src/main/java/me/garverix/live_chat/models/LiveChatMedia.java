/*
 * Holds a chat media item as it arrives in JSON under the keys id, image, ratio, video, audio,
 * duration and type, plus local upload and caching state that has no JSON key. id is the primary
 * key for the database.orm mapping. No codes are defined here for type, status or the cache
 * fields; Media declares TYPE_, STATUS_ and CACHE_STATUS_ constants under matching names.
 */
package me.garverix.live_chat.models;

import com.google.gson.annotations.SerializedName;

import database.orm.annotation.key.PrimaryKey;

import me.garverix.live_chat.models.messages.pojos.MediaImage;

public class LiveChatMedia {

    @PrimaryKey
    @SerializedName(value = "id")
    private String id;

    private String uploadId;
    private Long _id;

    @SerializedName(value = "image")
    private MediaImage mediaImage;

    /**
     * Boxed, so getRatio returns null when the JSON carries no ratio.
     */
    @SerializedName(value = "ratio")
    private Double ratio;

    @SerializedName(value = "video")
    private String videoUri;

    @SerializedName(value = "audio")
    private String audioUri;

    /**
     * Read as a long from "duration"; when unset it is 0.
     */
    @SerializedName(value = "duration")
    private long duration;

    @SerializedName(value = "type")
    private int type;

    /**
     * These local int and long fields all default to 0, unlike Media's starting values, so a fresh
     * instance reports type 0, status 0, cacheStatus 0 and uploadProgress 0 where Media starts at
     * TYPE_UNKNOWN and UPLOAD_PROGRESS_INDETERMINATE.
     */
    private int status;

    private int uploadProgress;
    private String cachedVideo;
    private int cacheStatus;
    private int cachingProgress;
    private long downloadToCacheId;

    public String getAudioUri() {
        return audioUri;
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

    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public MediaImage getMediaImage() {
        return mediaImage;
    }

    public Double getRatio() {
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

    public String getVideoUri() {
        return videoUri;
    }

    public Long get_id() {
        return _id;
    }

    public void setAudioUri(String audioUri) {
        this.audioUri = audioUri;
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

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMediaImage(MediaImage mediaImage) {
        this.mediaImage = mediaImage;
    }

    public void setRatio(Double ratio) {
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

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
