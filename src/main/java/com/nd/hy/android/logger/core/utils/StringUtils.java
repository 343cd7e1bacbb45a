/*
 * Expands ${name} placeholders in a string with Java system properties, leaving all other text as
 * it is; null comes back as null.
 */
package com.nd.hy.android.logger.core.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Needs at least one character that is not '}' between the braces, so "${}" is left untouched.
     */
    private static final Pattern VAR = Pattern.compile("\\$\\{([^}]+)\\}");

    public StringUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Replaces each ${name} with the system property of that name (empty when unset). */
    public static String replacePropertyVar(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = VAR.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // quoteReplacement keeps any '$' or '\' in a property value literal; with user.home
            // set to "/data", "${user.home}/app.log" becomes "/data/app.log".
            m.appendReplacement(sb, Matcher.quoteReplacement(System.getProperty(m.group(1), "")));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
