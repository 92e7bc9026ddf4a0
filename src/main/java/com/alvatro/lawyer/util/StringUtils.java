/*
 * Static string helpers: a blank test, duration and thumbnail-URL formatting, regex validators and
 * a level-to-text lookup. The class is abstract with only static members, so it cannot be
 * instantiated directly, and the methods share no state.
 */
package com.alvatro.lawyer.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class StringUtils {

    static final Pattern URL_QUERY_PATTERN = Pattern.compile("\\S*[?]\\S*");

    public static boolean isBlank(final String value) {
        if (value == null) {
            return true;
        }
        final int len = value.length();
        // Any case of the word null counts as blank, so "NULL" returns true; otherwise only empty
        // or all-whitespace text does.
        if (len == 0 || value.equalsIgnoreCase("null")) {
            return true;
        }
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    public static String twoDigits(int n) {
        // Pads only 0 to 9: 7 gives 07, 12 stays 12, and -3 stays -3.
        return (n >= 0 && n < 10) ? "0" + Integer.toString(n) : "" + n;
    }

    /**
     * Under an hour, 125 gives 02分05秒; an hour or more, 3725 gives 01小时02分05秒. From 100 hours on,
     * the result is capped. Zero minutes are then removed, so 45 gives 45秒 and 3605 gives 01小时05秒.
     */
    public static String formatDuration(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        } else {
            int minutes = seconds / 60;
            String retValue;
            if (minutes < 60) {
                seconds %= 60;
                retValue = twoDigits(minutes) + "分" + twoDigits(seconds) + "秒";
            } else {
                int hours = minutes / 60;
                if (hours > 99) {
                    return "99小时59分59秒";
                }
                minutes = minutes % 60;
                seconds = seconds - (hours * 3600) - (minutes * 60);

                retValue = twoDigits(hours) + "小时" + twoDigits(minutes) + "分" + twoDigits(seconds) + "秒";
            }
            return retValue.replace("00分", "");
        }
    }


    // 格式：原图地址@缩略图参数
    public static String buildThumbnailUrl(String url, int width, int height) {
        // For example, ("a.jpg", 200, 100) gives a.jpg@100h_200w_1e_1c; height comes before width.
        return url + "@" + height + "h_" + width + "w_1e_1c";
    }

    public static String buildThumbnailUrlNoEffect(String url, int width, int height) {
        return url + "@" + height + "h_" + width + "w_0e";
    }

    public static boolean isUrl(String str) {
        String regex = "(https?:\\/\\/)?([\\/\\w\\.-]+\\.[\\/\\w\\.-]+)+\\??[\\w\\.-=#]*";
        // The scheme is optional, but a dot between word characters is required, so example.com/x
        // matches and localhost does not. A null str throws.
        return str.matches(regex);
    }

    /**
     * 验证手机号码
     */
    public static boolean isMobileNumber(String mobiles) {
        // Exactly eleven digits starting with 1, anchored at both ends, so spaces, + or a country
        // code make it false.
        Pattern p = Pattern.compile("^1[\\d]{10}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 验证账户名称
     */
    public static boolean isValidUsername(String text) {
        String regex = "[a-zA-Z0-9]{3,16}";
        return text.matches(regex);
    }

    /**
     * 小数点也为true
     */
    public static boolean isPositiveNumber(String text) {
        // No leading zero is allowed, so 0, 0.5 and 05 are false, while 12.50 is true.
        String regex = "^[1-9][0-9]*(\\.[0-9]+)?";
        return text.matches(regex);
    }

    /**
     * 纯数字字符串验证
     */
    public static boolean isDigitsOnly(Object str) {
        // An empty string counts as digits only, while null gives false. Character.isDigit also
        // accepts non-ASCII digits.
        if (str != null) {
            String s = str.toString();
            final int len = s.length();

            for (int i = 0; i < len; ++i) {
                if (!Character.isDigit(s.charAt(i))) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Level 10 maps to index 0, 20 to index 1, and so on up to 70 at index 6; for example, 30
     * gives source[2]. Any other level gives an empty string, and a source array too short for the
     * index throws.
     */
    public static String selectByLevel(String[] source, int level_id) {
        String content = "";
        switch (level_id) {
            case 10:
                content = source[0];
                break;
            case 20:
                content = source[1];
                break;
            case 30:
                content = source[2];
                break;
            case 40:
                content = source[3];
                break;
            case 50:
                content = source[4];
                break;
            case 60:
                content = source[5];
                break;
            case 70:
                content = source[6];
                break;
        }

        return content;
    }
}
