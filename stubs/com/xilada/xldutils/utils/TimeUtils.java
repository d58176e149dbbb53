// Stand-in for xldutils (not published).
package com.xilada.xldutils.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** The date of a time in milliseconds, as yyyy-MM-dd. */
    public static String getTimeYMD2(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
