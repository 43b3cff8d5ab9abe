package com.garlevel.port.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * String helpers. All of them accept null.
 */
public class StringUtils {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * null becomes "", anything else is returned as is.
     */
    public static String Null2Empty(String str) {
        return str == null ? "" : str;
    }

    /**
     * Mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    /**
     * A fixed-line number without its area code: 7 or 8 digits, not starting with 0.
     */
    public static boolean checkPhoneWithNoAreaCode(String phone) {
        return phone != null && phone.matches("^[1-9]\\d{6,7}$");
    }

    /**
     * A fixed-line number with its area code: 0 and 2 or 3 digits, an optional "-", then 7 or 8
     * digits not starting with 0, e.g. 010-12345678 or 075512345678.
     */
    public static boolean isFixedPhoneExact(String phone) {
        return phone != null && phone.matches("^0\\d{2,3}-?[1-9]\\d{6,7}$");
    }

    /**
     * Joins the items with the separator between them, none after the last: ["x","y"] with "，"
     * gives "x，y".
     */
    public static String listToString(List<String> list, String separator) {
        return TextUtils.join(separator, list);
    }
}
