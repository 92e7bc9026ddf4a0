package com.alvatro.lawyer.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /** The server's date format, e.g. an order's createDate. */
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Parses value with pattern; a value that does not parse gives the current time.
     */
    public static Date parse(String value, String pattern) {
        if (value == null) {
            return new Date();
        }
        try {
            return new SimpleDateFormat(pattern).parse(value);
        } catch (ParseException e) {
            return new Date();
        }
    }

    public static Date parseDate(String value) {
        return parse(value, SERVER_PATTERN);
    }

    /** True when a is strictly earlier than b, both "yyyy-MM-dd HH:mm". */
    public static boolean isBefore(String a, String b) {
        return parse(a, MINUTE_PATTERN).before(parse(b, MINUTE_PATTERN));
    }

    /**
     * Rewrites value from one pattern to another; a value that does not parse is returned as it
     * is.
     */
    public static String reformat(String value, String fromPattern, String toPattern) {
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }
}
