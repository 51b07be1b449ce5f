/*
 * Builds one Gson on the first getGson call and hands back that same instance afterwards; it skips
 * final, transient and static fields and writes null fields as explicit JSON nulls.
 */
package me.garverix.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

public abstract class GsonProvider {
    private static Gson gson;

    public static Gson getGson ()
    {
        if (gson == null)
        {
            GsonBuilder builder = new GsonBuilder();
            int[] excludedModifiers = {Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC};
            // Replaces the default mask, so only these three remain: FINAL 16 | TRANSIENT 128 |
            // STATIC 8 = 152.
            builder.excludeFieldsWithModifiers(excludedModifiers);
            builder.serializeNulls();
            gson = builder.create();
        }
        return gson;
    }
}
