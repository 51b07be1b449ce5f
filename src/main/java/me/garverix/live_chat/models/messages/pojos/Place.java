/*
 * Holds a place attached to a message, as read by Gson: a name, lat and long coordinates, and a
 * PlaceImage.
 */
package me.garverix.live_chat.models.messages.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * Message place
 */
public class Place {
    @SerializedName(value = "image")
    private PlaceImage image;

    @SerializedName(value = "lat")
    private Double lat;

    @SerializedName(value = "long")
    private Double _long;

    @SerializedName(value = "name")
    private String name;

    public PlaceImage getImage() {
        return image;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLong() {
        return _long;
    }

    public String getName() {
        return name;
    }

    public void setImage(PlaceImage image) {
        this.image = image;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLong(Double value) {
        this._long = value;
    }

    public void setName(String name) {
        this.name = name;
    }
}
