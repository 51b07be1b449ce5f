/*
 * Represents one chat message that Gson fills from JSON under the keys place, id, user_from,
 * user_to, media, type, created and status, with id as the primary key for the database.orm
 * mapping. It can carry a PlaceMessage and a LiveChatMedia; nothing here checks either against
 * type. Fields with no JSON key hold backendId, uuid, sticker and placeLocalId. created is stored
 * as an int, and each setter or constructor that takes a long casts it down.
 */
package me.garverix.live_chat.models;

import com.google.gson.annotations.SerializedName;

import database.orm.annotation.key.PrimaryKey;

public class Message {

    /**
     * Codes for type; the no-argument constructor leaves type at 0, which matches none of them.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_PING = 1;
    public static final int TYPE_STICKER = 2;
    public static final int TYPE_MEDIA = 3;
    public static final int TYPE_PLACE = 4;
    public static final int TYPE_EMPTY_HOLDER = -5;

    /**
     * Codes for status; no code 1 is defined, and a message built without a status starts at 0,
     * which is STATUS_SENT.
     */
    public static final int STATUS_ERROR = -3;
    public static final int STATUS_SENDING = -1;
    public static final int STATUS_SENT = 0;
    public static final int STATUS_READ = 2;

    @SerializedName(value = "place")
    private PlaceMessage mPlaceMessage;

    @PrimaryKey
    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "user_from")
    private String userFrom;

    @SerializedName(value = "user_to")
    private String userTo;

    @SerializedName(value = "media")
    private LiveChatMedia media;

    @SerializedName(value = "type")
    private int type;

    /**
     * Held as an int, so any long handed to setCreatedTime or the six-argument constructor is
     * narrowed by a cast.
     */
    @SerializedName(value = "created")
    private int created;

    @SerializedName(value = "status")
    private int status;

    private Long _id;
    private String backendId;
    private String uuid;
    private String sticker;
    private long placeLocalId;

    public Message() {

    }

    /**
     * Leaves status at 0 (STATUS_SENT), created at 0 and backendId null.
     */
    public Message(String userFrom, String userTo, int type) {
        this.type = type;
        this.userFrom = userFrom;
        this.userTo = userTo;
    }

    public Message(String backendId, String userFrom, String userTo, int type, int status) {
        this.backendId = backendId;
        this.status = status;
        this.type = type;
        this.userFrom = userFrom;
        this.userTo = userTo;
    }

    public Message(String backendId, String userFrom, String userTo, int type, int status, long createdAt) {
        this.backendId = backendId;
        this.status = status;
        this.type = type;
        this.userFrom = userFrom;
        this.userTo = userTo;
        // The cast keeps only the low 32 bits: 3,000,000,000 becomes -1,294,967,296, while values
        // up to 2,147,483,647 pass unchanged.
        this.created = (int)createdAt;
    }

    public String getBackendId() {
        return backendId;
    }

    public int getCreated() {
        return created;
    }

    /**
     * Widens the same int that getCreated returns, so a value narrowed on the way in stays
     * narrowed.
     */
    public long getCreatedTime() {
        return created;
    }

    public String getId() {
        return id;
    }

    public LiveChatMedia getMedia() {
        return media;
    }

    public long getPlaceLocalId() {
        return placeLocalId;
    }

    public PlaceMessage getPlaceMessage() {
        return mPlaceMessage;
    }

    public int getStatus() {
        return status;
    }

    public String getSticker() {
        return sticker;
    }

    public int getType() {
        return type;
    }

    public String getUserFrom() {
        return userFrom;
    }

    public String getUserTo() {
        return userTo;
    }

    public String getUuid() {
        return uuid;
    }

    public Long get_id() {
        return _id;
    }

    public void setBackendId(String backendId) {
        this.backendId = backendId;
    }

    public void setCreated(int created) {
        this.created = created;
    }

    public void setCreatedTime(long createdTime) {
        this.created = (int)createdTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMedia(LiveChatMedia media) {
        this.media = media;
    }

    public void setPlaceLocalId(long placeLocalId) {
        this.placeLocalId = placeLocalId;
    }

    public void setPlaceMessage(PlaceMessage placeMessage) {
        mPlaceMessage = placeMessage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSticker(String sticker) {
        this.sticker = sticker;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserFrom(String userFrom) {
        this.userFrom = userFrom;
    }

    public void setUserTo(String userTo) {
        this.userTo = userTo;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
