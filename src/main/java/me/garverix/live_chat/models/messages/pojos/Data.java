/*
 * Holds the payload found under the data key of a WSMessage, as Gson maps it from JSON, with one
 * field per key and plain getters and setters. It nests Media and Place, so a reader goes from
 * WSMessage.getData() down into those objects.
 */
package me.garverix.live_chat.models.messages.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    /**
     * Primitive long, so a JSON object without created leaves it 0, and 0 cannot be told apart
     * from a missing value.
     */
    @SerializedName(value = "created")
    @Expose
    private long   created;

    @SerializedName(value = "id")
    @Expose
    private String id;

    /**
     * Null when the JSON carries no media key, so check it before reading the nested Media.
     */
    @SerializedName(value = "media")
    @Expose
    private Media  media;

    /**
     * Primitive boolean, so an absent online key reads back as false from isOnline().
     */
    @SerializedName(value = "online")
    @Expose
    private boolean online;

    @SerializedName(value = "place")
    @Expose
    private Place place;

    /**
     * Boxed Integer, unlike created and online, so an absent key stays null, and unboxing it into
     * an int throws NullPointerException.
     */
    @SerializedName(value = "status")
    @Expose
    private Integer status;

    @SerializedName(value = "sticker")
    @Expose
    private String sticker;

    /**
     * Follows the same nullable rule as status, so check for null before unboxing.
     */
    @SerializedName(value = "type")
    @Expose
    private Integer type;

    @SerializedName(value = "user")
    @Expose
    private String user;

    @SerializedName(value = "user_from")
    @Expose
    private String userFrom;

    @SerializedName(value = "user_to")
    @Expose
    private String userTo;

    public long getCreated() {
        return created;
    }

    public String getId() {
        return id;
    }

    public Media getMedia() {
        return media;
    }

    public Place getPlace() {
        return place;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSticker() {
        return sticker;
    }

    public Integer getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public String getUserFrom() {
        return userFrom;
    }

    public String getUserTo() {
        return userTo;
    }

    public boolean isOnline() {
        return online;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSticker(String sticker) {
        this.sticker = sticker;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserFrom(String userFrom) {
        this.userFrom = userFrom;
    }

    public void setUserTo(String userTo) {
        this.userTo = userTo;
    }
}
