/*
 * Models one message frame as Gson reads it from JSON: a type string, a uuid, a queue id, a server
 * time and a Data payload.
 */
package me.garverix.live_chat.models.messages.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WSMessage {
    /**
     * Callers compare getType() against these values. Writing the comparison as
     * TYPE_ECHO.equals(getType()) still works when type is null because the JSON had no type key.
     */
    public static final String    TYPE_ECHO            = "echo";
    public static final String    TYPE_MESSAGE_SENT    = "sent";
    public static final String    TYPE_MESSAGE_UPDATE  = "message_update";
    public static final String    TYPE_NEW_MESSAGE     = "message";
    public static final String    NEW_FEEDBACK         = "new_feedback";
    public static final String    MUTUAL_FOLLOW        = "mutual_follow";
    public static final String    TYPE_USER_ONLINE     = "user_online";

    @Expose
    @SerializedName(value = "data")
    private Data   data;

    @Expose
    @SerializedName(value = "queue_id")
    private String queueId;

    /**
     * Boxed Double, so it is null when the JSON has no server_time key, and unboxing it then
     * throws NullPointerException.
     */
    @Expose
    @SerializedName(value = "server_time")
    private Double serverTime;

    @Expose
    @SerializedName(value = "type")
    private String type;

    @Expose
    @SerializedName(value = "uuid")
    private String uuid;

    public Data getData() {
        return data;
    }

    public String getQueueId() {
        return queueId;
    }

    public Double getServerTime() {
        return serverTime;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setQueueId(String queueId) {
        this.queueId = queueId;
    }

    public void setServerTime(Double serverTime) {
        this.serverTime = serverTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
