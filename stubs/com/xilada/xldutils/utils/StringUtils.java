// Stand-in for xldutils (not published).
package com.xilada.xldutils.utils;

import java.util.Locale;

public class StringUtils {

    /** The value with two decimals, e.g. 12.5 gives "12.50". */
    public static String getStringValueWith2Suffix(double value) {
        return String.format(Locale.CHINA, "%.2f", value);
    }
}
