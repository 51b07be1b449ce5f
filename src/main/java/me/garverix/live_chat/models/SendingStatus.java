/*
 * Three states a MessageSendingStatus can record for a send.
 */
package me.garverix.live_chat.models;

public enum SendingStatus {

    SENDING,
    SENT,
    TRY_AGAIN;
}
