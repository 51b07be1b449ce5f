/*
 * Gson wrapper that unpacks the list of users held under the JSON key data.
 */
package me.garverix.services.network_service.models.contacts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UserResponse {

    @SerializedName("data")
    public List<User> users;

}
