/*
 * A collection of independent static string helpers. It covers null, empty and "null" checks;
 * regex format checks; charset conversion; MD5 of a file as lowercase hex; hex-to-bytes decoding;
 * HTML tag stripping; SQLite escaping with "/" as the escape character; and Linkify setup for
 * #tags# and @names in a TextView. The only internal links are these: getFileEncryptString uses
 * getHashString, hexStringToBytes uses charToByte, and the two linkify methods use the patterns
 * and filters declared at the bottom. The name filters read userLinkMapping.
 */
package utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public StringUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *@description 转换格式
     *@param str
     *@param formate 原始格式
     *@param newFormate 新格式
     *@return 新格式的字符串
     */
    public static String changeCharset(String str, String formate, String newFormate) {
        byte[] bs;
        String res = "";

        if (str == null)
            return res;

        try {
            // Encodes with formate, then decodes the same bytes as newFormate. An unknown charset
            // name leaves the result as "", the same as null input.
            bs = str.getBytes(formate);
            res = new String(bs, newFormate);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return res;
    }

    private static byte charToByte(char c) {
        // Uses the digit's position in the table, so '0'-'9' map to 0-9 and 'A'-'F' to 10-15.
        // Input must be upper case, which hexStringToBytes ensures.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static String getFileEncryptString(File file) throws IOException {
        MessageDigest messageDigest = null;
        try {
            // A missing MD5 provider is logged and rethrown as an unchecked exception.
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Logger.e("ContentService_Upload", "getFileEncryptString : No MD5 algorithm.");
            throw new RuntimeException("No MD5 algorithm.");
        }
        FileInputStream in = new FileInputStream(file);
        int len = 0;
        byte[] buffer = new byte[1024];
        // Reads the file in 1024-byte chunks and feeds each one to the digest, so the whole file
        // is never held in memory.
        while ((len = in.read(buffer, 0, buffer.length)) != -1) {
            messageDigest.update(buffer, 0, len);
        }
        in.close();
        return getHashString(messageDigest);
    }

    public static String getFliteStr(String str) {
        // The literal text "null" is treated like null and both give "". Anything else is trimmed.
        return str != null && !str.equals("null") ? str.trim() : "";
    }

    public static String getGUID() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    private static String getHashString(MessageDigest digest) {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            // Writes two hex digits per byte, high nibble first. Masking with 0xf drops the sign
            // extension of negative bytes, so byte 0xAB gives "ab".
            builder.append(Integer.toHexString((b >> 4) & 0xf));
            builder.append(Integer.toHexString(b & 0xf));
        }
        return builder.toString();
    }

    public static String getShortWord(String str, int maxLength) {
        if (str == null) {
            str = "";
        } else if (str.length() > maxLength) {
            // Longer strings keep maxLength - 1 chars plus "..", so the result is maxLength + 1
            // long. For example, "abcdef" with 4 gives "abc..".
            str = str.substring(0, maxLength - 1) + "..";
        }
        return str;
    }

    public static String getSimpleHtmlText(String html) {
        // The non-greedy pattern removes each tag separately, and '.' does not cross line breaks.
        // &amp; is decoded last, so "&amp;lt;" ends as "&lt;" rather than "<".
        String res = html.replaceAll("<.*?>", "");
        res = res.replace("&lt;", "<");
        res = res.replace("&gt;", ">");
        res = res.replace("&nbsp;", " ");
        res = res.replace("&amp;", "&");
        res = res.replace("&quot;", "\"");

        return res;
    }

    @SuppressLint("DefaultLocale")
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Reads two chars per byte and ignores an odd trailing char. For example, "1A2" gives one
        // byte 0x1A.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static boolean isBlank(String str) {
        return (str == null || str.trim().equals(""));
    }

    public static boolean isDecimal(String str) {
        if (str == null || "".equals(str)) {
            return false;
        }
        // Both digit runs and the dot are optional, so "12", "1.5", ".5", "3." and "." all match.
        Pattern pattern = Pattern.compile("[0-9]*(\\.?)[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static boolean isEmail(String email) {
        // An empty address is accepted as valid.
        if ("".equals(email)) {
            return true;
        }

        Pattern regex = Pattern.compile("^([a-zA-Z0-9_\\.-])+@(([a-zA-Z0-9-])+\\.)+([a-zA-Z0-9]{2,4})+$");
        Matcher matchEmail = regex.matcher(email);

        return matchEmail.matches();
    }

    public static boolean isEmpty(String str) {
        // Unlike isNullEmpty, this also treats the literal text "null" as empty.
        return str == null || str.length() == 0 || str.equals("null");
    }

    public static boolean isIntNum(String str) {
        if (str == null || "".equals(str)) {
            return false;
        }
        // Allows one optional leading minus followed by digits, so a lone "-" also matches.
        Pattern pattern = Pattern.compile("-?[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static boolean isMobile(String str) {
        // An empty string is accepted. Otherwise the input must be exactly 11 digits starting with
        // 1.
        if (str.equals("")) {
            return true;
        }

        Pattern regex = Pattern.compile("1[0-9]{10}");
        Matcher matchMobile = regex.matcher(str);

        return matchMobile.matches();
    }

    public static boolean isNotNull(String str) {
        return str != null && !str.equals("null");
    }

    /**
     *@description 是否为null
     *@param str
     *@return
     */
    public static boolean isNull(String str) {
        return str == null;
    }

    public static boolean isNullEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        // matches() requires the whole string to be digits, so no sign or decimal point is
        // allowed.
        return pattern.matcher(str).matches();
    }

    public static boolean isTelephone(String telephone) {
        if ("".equals(telephone)) {
            return true;
        }

        // Accepts an optional 3-4 digit prefix with an optional dash, then 7-8 digits. Both
        // "010-12345678" and "1234567" match.
        Pattern regex = Pattern.compile("([0-9]{3,4}-?)?[0-9]{7,8}");
        Matcher matchPhone = regex.matcher(telephone);

        return matchPhone.matches();
    }

    public static void linkifyTags(TextView view) {
        // Each "#topic#" match becomes a link made of TWITTA_SEARCH_URL plus the encoded tag.
        Linkify.addLinks(view, TAG_MATCHER, TWITTA_SEARCH_URL, null, TAG_MATCHER_TRANSFORM_FILTER);
    }

    public static void linkifyUsers(TextView view) {
        // Only names accepted by the match filter, that is, keys present in userLinkMapping, are
        // linked. Each link is TWITTA_USER_URL plus the mapped value.
        Linkify.addLinks(view, NAME_MATCHER, TWITTA_USER_URL, NAME_MATCHER_MATCH_FILTER,
                NAME_MATCHER_TRANSFORM_FILTER);
    }

    public static String sqliteEscape(String keyWord) {
        // The "/" escape character is doubled first, so the slashes added by later steps are not
        // escaped again. Quotes are doubled for SQL literals, and "50%_x" becomes "50/%/_x".
        keyWord = keyWord.replace("/", "//");
        keyWord = keyWord.replace("'", "''");
        keyWord = keyWord.replace("[", "/[");
        keyWord = keyWord.replace("]", "/]");
        keyWord = keyWord.replace("%", "/%");
        keyWord = keyWord.replace("&", "/&");
        keyWord = keyWord.replace("_", "/_");
        keyWord = keyWord.replace("(", "/(");
        keyWord = keyWord.replace(")", "/)");
        return keyWord;
    }

    public static String[] strBreakWithBlank(String content, String separator) {
        // A backslash is put before the separator for the regex, which quotes a single character
        // such as "|" or ".". Blank content or a null separator returns null.
        return isBlank(content) || separator == null ? null : content.split("\\" + separator);
    }

    public static String stringifyStream(InputStream in) throws IOException {
        // Decodes with the platform default charset and ends every line with "\n", the last one
        // included. The stream is left open for the caller.
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        StringBuilder stringBuilder = new StringBuilder();
        String line;

        while ((line = br.readLine()) != null) {
            stringBuilder.append(line + "\n");
        }

        return stringBuilder.toString();
    }

    private static HashMap<String, String> userLinkMapping = new HashMap<String, String>();

    private static final String TWITTA_USER_URL = "twitta://users/";
    private static final String TWITTA_SEARCH_URL = "twitta://search/";
    /**
     * Matches "@" followed by the shortest run of text up to a whitespace character, so a name at
     * the very end of the text, with no space after it, is not matched.
     */
    private static final Pattern NAME_MATCHER = Pattern.compile("@.+?\\s");

    /**
     * Matches tags enclosed in a pair of "#" that contain only word characters, e.g. "#news#".
     */
    private static final Pattern TAG_MATCHER = Pattern.compile("#\\w+#");
    private static final Linkify.MatchFilter NAME_MATCHER_MATCH_FILTER = new Linkify.MatchFilter() {

    	{
			if(Boolean.FALSE){System.out.println(com.nd.sdp.imapp.fix.Hack.class);}
    	}
    	
        @Override
        public final boolean acceptMatch(CharSequence s, int start, int end) {
            // Drops the "@" and trims the whitespace that NAME_MATCHER captured before the lookup.
            String name = s.subSequence(start + 1, end).toString().trim();
            return userLinkMapping.containsKey(name);
        }

    };
    private static final Linkify.TransformFilter NAME_MATCHER_TRANSFORM_FILTER = new Linkify.TransformFilter() {

    	{
			if(Boolean.FALSE){System.out.println(com.nd.sdp.imapp.fix.Hack.class);}
    	}
    	
        @Override
        public String transformUrl(Matcher match, String url) {
            // Gets the matched text, e.g. "@name ", and looks up "name". Returns the mapped value,
            // or null when the name is not mapped.
            String name = url.subSequence(1, url.length()).toString().trim();
            return userLinkMapping.get(name);
        }

    };
    private static final Linkify.TransformFilter TAG_MATCHER_TRANSFORM_FILTER = new Linkify.TransformFilter() {

    	{
			if(Boolean.FALSE){System.out.println(com.nd.sdp.imapp.fix.Hack.class);}
    	}
    	
        @Override
        public final String transformUrl(Matcher match, String url) {
            // Replaces both "#" with %23, so "#news#" becomes "%23news%23" in the link.
            return url.length() > 1 ? "%23" + url.substring(1, url.length() - 1) + "%23" : "";
        }
    };
}
