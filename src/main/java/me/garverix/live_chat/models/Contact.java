/*
 * Models a chat contact whose fields Gson fills from JSON under the @SerializedName keys, with
 * userId as the primary key for the database.orm mapping. Two converters copy these fields into a
 * User: a full copy and a reduced one for chat. getContactColorRes turns the numeric color code
 * into a color value from the app resources. firstName also serves as the username through
 * getUsername and setUsername.
 */
package me.garverix.live_chat.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import database.orm.annotation.key.PrimaryKey;

import java.io.Serializable;

import me.garverix.R;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.services.network_service.models.photo.PhotoMain;
import me.garverix.services.network_service.models.photo.PhotoSmall;

public class Contact implements Serializable {

    public static final int NO_MESSAGES = 0;

    /**
     * Marked as the primary key, so stored contacts are told apart by userId; it arrives under the
     * JSON key "id".
     */
    @PrimaryKey
    @SerializedName(value = "id")
    private String userId;
    private Long _id;

    @SerializedName(value = "badge")
    private String badge;

    @SerializedName(value = "chatty")
    private boolean chatty;

    @SerializedName(value = "first_name")
    private String firstName;

    @SerializedName(value = "last_name")
    private String lastName;

    @SerializedName(value = "followers")
    private Integer followers;

    /**
     * Boxed, but getGender and both converters unbox it, so it must be set before they run; a null
     * value throws NullPointerException.
     */
    @SerializedName(value = "gender")
    private Integer gender;

    /**
     * Boxed, so it can stay null when absent from JSON, but getColor, getContactColorRes and both
     * converters unbox it, which throws NullPointerException while it is null.
     */
    @SerializedName(value = "color")
    private Integer color;

    @SerializedName(value = "online")
    private boolean online;

    @SerializedName(value = "last_online")
    private Long lastOnlineTime;

    @SerializedName(value = "phone")
    private String phone;

    @SerializedName(value = "nickname")
    private String nickName;

    @SerializedName(value = "photo_main")
    private PhotoMain photoMain;

    @SerializedName(value = "photo_small")
    private PhotoSmall photoSmall;

    @SerializedName(value = "last_message")
    private Message lastMessage;

    /**
     * Kept as its own int beside lastMessage; nothing in this class derives one from the other.
     */
    private int lastMessageCreated;

    public Contact() {}

    /**
     * Copies fourteen fields into a new User; the User holds the same photo objects and strings,
     * not copies. lastMessage, lastMessageCreated and _id are not carried over.
     */
    public User convertToUser() {
        User user = new User();
        user.userId = getUserId();
        user.badge = getBadge();
        user.chatty = isChatty();
        user.firstName = getFirstName();
        user.lastName = getLastName();
        user.followers = getFollowers();
        user.gender = getGender();
        user.color = getColor();
        user.online = isOnline();
        user.phone = getPhone();
        user.photoMain = getPhotoMain();
        user.photoSmall = getPhotoSmall();
        user.lastOnline = getLastOnlineTime();
        user.nickname = getNickName();
        return user;
    }

    /**
     * Builds the reduced User for chat screens, whose photos the chat reads from photoMain and
     * photoSmall.
     */
    public User convertToUserForChat() {
        // Copies ten of the fields that convertToUser copies; badge, chatty, followers and phone
        // stay at the User's own defaults.
        User user = new User();
        user.userId = getUserId();
        user.firstName = getFirstName();
        user.lastName = getLastName();
        user.gender = getGender();
        user.color = getColor();
        user.online = isOnline();
        user.photoMain = getPhotoMain();
        user.photoSmall = getPhotoSmall();
        user.lastOnline = getLastOnlineTime();
        user.nickname = getNickName();
        return user;
    }

    public String getBadge() {
        return badge;
    }

    public int getColor() {
        return color;
    }

    /**
     * Returns the color value that Resources.getColor resolves, not a resource id. Codes 1 to 5
     * map to yellow, green, red, blue and violet; any other code leaves the result 0. For example,
     * color 4 gives the value of R.color.color_blue, while color 7 falls to default and gives 0.
     */
    public int getContactColorRes(Context context) {
        int resourceId = 0;
        switch (color) {
            case 3:
                resourceId = context.getResources().getColor(R.color.color_red);
                break;
            case 4:
                resourceId = context.getResources().getColor(R.color.color_blue);
                break;
            case 5:
                resourceId = context.getResources().getColor(R.color.color_violet);
                break;
            case 2:
                resourceId = context.getResources().getColor(R.color.color_green);
                break;
            case 1:
                resourceId = context.getResources().getColor(R.color.color_yellow);
                break;
            default:
                break;
        }
        return resourceId;
    }

    public String getFirstName() {
        return firstName;
    }

    public Integer getFollowers() {
        return followers;
    }

    public int getGender() {
        return gender;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public int getLastMessageCreated() {
        return lastMessageCreated;
    }

    public String getLastName() {
        return lastName;
    }

    public Long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public PhotoMain getPhotoMain() {
        return photoMain;
    }

    public PhotoSmall getPhotoSmall() {
        return photoSmall;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Alias for firstName; setUsername writes the same field, so the two pairs of accessors always
     * agree.
     */
    public String getUsername() {
        return firstName;
    }

    public Long get_id() {
        return _id;
    }

    public boolean isChatty() {
        return chatty;
    }

    public boolean isOnline() {
        return online;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setChatty(boolean chatty) {
        this.chatty = chatty;
    }

    /**
     * Two overloads let callers pass a primitive or a boxed value; only the Integer one can store
     * null.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFollowers(Integer followers) {
        this.followers = followers;
    }

    /**
     * Same pattern as setColor: only the Integer overload can leave gender null.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setLastMessageCreated(int lastMessageCreated) {
        this.lastMessageCreated = lastMessageCreated;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Takes a primitive long, so this setter cannot put a null back into lastOnlineTime, though
     * the field and its getter are boxed.
     */
    public void setLastOnlineTime(long lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhotoMain(PhotoMain photoMain) {
        this.photoMain = photoMain;
    }

    public void setPhotoSmall(PhotoSmall photoSmall) {
        this.photoSmall = photoSmall;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.firstName = username;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
