/*
 * Builds the URL of the web page that shows a conversation's message history, together with a
 * signed token for it. setHistoryMsgService sets the base address, and getHistoryMsgAddr adds a
 * fixed page path and a query string to it. getToken asks UCManager for MAC data for a request
 * described by WebRequestDelegate, then parses that JSON with Jackson into MACContent. It joins
 * the three fields and Base64-encodes the result. gotoHistoryViewUrl signs the token-free URL and
 * then builds the final URL carrying that token and the device locale.
 */
package nd.sdp.android.im.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * 历史消息查询界面地址构造
 * 使用{@link #setHistoryMsgService(String)}初始化基地址。
 * 使用{@link #getHistoryMsgAddr(String, String, String, Locale)}函数构造各会话历史查询地址
 */
public final class HistoryMsgAddrUtils {

    /**
     * 历史消息的服务路径
     */
    public static String HISTORY_MSG_SERVICE = "";

    public HistoryMsgAddrUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * JSON shape of the MAC data. The mapper uses Jackson's defaults, so any field beyond these
     * three makes the parse fail.
     */
    public static class MACContent {
        @JsonProperty("mac")
        public String mac;
        @JsonProperty("access_token")
        public String access_token;
        @JsonProperty("nonce")
        public String nonce;

        public MACContent() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Describes a request to UCManager's MAC builder using only a method string and a URL; headers
     * passed to setRequestHead are dropped.
     */
    private static class WebRequestDelegate implements IRequestDelegate {
        private int method;
        private URI uri;
        
        public WebRequestDelegate(String method, String url) {
            // URI.create throws IllegalArgumentException for a malformed URL, so getToken fails
            // here before any MAC is built.
            this.uri = URI.create(url);
            this.method = stringToMethod(method);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        @Override
        public String getHost() {
            String host = "";
            try {
                // getHost is null when the URL has no host part, for example a relative path.
                host = uri.getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return host;
        }

        @Override
        public void setRequestHead(String name, String value) {
        }

        @Override
        public int getMethod() {
            return method;
        }

        @Override
        public String getURI() {
            // Returns the path plus the query, without scheme or host. A URL with path /a/b and
            // query x=1 yields /a/b?x=1, and an empty path becomes /.
            String path = uri.getPath();
            if(TextUtils.isEmpty(path)) {
                path = "/";
            }
            String query = uri.getQuery();
            if(!TextUtils.isEmpty(query)) {
                path += "?" + query;
            }
            return path;
        }
    }

    /**
     * http请求字符串转网络层枚举
     * @param methodString 请求方式
     * @return 网络层方式枚举
     */
    public static int stringToMethod(String methodString) {
        // Matching is exact and case-sensitive, so null, lowercase or unknown strings fall through
        // to 0, the same value as GET.
        int method = 0;
        if ("GET".equals(methodString)) {
            method = 0;
        } else if ("PUT".equals(methodString)) {
            method = 2;
        } else if ("POST".equals(methodString)) {
            method = 1;
        } else if ("DELETE".equals(methodString)) {
            method = 3;
        } else if ("PATCH".equals(methodString)) {
            method = 7;
        } else if ("HEAD".equals(methodString)) {
            method = 4;
        } else if ("OPTIONS".equals(methodString)) {
            method = 5;
        } else if ("TRACE".equals(methodString)) {
            method = 6;
        } else if ("DEPRECATED_GET_OR_POST".equals(methodString)) {
            method = -1;
        }
        return method;
    }

    /**
     * 将MAC信息的JSON串拼接为 mac、access_token、nonce 以换行分隔的文本
     * @param macString MAC信息的JSON串
     * @return 拼接后的文本，解析失败时返回null
     */
    private static String buildMacContent(String macString) {
        // For the JSON {"mac":"m","access_token":"a","nonce":"n"} the result is m, a and n joined
        // by CRLF. A field missing from the JSON stays null and is concatenated as the text null.
        String macContent = null;
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            MACContent content = objectMapper.readValue(macString, MACContent.class);
            macContent = content.mac + "\r\n" + content.access_token + "\r\n" + content.nonce;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macContent;
    }

    /**
     * 拼接历史消息地址<br/>
     * 如果同时为历史消息和分享的功能，默认提供该接口：
     * <pre>{@code
     * Intent shareIntent = new Intent(Intent.ACTION_SEND);
     * shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
     * shareIntent.putExtra(Intent.EXTRA_TEXT, HistoryMsgAddrUtils.getHistoryMsgAddr(conId, null, null, locale));
     * shareIntent.setType("text/plain");
     * startActivity(Intent.createChooser(shareIntent, "sharing"));
     * }</pre>
     *
     * @param conId  会话ID
     * @param time   消息时间
     * @param token  token
     * @param locale 当前语言
     * @return 返回历史消息查询页面的URL
     */
    public static String getHistoryMsgAddr(String conId, String time, String token, Locale locale) {
        if (TextUtils.isEmpty(conId)) {
            throw new IllegalArgumentException("conversationId is null");
        }

        // With an empty base, the result is the relative page path alone.
        String url = HISTORY_MSG_SERVICE + "/static/message.html";

        // Values are joined with URL encoding. For example conId "c1", time "5" and locale
        // zh_CN give ".../static/message.html?conv_id=c1&time=5&lang=zh_CN".
        url += "?conv_id=" + encodeParam(conId);

        if (!TextUtils.isEmpty(time)) {
            url += "&time=" + encodeParam(time);
        }
        if (!TextUtils.isEmpty(token)) {
            url += "&token=" + encodeParam(token);
        }
        if (null != locale) {
            // The locale is appended exactly as Locale.toString gives it, without the URL encoding
            // applied to the other values.
            url += "&lang=" + locale.toString();
        }

        return url;
    }

    /**
     * 获取历史消息的基地址
     * @return 历史消息的基地址
     */
    public static String getHistoryMsgService() {
        return HISTORY_MSG_SERVICE;
    }

    private static String encodeParam(String value) {
        try {
            // Every Java platform must support UTF-8, so the exception branch is not expected to
            // run. URLEncoder uses form encoding, which turns a space into +.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 获取Token
     * @param method 请求方式
     * @param url 请求地址
     * @return 当前用户Token
     */
    public static String getToken(String method, String url) {
        String strMac = UCManager.getInstance().getMACContent(new WebRequestDelegate(method, url), true);

        // An empty MAC string skips parsing, and a failed parse leaves strMac null. In either null
        // case no token is returned.
        if (!TextUtils.isEmpty(strMac)) {
            strMac = buildMacContent(strMac);
        }
        if (strMac == null) {
            return null;
        }
        byte[] base64Data;
        base64Data = strMac.getBytes();
        // Base64.DEFAULT wraps long output and ends it with a line break; getHistoryMsgAddr later
        // URL-encodes those breaks along with the rest of the token.
        strMac = Base64.encodeToString(base64Data, Base64.DEFAULT);
        return strMac;
    }

    /**
     * 跳转至查看历史消息
     * @param context 上下文
     * @param conId 会话ID
     * @return 历史消息查询页面的URL
     */
    @SuppressLint("ShowToast")
    public static String gotoHistoryViewUrl(Context context, String conId) {
        String url = null ;
        try {
            // The inner call builds the URL without token or locale, and that string is what gets
            // signed; the outer call then adds the token and the configuration locale. An empty
            // conId throws inside the try, so the method returns null.
            url = getHistoryMsgAddr(conId, null, getToken("GET", getHistoryMsgAddr(conId, null, null, null)),
                context.getResources().getConfiguration().locale);

        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(e.getMessage())) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT);
            }
        }
        return url;
    }

    /**
     * 设置历史消息的基地址
     * @param historyMsgService 历史消息基地址
     */
    public static void setHistoryMsgService(String historyMsgService) {
        HISTORY_MSG_SERVICE = historyMsgService;
    }
}
