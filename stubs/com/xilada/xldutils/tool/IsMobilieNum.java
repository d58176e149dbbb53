// Stand-in for xldutils (not published): mainland China mobile numbers, 11 digits from 13x to 19x.
package com.xilada.xldutils.tool;

public class IsMobilieNum {

    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}
