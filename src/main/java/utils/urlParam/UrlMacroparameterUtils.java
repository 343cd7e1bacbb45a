/*
 * Fills placeholder tokens in a microblog URL with data about the current user and a target user,
 * and lets other components rewrite a URL through a synchronous app event. replaceUrlParam runs
 * five private replacers in a fixed order, and each one leaves the URL unchanged when its
 * placeholder is absent. The access-token and auth replacers each call getMACContent. That method
 * asks UCManager for MAC data for the URL's host through a minimal WebRequestDelegate and parses
 * the JSON reply into MACContent. The class holds no state and every method is static.
 */
package utils.urlParam;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.IOException;

import utils.CurrentUserUtils;

/**
 * 微博URL参数替换工具类
 */

public class UrlMacroparameterUtils {
    public static final String PARAM_NICKNAME = "${nickname}";

    /**
     * These #name# spellings are tested before the ${name} forms. When a URL holds both spellings
     * of one value, only the first one found is substituted.
     */
    public static final String PARAM_UID = "#uid#";
    public static final String PARAM_ACCESS_TOKEN = "#access_token#";
    public static final String PARAM_MAC_KEY = "#mac_key#";
    public static final String PARAM_AUTH = "${auth}";
    public static final String PARAM_USER_ID = "#user_id#";

    public static final String PARAM_NEW_UID = "${uid}";
    public static final String PARAM_NEW_ACCESS_TOKEN = "${access_token}";
    public static final String PARAM_NEW_MAC_KEY = "${mac_key}";
    public static final String PARAM_NEW_USER_ID = "${user_id}";

    /**
     * Key under which the URL is sent in the event payload, and under which the replacement is
     * read back from the first handler's result.
     */
    public static final String MACRO_PARAMETER = "macroParameter";
    /**
     * Name of the event that getUrlReplaceResultFromComponent fires synchronously.
     */
    public static final String SOCIAL_URL_PARAMETER_REPLACE = "social_url_parameter_replace";

    /**
     * Input for replaceUrlParam: toUid fills the uid and user_id placeholders, and displayName
     * fills ${nickname}.
     */
    public static class UrlParamValue {
        /**
         * 被AT的用户的UID
         */
        public long toUid;
        /**
         * 被AT的用户显示的姓名
         */
        public String displayName;
    }

    /**
     * The public field names double as the JSON keys Jackson binds from the MAC content string.
     * With default ObjectMapper settings, any extra key makes readValue throw, and getMACContent
     * then returns null.
     */
    public static class MACContent {
        public String access_token;
        public String nonce;
        public String mac;
    }

    /**
     * 若是http://localhost:80/weibo/layout.html 返回字符串 localhost:80
     */
    private static String getHost(String url) {
        int schemeIndex = url.indexOf("://");
        if (schemeIndex == -1) { return ""; }
        int startIndex = schemeIndex + "://".length();

        int endIndex = url.indexOf("/", startIndex);
        if (endIndex == -1) {
            endIndex = url.indexOf("?", startIndex);
            if (endIndex == -1) {
                endIndex = url.length();
            }
        }
        if (startIndex >= endIndex) { return ""; }
        return url.substring(startIndex, endIndex);
    }

    /**
     * Carries only a host and a method code. The URI is always "/" and any headers it is asked to
     * set are discarded, so the URL's path and query never reach UCManager.
     */
    private static class WebRequestDelegate implements IRequestDelegate {

        private String mHost;
        private int mMethod;

        public WebRequestDelegate(int method, String host) {
            this.mHost = host;
            this.mMethod = method;
        }

        @Override
        public String getHost() {
            return this.mHost;
        }

        @Override
        public String getURI() {
            return "/";
        }

        @Override
        public void setRequestHead(String key, String value) {

        }

        @Override
        public int getMethod() {
            return this.mMethod;
        }
    }

    public static MACContent getMACContent(String url) {
        // Method code 0 and the extracted host are the only details of the request that UCManager
        // sees.
        IRequestDelegate delegate = new WebRequestDelegate(0, getHost(url));
        UCManager uc = UCManager.getInstance();
        String content = uc.getMACContent(delegate, false);
        // Returns null when UCManager gives no content or the JSON cannot be parsed into
        // MACContent, so callers must handle null.
        if (!TextUtils.isEmpty(content)) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                return objectMapper.readValue(content, MACContent.class);
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String replaceAccessToken(String url) {
        String token = url;
        // Checks #access_token# first and falls back to ${access_token}; only the spelling that is
        // found gets replaced.
        boolean find = token.contains(PARAM_ACCESS_TOKEN);
        String param;
        if (!find) {
            param = PARAM_NEW_ACCESS_TOKEN;
            find = token.contains(param);
        }
        else {
            param = PARAM_ACCESS_TOKEN;
        }

        if (find) {
            MACContent content = getMACContent(url);
            // When no MAC content is available, the placeholder becomes an empty string instead of
            // staying in the URL.
            token = token.replace(param, content != null ? content.access_token : "");
        }
        return token;
    }

    private static String replaceMacKey(String url) {
        String token = url;
        boolean find = token.contains(PARAM_MAC_KEY);
        String param;
        if (!find) {
            param = PARAM_NEW_MAC_KEY;
            find = token.contains(param);
        }
        else {
            param = PARAM_MAC_KEY;
        }

        if (find) {
            String macKey = CurrentUserUtils.getMacKey();
            // The mac key from CurrentUserUtils replaces every occurrence of the chosen spelling
            // at once.
            token = token.replace(param, macKey);
        }
        return token;
    }

    private static String replaceUid(String url, long uid) {
        String replaceUrl = url;
        // Search order is #uid#, ${uid}, #user_id#, ${user_id}. The first one present is the only
        // one replaced, with all its occurrences.
        boolean find = replaceUrl.contains(PARAM_UID);
        String replaceUid;
        if (!find) {
            replaceUid = PARAM_NEW_UID;
            find = replaceUrl.contains(replaceUid);
            if (!find) {
                replaceUid = PARAM_USER_ID;
                find = replaceUrl.contains(replaceUid);
                if (!find) {
                    replaceUid = PARAM_NEW_USER_ID;
                    find = replaceUrl.contains(replaceUid);
                }
            }
        }
        else {
            replaceUid = PARAM_UID;
        }

        if (find) {
            // Example: uid 10001 turns "?u=${uid}" into "?u=10001"; a null UrlParamValue gives uid
            // 0.
            String l = Long.toString(uid);
            replaceUrl = replaceUrl.replace(replaceUid, l);
        }
        return replaceUrl;
    }

    private static String replaceNickname(String url, String nickname) {
        if (url.contains(PARAM_NICKNAME)) {
            String newNickname = nickname;
            if (nickname == null) {
                newNickname = "";
            }
            else {
                // The display name is percent-encoded so that characters such as spaces or &
                // cannot break the query; a null name becomes empty.
                newNickname = Uri.encode(nickname);
            }
            return url.replace(PARAM_NICKNAME, newNickname);
        }
        return url;
    }

    private static String replaceAuth(String url) {

        String result = null;
        if (url.contains(PARAM_AUTH)) {
            MACContent content = getMACContent(url);
            if (content != null) {
                // Example: token t, nonce n and mac m build MAC id="t",nonce="n",mac="m", which
                // Uri.encode turns into MAC%20id%3D%22t%22%2Cnonce%3D%22n%22%2Cmac%3D%22m%22.
                String auth = "MAC id=\"" + content.access_token + "\",nonce=\"" + content.nonce + "\",mac=\""
                        + content.mac + "\"";
                result = url.replace(PARAM_AUTH, Uri.encode(auth));
            }
        }
        // Without MAC content the URL comes back unchanged with ${auth} still in it, unlike the
        // access-token step, which blanks its placeholder.
        return !TextUtils.isEmpty(result) ? result : url;
    }

    /**
     * 对微博的URL参数进行替换
     * <ul>
     * <li>1. ${uid} 或者 #uid# 或者 #user_id# 或者 ${user_id} 替换为用户id</li>
     * <li>2. ${nickname}替换为nickname字段值(会被urlEncode)</li>
     * <li>3. #access_token# 或者 ${access_token}替换为mac key中的access_token</li>
     * <li>4. #mac_key# 或者 ${mac_key}替换为mac key的mac_key值</li>
     * <li>5. ${auth} 替换为由mac信息生成的auth字段(会被urlEncode)</li>
     * </ul>
     * 
     * @param url 微博的URL
     * @param value 用于替换的值
     * @return 替换后的URL， 若入参url为空则原样返回
     */
    public static String replaceUrlParam(String url, UrlParamValue value) {
        if (!TextUtils.isEmpty(url)) {
            // A null value is accepted: uid falls back to 0 and nickname to an empty string.
            long uid = value != null ? value.toUid : 0;
            String nickname = value != null ? value.displayName : "";

            String replaceUrl = url;
            // replace
            replaceUrl = replaceUid(replaceUrl, uid);
            replaceUrl = replaceAccessToken(replaceUrl);
            replaceUrl = replaceMacKey(replaceUrl);
            replaceUrl = replaceAuth(replaceUrl);
            replaceUrl = replaceNickname(replaceUrl, nickname);
            return replaceUrl;
        }
        else {
            return url;
        }
    }

    /**
     * 触发业务方在输出微博地址前，对微博输出的URL进行自定义参数替换
     * 
     * @param context 上下文
     * @return 替换后的地址
     */
    public static String getUrlReplaceResultFromComponent(
            @NonNull Context context,
            @NonNull String url) {
        // Empty or null input returns null here, whereas replaceUrlParam returns its input
        // unchanged.
        if(TextUtils.isEmpty(url)){
            return null;
        }

        MapScriptable scriptable = new MapScriptable();
        scriptable.put(MACRO_PARAMETER, url);
        // Handlers run synchronously and may each return a MapScriptable, but only the first
        // element of the array is consulted.
        MapScriptable[] rets = AppFactory.instance().triggerEventSync(context, SOCIAL_URL_PARAMETER_REPLACE, scriptable);

        //未提供替换，使用默认
        if(rets == null || rets.length == 0 || rets[0].get(MACRO_PARAMETER) == null){
            // No handler, an empty result array, or a missing value keeps the original URL.
            return url;
        }else{
            Object object = rets[0].get(MACRO_PARAMETER);
            // A replacement that is not a String, or is empty, also falls back to the original
            // URL.
            if(object instanceof String){
                String urlReplaced = (String)object;
                if(!TextUtils.isEmpty(urlReplaced)){
                    return urlReplaced;
                }
            }
            return url;
        }
    }
}
