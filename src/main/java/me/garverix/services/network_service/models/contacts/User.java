/*
 * Gson model of one user record from the service: JSON keys map to public fields through
 * SerializedName, and getColor2 turns the numeric color code into a color value read from app
 * resources. The class is Serializable, as are the PhotoMain and PhotoSmall types it holds.
 */
package me.garverix.services.network_service.models.contacts;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import me.garverix.R;
import me.garverix.services.network_service.models.photo.PhotoMain;
import me.garverix.services.network_service.models.photo.PhotoSmall;
import me.garverix.services.network_service.models.posts.Post;

public class User implements Serializable {

    @SerializedName("id")
    public String userId;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    /**
     * There is no SerializedName here, so Gson reads and writes this field under its own name,
     * fullName; the same holds for bio and posts.
     */
    public String fullName;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("badge")
    public String badge;

    @SerializedName("gender")
    public Integer gender;

    @SerializedName("phone")
    public String phone;

    public String bio;

    @SerializedName("photo_main")
    public PhotoMain photoMain;

    @SerializedName("photo_small")
    public PhotoSmall photoSmall;

    @SerializedName("color")
    public Integer color;

    @SerializedName("online")
    public boolean online;

    @SerializedName("last_online")
    public Long lastOnline;

    @SerializedName("followers")
    public Integer followers;

    public List<Post> posts;

    @SerializedName("chatty")
    public boolean chatty;

    /**
     * Maps color codes 1 to 5 to the yellow, green, red, blue and violet resources, read through
     * the given Context. For example, color 3 returns the red resource value, and any other code
     * returns 0.
     */
    public final int getColor2(Context context) {
        int result = 0;
        switch (color) {
            case 1:
                result = context.getResources().getColor(R.color.color_yellow);
                break;
            case 2:
                result = context.getResources().getColor(R.color.color_green);
                break;
            case 3:
                result = context.getResources().getColor(R.color.color_red);
                break;
            case 4:
                result = context.getResources().getColor(R.color.color_blue);
                break;
            case 5:
                result = context.getResources().getColor(R.color.color_violet);
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }
}
