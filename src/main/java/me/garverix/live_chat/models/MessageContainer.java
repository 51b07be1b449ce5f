/*
 * Wraps a JSON response whose "data" array Gson reads into a list of Message and whose "meta"
 * object becomes an EmptyModel. If "data" is absent, getLiveChatMessages returns null rather than
 * an empty list.
 */
package me.garverix.live_chat.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import me.garverix.services.network_service.models.EmptyModel;

public class MessageContainer {

    @SerializedName(value = "data")
    private List<Message> liveChatMessages;

    @SerializedName(value = "meta")
    private EmptyModel meta;

    public List<Message> getLiveChatMessages() {
        return liveChatMessages;
    }

    public EmptyModel getMeta() {
        return meta;
    }

    public void setLiveChatMessages(List<Message> liveChatMessages) {
        this.liveChatMessages = liveChatMessages;
    }

    public void setMeta(EmptyModel meta) {
        this.meta = meta;
    }
}
