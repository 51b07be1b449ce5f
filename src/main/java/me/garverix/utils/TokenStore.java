/*
 * Reads the saved token from the "token" key of the "wawe_preferences" file that CurrentUserStore
 * also uses; reloadStickers sends it with the sticker-pack request.
 */
package me.garverix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import me.garverix.WaweApp;

public final class TokenStore {
    public static String getToken()
    {
        Context context = WaweApp.getContext();
        SharedPreferences preferences = context.getSharedPreferences("wawe_preferences", Context.MODE_PRIVATE);
        return preferences.getString("token", "");
    }
}
