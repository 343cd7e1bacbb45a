/*
 * Fills placeholders in an app address with data about the signed-in user. replaceUriParam chains
 * the passes in a fixed order: uid, uc key, auth, then nickname, and each pass returns its input
 * unchanged when its placeholder is absent. The auth and uc-key passes both ask UCManager for MAC
 * signing data for the address's host, through a small request delegate, and parse the JSON reply
 * with Jackson. If that data can't be obtained, the placeholder is left in place.
 */
package com.nd.android.sdp.extend.appbox_ui.proxy;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.appbox.model.MACContent;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/*
 * 替换Uri中的参数。
 *
 * 	${auth}
 * 	    替换为 Uri.encode("MAC id=\"" + access_token + "\",nonce=\"" + nonce + "\",mac=\"" + mac + "\"")
 *
 * 	${nickname}
 * 	    替换为AppUtil.getNickname()
 *
 * 	#uid# / ${uid}
 *      替换为当前用户UID，两者均存在时只替换#uid#
 *
 * 	#uckey#
 * 	    替换为如下字符串的UTF-8字节经base64编码的值：
 *	        "Authorization:" + "MAC id=\"" + access_token + "\",nonce=\"" + nonce + "\",mac=\"" +
 *	        mac + "\",request_uri=\"/\",host=\"" + host + "\""
 */
public class UriReplaceHelper {
    private final static String TAG = "UriReplaceHelper";
    /**
     * Length of "://", used to step past the scheme separator in getHost.
     */
    private final static int SCHEME_SUFFIX_LENGTH = 3;

    // 地址中的替换参数
    public final static String PARAM_AUTH = "${auth}";
    public final static String PARAM_UC_KEY = "#uckey#";
    public final static String PARAM_NICKNAME = "${nickname}";
    public final static String PARAM_UID = "#uid#";
    public final static String PARAM_NEW_UID = "${uid}";

    public UriReplaceHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Describes the request that UCManager signs: the host taken from the address, the method code
     * passed in, and a fixed URI of File.separator. On Android that URI is "/", matching the
     * request_uri written into the uc key. Headers it is asked to set are dropped.
     */
    private static class WebRequestDelegate implements IRequestDelegate {
        private String mHost;
        private int mMethod;

        public WebRequestDelegate(int method, String host) {
            mHost = host;
            mMethod = method;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getHost() {
            return mHost;
        }

        @Override
        public int getMethod() {
            return mMethod;
        }

        @Override
        public String getURI() {
            return File.separator;
        }

        @Override
        public void setRequestHead(String key, String value) {
        }
    }

    private static String getHost(String aUrl) {
        int start = aUrl.indexOf("://") + SCHEME_SUFFIX_LENGTH;
        int end = aUrl.indexOf("/", start);
        if (end == -1) {
            end = aUrl.length();
        }
        String result;
        // Guards the substring call, which would throw when start lies past end; that case yields
        // an empty host.
        if (start > end) {
            result = "";
        } else {
            result = aUrl.substring(start, end);
            Logger.i(TAG, aUrl + " host is : " + result);
        }
        return result;
    }

    public static MACContent getMACContent(String url) {
        MACContent macContent = null;

        // Asks UCManager for MAC data for a request to this address's host. An empty answer or a
        // JSON parse error yields null, which callers treat as "leave the placeholder".
        final String jsonString = UCManager.getInstance().getMACContent(
                new WebRequestDelegate(0, getHost(url)), false);
        if (!TextUtils.isEmpty(jsonString)) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                macContent = objectMapper.readValue(jsonString, MACContent.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return macContent;
    }

    private static String replaceUid(String url) {
        final boolean contains = url.contains(PARAM_UID);
        final boolean contains2 = url.contains(PARAM_NEW_UID);
        String returnString = url;
        // The uid is looked up only when a placeholder is present. For example, "p?u=${uid}" with
        // uid 42 gives "p?u=42", and with no signed-in user the value is "0".
        if (contains || contains2) {
            final String uid = Long.toString(AppUtil.getUid());
            if (contains) {
                returnString = url.replace(PARAM_UID, uid);
            } else if (contains2) {
                returnString = url.replace(PARAM_NEW_UID, uid);
            }
        }

        return returnString;
    }

    private static String replaceAuth(String url) {
        String returnString = null;
        if (url.contains(PARAM_AUTH)) {
            // MAC data is fetched separately in each pass, so an address holding both ${auth} and
            // #uckey# triggers two requests.
            MACContent macContent = getMACContent(url);
            if (null != macContent) {
                StringBuilder builder = new StringBuilder();
                builder.append("MAC ")
                        .append("id=\"" + macContent.access_token + "\"")
                        .append(",nonce=\"" + macContent.nonce + "\"")
                        .append(",mac=\"" + macContent.mac + "\"");

                // The header value is URL-encoded so its quotes, spaces and commas stay inside a
                // single query value.
                returnString = url.replace(PARAM_AUTH, Uri.encode(builder.toString()));
            }
        }

        // Null here means either no placeholder or no MAC data; both fall back to the unchanged
        // address.
        if (TextUtils.isEmpty(returnString)) {
            returnString = url;
        }

        return returnString;
    }

    public static String replaceUcKey(String url) {
        String result = null;
        if (url.contains(PARAM_UC_KEY)) {
            MACContent macContent = getMACContent(url);
            if (null != macContent) {
                StringBuilder builder = new StringBuilder();
                builder.append("MAC ")
                        .append("id=\"" + macContent.access_token + "\"")
                        .append(",nonce=\"" + macContent.nonce + "\"")
                        .append(",mac=\"" + macContent.mac + "\"");

                // The uc key wraps the same MAC value used for ${auth} in a full header line and
                // adds request_uri and host. It is then Base64-encoded from UTF-8 bytes instead of
                // URL-encoded.
                StringBuilder header = new StringBuilder();
                header.append("Authorization:")
                        .append(builder)
                        .append(",request_uri=\"/\"")
                        .append(",host=\"" + getHost(url) + '"');
                // Base64.NO_WRAP keeps the encoded value on a single line with no trailing '\n'.
                result = url.replace(PARAM_UC_KEY,
                        Base64.encodeToString(header.toString().getBytes(
                                Charset.forName("UTF-8")), Base64.NO_WRAP));
            }
        }

        if (TextUtils.isEmpty(result)) {
            result = url;
        }
        return result;
    }

    private static String replaceNickname(String url) {
        if (url.contains(PARAM_NICKNAME)) {
            // Replaced with the nickname, or with the uid as text when the user has no nickname.
            url = url.replace(PARAM_NICKNAME, AppUtil.getNickname());
        }

        return url;
    }

    public static String replaceUriParam(String url) {
        // Null or empty input is returned as is. The uid is filled before the MAC passes, so the
        // address each later pass sees already holds the real uid.
        if (!TextUtils.isEmpty(url)) {
            return replaceNickname(replaceAuth(replaceUcKey(replaceUid(url))));
        }

        return url;
    }

}
