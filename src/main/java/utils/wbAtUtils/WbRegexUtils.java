package utils.wbAtUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Pattern;

/**
 * Patterns of the at tag "&lt;M 10001&gt;@name&lt;/M&gt;" and of "#topic#".
 */
public class WbRegexUtils {
    public static final String M_TAG_STRING_END = "</M>";
    /** a whole at tag */
    public static final Pattern AT_M_TAG_PATTERN = Pattern.compile("<M\\s+\\d+>@[^<]*</M>");
    /** the opening part of an at tag */
    public static final Pattern M_TAG_BEGIN_PATTERN = Pattern.compile("<M\\s+\\d+>");
    /** the uid inside the opening part */
    public static final Pattern AT_UID_PATTERN = Pattern.compile("\\d+");
    /** the "@name" inside a tag */
    public static final Pattern AT_USER_PATTERN = Pattern.compile("@[^<]*");
    public static final Pattern HASHTAGS_PATTERN = Pattern.compile("#[^#]+#");

    public WbRegexUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
