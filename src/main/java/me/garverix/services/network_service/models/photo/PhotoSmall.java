/*
 * Gson model of a small photo: the same ratio, source, blurred source and _id as PhotoMain, plus
 * four string fields read from the JSON keys 200, 263, 400 and 90, each with a getter and setter.
 */
package me.garverix.services.network_service.models.photo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhotoSmall implements Serializable {

    @SerializedName("ratio")
    private Double ratio;

    /**
     * Java identifiers cannot start with a digit, so each numeric JSON key is bound to an
     * underscore-prefixed field and exposed as get200, set200 and so on.
     */
    @SerializedName("200")
    private String _200;

    @SerializedName("263")
    private String _263;

    @SerializedName("400")
    private String _400;

    @SerializedName("90")
    private String _90;

    @SerializedName("source")
    private String source;

    @SerializedName("source-blurred")
    private String sourceBlurred;

    /**
     * Without SerializedName, Gson maps this field to the key _id.
     */
    private Long _id;

    public String get200() {
        return _200;
    }

    public String get263() {
        return _263;
    }

    public String get400() {
        return _400;
    }

    public String get90() {
        return _90;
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

    public Long get_id() {
        return _id;
    }

    public void set200(String _200) {
        this._200 = _200;
    }

    public void set263(String _263) {
        this._263 = _263;
    }

    public void set400(String _400) {
        this._400 = _400;
    }

    public void set90(String _90) {
        this._90 = _90;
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
