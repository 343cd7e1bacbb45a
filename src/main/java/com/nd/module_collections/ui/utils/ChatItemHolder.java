/*
 * Holds compiled regular expressions for the rich parts of a favourite's text, plus small static
 * checks built on them. richTextPattern joins the component, link, mention and number expressions
 * into one alternation. At each position the earlier branches are tried first. isAtMention and
 * isNumeric use String.matches, so the whole string must fit, while extractAtName finds a match
 * anywhere.
 */
package com.nd.module_collections.ui.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Pattern;

/**
 * Patterns of the rich parts of a favourite's text: links, @ mentions
 * (&lt;at uid="..."&gt;@name&lt;/at&gt;), numbers and cmp:// component links.
 */
public final class ChatItemHolder {
    static final String URL_REGEX = "(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+";
    static final String AT_REGEX = "<at[^>]*>@[^<]*</at>";
    /**
     * At least six characters: a digit, four or more digits or hyphens, then a digit. So
     * "12-34-56" matches and "12345" does not.
     */
    static final String NUMBER_REGEX = "\\d[\\d\\-]{4,}\\d";
    static final String COMPONENT_REGEX = "cmp://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+";

    public static final Pattern urlPattern = Pattern.compile(URL_REGEX);
    public static final Pattern richTextPattern = Pattern.compile(
            COMPONENT_REGEX + "|" + URL_REGEX + "|" + AT_REGEX + "|" + NUMBER_REGEX);
    private static final Pattern AT_NAME = Pattern.compile(">(@[^<]*)</at>");

    private ChatItemHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String normalizeUrl(String url) {
        return url.startsWith("www.") ? "http://" + url : url;
    }

    public static boolean isUrl(String text) {
        return urlPattern.matcher(text).matches();
    }

    public static boolean isAtMention(String text) {
        return text.matches(AT_REGEX);
    }

    public static String extractAtName(String text) {
        java.util.regex.Matcher matcher = AT_NAME.matcher(text);
        // Group 1 keeps the leading @, so the result is "@name". The result is null when no
        // closing tag follows.
        return matcher.find() ? matcher.group(1) : null;
    }

    public static boolean isNumeric(String text) {
        return text.matches(NUMBER_REGEX);
    }

    /** Mainland mobile numbers: 11 digits starting with 1. */
    public static boolean isMobileNumber(String text) {
        return text.matches("1\\d{10}");
    }

    public static boolean isComponent(String text) {
        return text.startsWith("cmp://");
    }
}
