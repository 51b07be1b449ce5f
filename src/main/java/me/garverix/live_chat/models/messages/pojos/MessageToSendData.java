/*
 * Carries the payload of an outgoing message as Gson writes it: the to, type, sticker, media,
 * place id and message id values, plus coordinates.
 */
package me.garverix.live_chat.models.messages.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageToSendData {
    /**
     * lat and log are primitive floats, so when never set they are written as 0.0. Unset String
     * and Integer fields stay null, and a default Gson leaves them out of the JSON.
     */
    @Expose
    @SerializedName(value = "lat")
    private float   lat;

    @Expose
    @SerializedName(value = "long")
    private float   log;

    /**
     * Holds a String here, not the Media object that Data carries.
     */
    @Expose
    @SerializedName(value = "media")
    private String  media;

    @Expose
    @SerializedName(value = "message_id")
    private String  messageId;

    @Expose
    @SerializedName(value = "place_id")
    private String  placeId;

    @Expose
    @SerializedName(value = "sticker")
    private String  sticker;

    @Expose
    @SerializedName(value = "to")
    private String  to;

    @Expose
    @SerializedName(value = "type")
    private Integer type;

    public float getLat() {
        return lat;
    }

    public float getLog() {
        return log;
    }

    public String getMedia() {
        return media;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getSticker() {
        return sticker;
    }

    public String getTo() {
        return to;
    }

    public Integer getType() {
        return type;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public void setLog(float log) {
        this.log = log;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setSticker(String sticker) {
        this.sticker = sticker;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
