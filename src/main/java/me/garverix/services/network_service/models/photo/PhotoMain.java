/*
 * Gson model of a main photo: an aspect ratio, a source string, a blurred source string and an
 * _id, each exposed through plain getters and setters.
 */
package me.garverix.services.network_service.models.photo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoMain implements Serializable {

    @SerializedName("ratio")
    private Double ratio;

    @SerializedName("source")
    private String source;

    @SerializedName("source-blurred")
    private String sourceBlurred;

    /**
     * Without SerializedName, Gson binds this field to the JSON key _id.
     */
    private Long _id;

    public Double getRatio() {
        return ratio;
    }

    public String getSource() {
        return source;
    }

    public String getSourceBlurred() {
        return sourceBlurred;
    }

    public Long get_id() {
        return _id;
    }

    public void setRatio(Double ratio) {
        this.ratio = ratio;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceBlurred(String sourceBlurred) {
        this.sourceBlurred = sourceBlurred;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
