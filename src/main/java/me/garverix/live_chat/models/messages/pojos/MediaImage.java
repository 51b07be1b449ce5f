/*
 * Holds a set of image strings, each under a numeric JSON key with a blurred companion, plus the
 * source, its blurred copy and a ratio. Gson reads it both inside Media and inside
 * UploadMediaResponse.
 */
package me.garverix.live_chat.models.messages.pojos;

import com.google.gson.annotations.SerializedName;

public class MediaImage {
    @SerializedName(value = "114")
    private String _114;

    @SerializedName(value = "114-blurred")
    private String _114Blurred;

    @SerializedName(value = "150")
    private String _150;

    @SerializedName(value = "150-blurred")
    private String _150Blurred;

    @SerializedName(value = "350")
    private String _350;

    @SerializedName(value = "350-blurred")
    private String _350Blurred;

    /**
     * Boxed Double, so it is null rather than 0 when the key is absent.
     */
    @SerializedName(value = "ratio")
    private Double ratio;

    @SerializedName(value = "source")
    private String source;

    @SerializedName(value = "source-blurred")
    private String sourceBlurred;

    private Long _id;
    public String get114() {
        return _114;
    }

    public String get114Blurred() {
        return _114Blurred;
    }

    public String get150() {
        return _150;
    }

    public String get150Blurred() {
        return _150Blurred;
    }

    public String get350() {
        return _350;
    }

    public String get350Blurred() {
        return _350Blurred;
    }

    public Double getRatio() {
        return ratio;
    }

    public String getSource() {
        return source;
    }

    public String getSourceBlurred() {
        return sourceBlurred;
    }

    public void set114(String value) {
        this._114 = value;
    }

    public void set114Blurred(String value) {
        this._114Blurred = value;
    }

    public void set150(String value) {
        this._150 = value;
    }

    public void set150Blurred(String value) {
        this._150Blurred = value;
    }

    public void set350(String value) {
        this._350 = value;
    }

    public void set350Blurred(String value) {
        this._350Blurred = value;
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

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
