/*
 * Turns second-based timestamps into milliseconds, both for formatting with a China-locale pattern
 * and for comparing with the current time.
 */
package com.ralvivex.huita.util2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The server sends times as Unix seconds.
 */
public class DateUtils {

    public static String formatTimestamp(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static boolean isExpired(long seconds) {
        // A timestamp exactly equal to now counts as not expired.
        return seconds * 1000 < System.currentTimeMillis();
    }
}
