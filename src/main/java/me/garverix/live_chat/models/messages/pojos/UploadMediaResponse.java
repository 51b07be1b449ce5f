/*
 * Gson fills it from JSON with the id, the image strings as a MediaImage, and the video, audio and
 * duration strings.
 */
package me.garverix.live_chat.models.messages.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * uploaded media file response
 */
public class UploadMediaResponse {

    /**
     * These fields are package-private, unlike the private fields of the other classes, so code in
     * this package can reach them without the getters.
     */
    @SerializedName(value = "audio")
    @Expose
    String audio;

    @SerializedName(value = "duration")
    @Expose
    String duration;

    @SerializedName(value = "image")
    @Expose
    MediaImage image;

    /**
     * The JSON key id maps to mediaId. Every field except this one has a setter, so only Gson or
     * code in this package can set it.
     */
    @SerializedName(value = "id")
    @Expose
    String mediaId;

    @SerializedName(value = "video")
    @Expose
    String video;

    public String getAudio() {
        return audio;
    }

    public String getDuration() {
        return duration;
    }

    public MediaImage getImage() {
        return image;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getVideo() {
        return video;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setImage(MediaImage image) {
        this.image = image;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
