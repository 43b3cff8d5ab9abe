package com.garlevel.port.datetimepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversion between timestamps in milliseconds and date strings, "yyyy-MM-dd" or, with time,
 * "yyyy-MM-dd HH:mm", in the default time zone.
 */
public class DateFormatUtils {

    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    /**
     * Parses the start of dateStr, so "2019-01-01 08:30" without time gives 2019-01-01 00:00.
     * A string that does not parse gives 0.
     */
    public static long str2Long(String dateStr, boolean withTime) {
        try {
            return new SimpleDateFormat(withTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD, Locale.US)
                    .parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String long2Str(long timestamp, boolean withTime) {
        return new SimpleDateFormat(withTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD, Locale.US)
                .format(new Date(timestamp));
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return long2Str(System.currentTimeMillis(), false);
    }
}
