/*
 * Holds a shared location: latitude and longitude from JSON, an image of the place under "image",
 * and local upload fields with no JSON key. placeId is the primary key for the database.orm
 * mapping but has no JSON key, so it is only filled through setPlaceId.
 */
package me.garverix.live_chat.models;

import com.google.gson.annotations.SerializedName;

import database.orm.annotation.key.PrimaryKey;

import me.garverix.live_chat.models.messages.pojos.MediaImage;

public class PlaceMessage {
    private Long _id;

    @PrimaryKey
    private String placeId;

    /**
     * lat and lng are doubles defaulting to 0.0, so a coordinate missing from the JSON reads as
     * 0.0, not as absent.
     */
    @SerializedName(value = "lat")
    private double lat;

    /**
     * The JSON key is "long", a Java keyword, so the field takes the name lng.
     */
    @SerializedName(value = "long")
    private double lng;

    @SerializedName(value = "image")
    private MediaImage mediaImage;

    private String uploadId;
    private String mediaId;
    private int status;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getMediaId() {
        return mediaId;
    }

    public MediaImage getMediaImage() {
        return mediaImage;
    }

    public String getPlaceId() {
        return placeId;
    }

    public int getStatus() {
        return status;
    }

    public String getUploadId() {
        return uploadId;
    }

    public Long get_id() {
        return _id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaImage(MediaImage mediaImage) {
        this.mediaImage = mediaImage;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
