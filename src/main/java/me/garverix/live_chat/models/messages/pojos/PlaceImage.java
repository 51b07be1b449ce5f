/*
 * Holds image strings for a place under numeric JSON keys, plus the source, its blurred copy and a
 * ratio, for Gson to map.
 */
package me.garverix.live_chat.models.messages.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceImage {
    @Expose
    @SerializedName(value = "200")
    private String _200;

    @Expose
    @SerializedName(value = "263")
    private String _263;

    @Expose
    @SerializedName(value = "350")
    private String _350;

    @Expose
    @SerializedName(value = "90")
    private String _90;

    /**
     * Primitive float here, unlike the boxed Double ratio in MediaImage, so an absent key reads as
     * 0 rather than null.
     */
    @Expose
    @SerializedName(value = "ratio")
    private float ratio;

    @Expose
    @SerializedName(value = "source")
    private String source;

    @Expose
    @SerializedName(value = "source-blurred")
    private String sourceBlurred;

    public String get200() {
        return _200;
    }

    public String get263() {
        return _263;
    }

    public String get350() {
        return _350;
    }

    public String get90() {
        return _90;
    }

    public float getRatio() {
        return ratio;
    }

    public String getSource() {
        return source;
    }

    public String getSourceBlurred() {
        return sourceBlurred;
    }

    public void set200(String value) {
        this._200 = value;
    }

    public void set263(String value) {
        this._263 = value;
    }

    public void set350(String value) {
        this._350 = value;
    }

    public void set90(String value) {
        this._90 = value;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceBlurred(String sourceBlurred) {
        this.sourceBlurred = sourceBlurred;
    }
}
