/*
 * Describes a message attachment for Gson to read and write: an image as a MediaImage, video and
 * audio as plain strings, a duration string and a numeric type.
 */
package me.garverix.live_chat.models.messages.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Message media
 */
public class Media {

    @SerializedName(value = "image")
    @Expose
    private MediaImage image;

    @SerializedName(value = "video")
    @Expose
    private String                            video;

    @SerializedName(value = "audio")
    @Expose
    private String                            audio;

    /**
     * Kept as a String, not a number, here and in UploadMediaResponse.
     */
    @SerializedName(value = "duration")
    @Expose
    private String duration;

    /**
     * Primitive int, so a JSON object without a type key leaves 0.
     */
    @SerializedName(value = "type")
    @Expose
    private int    type;

    /**
     * Fills only audio, duration and type, and image and video stay null until their setters run.
     */
    public Media(String audio, String duration, int type) {
        this.audio    = audio;
        this.duration = duration;
        this.type     = type;
    }

    public String getAudio() {
        return audio;
    }

    public String getDuration() {
        return duration;
    }

    public MediaImage getImage() {
        return image;
    }

    public int getType() {
        return type;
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

    public void setType(int type) {
        this.type = type;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
