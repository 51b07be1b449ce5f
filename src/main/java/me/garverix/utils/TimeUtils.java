/*
 * Elapsed time since a Unix timestamp given in seconds; minutesSince truncates, so 90 seconds
 * gives 1.
 */
package me.garverix.utils;

import java.util.Date;

public abstract class TimeUtils {
    public static long secondsSince(long timeValue)
    {
        long currentTime = new Date().getTime();
        return (currentTime / 1000) - timeValue;
    }

    public static long minutesSince(long timeValue)
    {
        return (secondsSince(timeValue)) / 60;
    }
}
