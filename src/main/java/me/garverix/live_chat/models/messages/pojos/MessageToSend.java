/*
 * Wraps an outgoing message for Gson to write as JSON, made of a type string, a uuid and a
 * MessageToSendData payload.
 */
package me.garverix.live_chat.models.messages.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageToSend {

    public static final String TYPE_SEND = "send";

    public static final String TYPE_READ = "read";

    @Expose
    @SerializedName(value = "data")
    private MessageToSendData data;

    /**
     * Starts as TYPE_SEND, so a new instance is a send until setType(TYPE_READ) switches it. The
     * implicit no-arg constructor also keeps this default when the JSON has no type key.
     */
    @Expose
    @SerializedName(value = "type")
    private String type = TYPE_SEND;

    @Expose
    @SerializedName(value = "uuid")
    private String uuid;

    public MessageToSendData getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setData(MessageToSendData data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
