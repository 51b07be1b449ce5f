package me.garverix.utils;

import com.google.gson.DefaultDateTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TreeTypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Excluder;

import java.lang.reflect.Modifier;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Builds one Gson on first use and caches it in a static field; later calls return that same
 * instance.
 */
public abstract class GsonProvider {
    private static Gson gson;

    public static Gson getGson ()
    {
        if (gson == null)
        {
            GsonBuilder builder = new GsonBuilder();
            int[] excludedModifiers = {Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC};
            Excluder excluder = builder.a.a();
            // Resets the mask to 0 before OR-ing in the three flags, so only these remain: FINAL
            // 16 | TRANSIENT 128 | STATIC 8 = 152.
            excluder.c = 0;
            for (int modifier : excludedModifiers)
            {
                excluder.c |= modifier;
            }
            builder.a = excluder;
            builder.g = true;
            List<TypeAdapterFactory> factories = new ArrayList<TypeAdapterFactory>();

            // Order matters: the first list is reversed, so its last entry comes first, and the
            // second list follows unchanged.
            factories.addAll(builder.e);
            Collections.reverse(factories);
            factories.addAll(builder.f);

            String datePattern = builder.h;
            int dateStyle = builder.i;
            int timeStyle = builder.j;

            DefaultDateTypeAdapter dateAdapterFactory = null;
            // If we defined a datePattern then we should use it. Otherwise, we
            // will check if both dateStyle and timeStyle are not
            // DateFormat.DEFAULT and then use them.
            if (datePattern != null && !"".equals(datePattern.trim()))
            {
                // One adapter instance is registered for all three date types, so they share a
                // format.
                dateAdapterFactory = new DefaultDateTypeAdapter(datePattern);
                factories.add(TreeTypeAdapter.a(com.google.gson.b.a_2.a(Date.class), dateAdapterFactory));
                factories.add(TreeTypeAdapter.a(com.google.gson.b.a_2.a(Timestamp.class), dateAdapterFactory));
                factories.add(TreeTypeAdapter.a(com.google.gson.b.a_2.a(java.sql.Date.class), dateAdapterFactory));
            }
            else if (dateStyle != DateFormat.DEFAULT && timeStyle != DateFormat.DEFAULT)
            {
                dateAdapterFactory = new DefaultDateTypeAdapter(dateStyle, timeStyle);
                factories.add(TreeTypeAdapter.a(com.google.gson.b.a_2.a(Date.class), dateAdapterFactory));
                factories.add(TreeTypeAdapter.a(com.google.gson.b.a_2.a(Timestamp.class), dateAdapterFactory));
                factories.add(TreeTypeAdapter.a(com.google.gson.b.a_2.a(java.sql.Date.class), dateAdapterFactory));
            }
            // The factories passed here already end with the date adapters added above, if any.
            gson = new Gson(builder.a, builder.c, builder.d,
                    builder.g, builder.k, builder.o, builder.m,
                    builder.n, builder.p, builder.l, builder.b, factories);
        }
        return gson;
    }
}
