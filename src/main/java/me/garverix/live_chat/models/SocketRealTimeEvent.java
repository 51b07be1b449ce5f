/*
 * Carries a socket event code and raw JSON params; getParams turns params back into text and
 * parses it into the requested class, throwing if params is null.
 */
package me.garverix.live_chat.models;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class SocketRealTimeEvent {

    @SerializedName(value = "event")
    private int event;

    @SerializedName(value = "params")
    private JsonObject params;

    public <T> T getParams(Class<T> clsss) {
        Gson gson = new Gson();
        return gson.fromJson(params.toString(), clsss);
    }

    public int getType() {
        return event;
    }
}
