// Stand-in for the maker's base library's DateFormatter: turns the server's timestamps into the
// date text the screens show.
package com.lilac.lib.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    /**
     * Formats a timestamp in seconds (10 digits or fewer) or milliseconds as "yyyy-MM-dd HH:mm".
     * An empty value gives ""; text that is not a number is returned as it is.
     */
    public static String formatTimestamp(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        String value = timestamp.trim();
        long time;
        try {
            time = Long.parseLong(value);
        } catch (NumberFormatException e) {
            return timestamp;
        }
        if (value.length() <= 10) {
            time = time * 1000L;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
