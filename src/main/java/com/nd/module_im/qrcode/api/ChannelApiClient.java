/*
 * Network calls for the QR login channel: reading a channel's apps, patching a channel with a JSON
 * map, and cloning the current user's token with a MAC-signed request. Channel URLs are built from
 * a base address by replacing the _channelid_ placeholder. The two private helpers supply the
 * random part of the nonce and the signature used by cloneToken.
 */
package com.nd.module_im.qrcode.api;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;

import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.module_im.qrcode.ResultGetApps;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import nd.sdp.android.im.sdk.im.QrcodeLoginAddrUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * channel的网络请求
 */
public class ChannelApiClient {

    public ChannelApiClient() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each character is drawn uniformly from the 62 letters and digits.
     */
    private static String randomString(int charNum) {
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < charNum; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    private static String hmacSha256(String params, String secret) {
        String hash = "";
        try {
            SecretKey sk = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(sk.getAlgorithm());
            mac.init(sk);
            byte[] hashBytes = mac.doFinal(params.getBytes());
            // Base64.DEFAULT ends its output with a newline, which trim removes; any failure
            // leaves the result empty.
            hash = Base64.encodeToString(hashBytes, Base64.DEFAULT).trim();
        } catch (Exception e) {
            // 签名失败时返回空串
        }
        return hash;
    }

    public ResultGetApps getChannelApps(String channelID) throws IOException, ResourceException {
        String host = QrcodeLoginAddrUtils.BASE_URL;
        String url = host + "/api/channels/_channelid_/apps";
        // The id is inserted as given, without URL encoding.
        url = url.replace("_channelid_", channelID);
        ClientResource cr = new ClientResource(url);
        ResultGetApps resultGetApps = cr.get(ResultGetApps.class);
        return resultGetApps;
    }

    public String patchChannel(String channelID, Map<String, Object> map) throws IOException, JSONException {
        String host = getChannelUrl();
        host = host.replace("_channelid_", channelID);
        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), TypedString
                .convertToBytes(new JSONObject(map).toString()));
        Request request = new Request.Builder()
                .url(host)
                .patch(body)
                .build();
        Response response = client.newCall(request).execute();

        int code = response.code();
        Logger.d("QrChannel", "code1 = " + code);
        Logger.d("QrChannel", "result = " + response.message());
        // Integer division keeps only the status class. For example, 204 gives 2 and 404 gives 4,
        // and both are returned, while 301 or 500 throw.
        if (code / 100 != 2 && code / 100 != 4) {
            throw new IOException("Unexpected code " + response);
        }
        // Returns the HTTP status message, not the response body.
        return response.message();
    }

    public Map<String, Object> cloneToken() throws ResourceException {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        String host = "${UCBaseUrl}tokens/" + user.getMacToken().getAccessToken() + "/actions/clone";
        ClientResource ucClient = new ClientResource(host);

        String UCBaseUrl = (String) GlobalHttpConfig.getArgument("UCBaseUrl");
        // current clock
        String currentTime = "" + (SystemClock.elapsedRealtime() - user.getLoginTime() + user
                .getMacToken().getCurrentTime().getTime()) + ":" + randomString(8);
        // The signed text is the nonce, the method, the request URI and the host, each followed by
        // a newline; the same values are sent again in the body below.
        String uri_mac = currentTime + "\n" + "POST" + "\n" + UCBaseUrl + "\n" + Uri.parse
                (UCBaseUrl).getAuthority() + "\n";
        String mac = hmacSha256(uri_mac, user.getMacToken().getMacKey());
        String post_body = String.format("{\"mac\":\"%s\",\"nonce\":\"%s\",\"http_method\":\"%s" +
                "\",\"request_uri\":\"%s\",\"host\":\"%s\"}", mac, currentTime, "POST", UCBaseUrl,
                Uri.parse(UCBaseUrl).getAuthority());

        return ucClient.post(post_body, Map.class);
    }

    /**
     * Protected so a subclass can point patchChannel at another address, but the result must still
     * contain _channelid_ for the id to be inserted.
     */
    protected String getChannelUrl() {
        String host = QrcodeLoginAddrUtils.BASE_URL;
        String url = host + "/api/channels/_channelid_";
        return url;
    }

}
