/*
 * Small string helpers: capping a string's length, turning a stack trace into text, lenient
 * int/long parsing that falls back to 0, and checks for emptiness and all-digit strings.
 */
package nd.sdp.android.im.core.utils;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {
    private StringUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 裁剪maxLength长度的字符串.
     *
     * @param s         待裁剪的字符串
     * @param maxLength 长度超过的最大长度
     * @return 若s的长度超过最大长度, 则裁剪字符串, 并返回裁剪后的字符串
     */
    public static String fitMaxLength(String s, int maxLength) {
        // Null, empty or short enough strings are returned as they are. For example, "abcdef" with
        // maxLength 3 gives "abc". A negative maxLength with a non-empty string makes substring
        // throw.
        if (!TextUtils.isEmpty(s) && s.length() > maxLength) {
            return s.substring(0, maxLength);
        }
        return s;
    }

    /**
     * @param tr 异常
     * @return 异常堆栈
     */
    public static String getErrorInfoFromException(Throwable tr) {
        try {
            if (tr != null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                tr.printStackTrace(pw);
                pw.close();
                // The trace text is framed by a leading and a trailing CRLF.
                return "\r\n" + sw.toString() + "\r\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null Throwable, or a failure while printing, yields null.
        return null;
    }

    /**
     * String转int
     *
     * @return int
     */
    public static int getInt(final String str) {
        int value = 0;
        try {
            // Any parse failure yields 0. That includes null, "", " 1", "12a" and out-of-range
            // input like "2147483648", and the result can't be told apart from a parsed "0".
            value = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * String转long
     *
     * @return long
     */
    public static long getLong(final String str) {
        long value = 0;
        // The same fallback to 0 applies, here for input that is not a long or is outside long's
        // range.
        try {
            value = Long.parseLong(str);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 判断字符串是否为空
     *
     * @param str
     * @return boolean, true 空, false 非空
     */
    public static boolean isEmpty(String str) {
        if (null == str || str.length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // With matches(), "[0-9]*" needs the whole string to be ASCII digits, so "-1", "1.5"
            // and " 1" are false. The empty string is excluded above because this pattern would
            // accept it.
            Pattern pattern = Pattern.compile("[0-9]*");
            Matcher isNum = pattern.matcher(str);
            return isNum.matches();
        }
    }
}
