/*
 * Static helpers for URL strings: adding a scheme, appending query parameters, reading uid and k
 * values out of a "?uid=...&k=..." query, testing text against a web-address pattern, and reading
 * the current user's organisation name from the account client.
 */
package utils;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.nd.smartcan.accountclient.UCManager;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {
    private static final String UID_TAG = "?uid=";
    private static final String KEY_TAG = "&k=";
    private static final String TAG = "UrlUtils";
    
	public static String completeUrl(String url) {
    	String	newUrl;
    	
    	if (TextUtils.isEmpty(url)) {
    		newUrl = "";
    	} else if (!url.startsWith("ftp")
		        && !url.startsWith("Ftp") && !URLUtil.isNetworkUrl(url)) {
    		newUrl = "http://" + url;
    	} else {
    		newUrl = url;
    	}

    	return newUrl;
	}

	/**
	 * The first entry picks the separator. If the URL has no "?", a "?" is added. If it already
	 * ends with "?" or "&", nothing is added; otherwise "&" is added. Later entries are joined
	 * with "&" and values are not encoded. Example: "a?x=1" with {b=2, c=3} gives "a?x=1&b=2&c=3"
	 * (order follows the map's iteration).
	 */
	public static String appendExtInfoAfterUrl(String url, Map<String, String> ext) {
    	String	newUrl;
    	
    	if (TextUtils.isEmpty(url)) {
    		newUrl = "";
    	} else if (ext == null || ext.size() == 0) {
    		newUrl = url;
    	} else {
    		StringBuilder stringBuilder = new StringBuilder(url);
			Iterator<Map.Entry<String, String>> iterator = ext.entrySet().iterator();
			if (iterator.hasNext()) {
				if (url.indexOf("?") == -1) {
					stringBuilder.append("?");
				} else if (!stringBuilder.toString().endsWith("?") && !stringBuilder.toString().endsWith("&")) {
					stringBuilder.append("&");

				}
				Map.Entry<String, String> entry = iterator.next();
				String key = entry.getKey().toString();
				String value = entry.getValue().toString();
				stringBuilder.append(key).append("=").append(value);
			}
			
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				String key = entry.getKey().toString();
				String value = entry.getValue().toString();
				stringBuilder.append("&").append(key).append("=").append(value);
			}
			
			newUrl = stringBuilder.toString();
    	}

    	return newUrl;
	}
	
	public static String getFileUri(String path) {
		return "file://" + path;
	}
	
	/**
	 * 取链接中第二段参数并去掉"k="前缀
	 */
	public static String getKey(String url) {
		String[] end = url.split("&");
		String key = "";
		try {
			// A URL without "&" has no index 1. The exception is swallowed and "" is returned.
			// Example: "p?uid=5&k=abc&x=1" gives "abc".
			String k = end[1];
			key = k.replace("k=", "");
		} catch (Exception e) {
		}
		return key;
	}

	/**
	 * Case-insensitive. Requires an http, https or rtsp scheme with "://", followed by host
	 * characters and then path/query characters.
	 */
	public static final Pattern WEB_URL = Pattern.compile(
			"((http|https|rtsp):\\/\\/)[[A-Za-z0-9_]+\\-\\.]+[[A-Za-z0-9_]+\\-]([[A-Za-z0-9_]\\/+=%&${}\\.~?!\\:\\-#\\,\\;]+)", Pattern.CASE_INSENSITIVE);

	public static boolean isUrl(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}

		Matcher m = WEB_URL.matcher(str);
		return m.find();
	}

	/**
	 * Uses the same pattern and the same find test as isUrl, so both return the same result for
	 * any input.
	 */
	public static boolean isHtml(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}

		Matcher m = WEB_URL.matcher(str);
		return m.find();
	}
	
	public static final String makeUrl(String url) {
		String httpPrefix = "http://";
		String httpsPrefix = "https://";
		String rtspPrefix = "rtsp://";
		String[] prefixes = new String[]{httpPrefix, httpsPrefix, rtspPrefix};
		boolean hasIt2 = false;

		if (url.startsWith("ftp") || url.startsWith("Ftp")) {
			return url;
		}
		
		for (int i = 0; i < prefixes.length; i++) {
			if (url.regionMatches(true, 0, prefixes[i], 0, prefixes[i].length())) {
				if (!url.regionMatches(false, 0, prefixes[i], 0, prefixes[i].length())) {
					url = prefixes[i] + url.substring(prefixes[i].length());
				}
				hasIt2 = true;
				break;
			}
		}
		
		if (!hasIt2) {
			url = prefixes[0] + url;
		}
		
		return url;
	}
	
	private static final String GOOD_IRI_CHAR =
	        "a-zA-Z0-9";
	
	/**
	 * Parses the text between "?uid=" and "&k=", e.g. "x?uid=42&k=z" gives 42. Returns 0 if either
	 * tag is absent or the text is not a number. If "&k=" comes before "?uid=", substring throws
	 * and the error is logged.
	 */
	public static long getUidFromUrl(String url){
        long uid = 0;
        int uidIndex = url.indexOf(UID_TAG);
        int keyIndex = url.indexOf(KEY_TAG);
        if (uidIndex >= 0 && keyIndex >= 0) {
            try{
                String strUid = url.substring(uidIndex + UID_TAG.length(), keyIndex);
                uid = Long.parseLong(strUid);
            }catch (StringIndexOutOfBoundsException e){
                Log.e(TAG, "get uid index out of bounds");
                e.printStackTrace();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        return uid;
    }
    
    /**
     * 获取用户的所属组织的名字
     */
    public static String getOrgName() {
        // If the account client gives no name, falls back to the current user's "org_name" extra
        // info, used only when it is a String. A still-null result becomes "".
        String orgName = UCManager.getInstance().getOrgName();
        if (TextUtils.isEmpty(orgName)) {
            if (UCManager.getInstance().getCurrentUser() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
                Object object = UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo().get("org_name");
                if(object != null && object instanceof String){
                    orgName = (String) object;
                }
            }
            if(orgName == null){
                orgName = "";
            }
        }
        return orgName;
    }
}
