/*
 * Converts dp to pixels and reads the screen size from display metrics.
 */
package me.garverix.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels and reads the screen size.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    /**
     * Uses the system density, so no Context is needed: at density 2.0, 10 dp gives 20 px.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
