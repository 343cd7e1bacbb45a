/*
 * Sends HTTP GET or POST requests with Apache HttpClient and returns the response body as a
 * string. invoke first refreshes the static orgId and ucId. It then percent-encodes CJK runs in
 * the URL through encodeURL and builds the request with identity headers. It executes the request
 * and reads the body only on status 200. The two ids are static, so every caller shares them and
 * each invoke may rewrite them.
 */
package com.nd.cloudoffice.sign.common;

import com.erp.common.common.CloudPersonInfoBz;
import com.nd.cloudoffice.sign.bz.BzSign;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class BaseHelper {

    /**
     * Only HTTP_GET is compared in invoke; any other method string, null included, produces a
     * POST.
     */
    public final static String HTTP_GET = "GET";
    public final static String HTTP_POST = "POST";
    /**
     * Both ids are read once when the class loads; invoke re-reads orgId from the profile and
     * refills either when it is null or empty.
     */
    public static String orgId = CloudPersonInfoBz.getUcOid();
    public static String ucId = CloudPersonInfoBz.getUcUid();

    public BaseHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces each run of CJK ideographs in the range 一 to 龥 with its URLEncoder form in the
     * given charset and leaves every other character as it is, so "a/签到?x=1" keeps "a/" and "?x=1"
     * and only the two ideographs become percent escapes.
     */
    public static String encodeURL(String url, String uri_character_encoding) {
        String str = "[一-龥]+";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(url);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            try {
                // If the charset name is unsupported, every call throws and nothing is appended,
                // so appendTail later returns the URL unchanged.
                m.appendReplacement(b, URLEncoder.encode(m.group(0), uri_character_encoding));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Copies the text after the last match, or the whole input when nothing matched.
        m.appendTail(b);
        return b.toString();
    }

    /**
     * Returns the body only for status 200 with an entity; any other status or a missing response
     * gives null, and IOExceptions propagate. A new DefaultHttpClient is created on each call.
     */
    public static String invoke(String urlStr, String method, StringEntity contentEntity)
            throws Exception {
        HttpEntity resEntity = null;
        String re = null;
        // Starting at 404 means a response without a status line is treated as a failure and
        // yields null.
        int sc = 404;
        HttpClient client = new DefaultHttpClient();
        HttpGet httpGet = null;
        HttpPost httpPost = null;

        // The profile's current org id, or the sign module's company when the profile has none.
        orgId = CloudPersonInfoBz.getUcOid();
        if (orgId == null || "".equals(orgId)) {
            orgId = BzSign.getCompany();
        }

        // Unlike orgId, ucId is not re-read from the profile; it is filled from BzSign only while
        // null or empty, so once set it keeps its value for the life of the class.
        if (ucId == null || "".equals(ucId)) {
            ucId = BzSign.getUserId();
        }

        if (urlStr != null) {
            // Only the CJK runs are escaped, as GB2312 bytes; the rest must already be a valid
            // URI, since the HttpGet and HttpPost constructors throw IllegalArgumentException
            // otherwise.
            urlStr = encodeURL(urlStr, "GB2312");
        }

        if (HTTP_GET.equals(method))// get
        {
            httpGet = new HttpGet(urlStr);
            // A GET sends no body but still declares a form-urlencoded UTF-8 content type.
            httpGet.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            //add the user information
            if (ucId != null && !"".equals(ucId)) {
                httpGet.addHeader("Nd-UcUid", ucId);
            }
            if (orgId != null && !"".equals(orgId)) {
                httpGet.addHeader("Nd-CompanyOrgId", orgId);
            }
        } else {
            httpPost = new HttpPost(urlStr);

            // Identity headers are added only for non-empty ids, so a request made before any id
            // is known goes out without them.
            if (ucId != null && !"".equals(ucId)) {
                httpPost.addHeader("Nd-UcUid", ucId);
            }
            if (orgId != null && !"".equals(orgId)) {
                httpPost.addHeader("Nd-CompanyOrgId", orgId);
            }
            // Without an entity the POST has no body and no Content-Type header; with one,
            // Content-Type is set to application/json.
            if (contentEntity != null) {
                httpPost.setHeader("Content-Type", "application/json");
                httpPost.setEntity(contentEntity);
            }

        }

        try {
            HttpResponse response = null;
            StatusLine sl = null;
            if (httpGet != null) {
                response = client.execute(httpGet);
            } else if (httpPost != null) {
                response = client.execute(httpPost);
            }
            if (response != null) {
                sl = response.getStatusLine();
                resEntity = response.getEntity();
                if (sl != null) {
                    sc = sl.getStatusCode();
                }
            }
            // UTF-8 is only the fallback; a charset named in the response Content-Type takes
            // precedence.
            if (200 == sc && resEntity != null) {
                re = EntityUtils.toString(resEntity, "UTF-8");
            }
        }catch(IOException e1){
            throw e1;
        } catch (Exception e) {
            throw e;
        } finally {
            // abort releases the connection even when the body was never read, as on a non-200
            // status.
            if (httpGet != null) {
                httpGet.abort();
            }
            if (httpPost != null) {
                httpPost.abort();
            }
        }

        return re;
    }


}
