package me.garverix.live_chat.models.contacts.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import me.garverix.live_chat.models.Contact;

/**
 * The contacts response: its "data" array holds the user's chat contacts.
 */
public final class ContactsPack {

    @SerializedName("data")
    private List<Contact> contacts;

    public List<Contact> getContacts() {
        return contacts;
    }
}
