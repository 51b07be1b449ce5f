/*
 * Keeps the signed-in user as Gson JSON under the "current_user" key of the private
 * "wawe_preferences" file, with UserHolder.service as an in-memory copy, and builds the fixed
 * paths of the user's two profile images. saveCurrentUser writes and readCurrentUser reads through
 * GsonProvider's shared Gson, so both sides follow the same field rules. getCurrentUser touches
 * preferences only while the cache is empty, whereas isCurrentUser and getCurrentUserCount re-read
 * and re-parse preferences on every call.
 */
package me.garverix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.File;

import me.garverix.UserHolder;
import me.garverix.WaweApp;
import me.garverix.services.network_service.models.contacts.User;
import me.garverix.utils.file.FileUtils;

public abstract class CurrentUserStore {
    /**
     * Reads from preferences only while UserHolder.service is null; after that the cached user
     * is returned.
     */
    public static User getCurrentUser ()
    {
        if (UserHolder.service == null)
        {
            UserHolder.service = readCurrentUser(WaweApp.getContext());
        }
        return UserHolder.service;
    }

    public static User readCurrentUser (Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences("wawe_preferences", Context.MODE_PRIVATE);
        String userJson = preferences.getString("current_user", "");
        Gson gson = GsonProvider.getGson();
        return gson.fromJson(userJson, User.class);
    }

    public static void saveCurrentUser (User user)
    {
        SharedPreferences preferences = WaweApp.getContext().getSharedPreferences("wawe_preferences", Context.MODE_PRIVATE);
        Gson gson = GsonProvider.getGson();
        String userJson = gson.toJson(user);
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a readCurrentUser right after this sees the new user.
        preferences.edit().putString("current_user", userJson).apply();
    }

    public static boolean isCurrentUser (Context context, User user)
    {
        User currentUser = readCurrentUser(context);
        // Users match by userId alone; other fields of the two objects may differ.
        return user.userId.equals(currentUser.userId);
    }

    public static int getCurrentUserCount (Context context)
    {
        User currentUser = readCurrentUser(context);
        return currentUser.getColor2(context);
    }

    public static File getMajorImageFile ()
    {
        String root = FileUtils.getExternalFilesDirPath();
        // This path matches the destination MajorImageObserver downloads the main photo to.
        return new File(root, "/Wawe/MajorImage/major_image.jpg");
    }

    public static File getSmallImageFile ()
    {
        String root = FileUtils.getExternalFilesDirPath();
        return new File(root, "/Wawe/MajorImage/small_image.jpg");
    }
}
