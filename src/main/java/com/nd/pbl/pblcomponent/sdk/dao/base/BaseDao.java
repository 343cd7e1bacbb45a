/*
 * Shared request layer for the DAOs. It expands ${name} placeholders in a URL template, first from
 * a given map and then from GlobalHttpConfig arguments. It creates a ClientResource carrying a
 * fixed set of client-identity headers, attaches the fields and dispatches on RequestType. The
 * response is returned converted to the requested class. The header map is built once, on first
 * use, and copied onto every resource afterwards.
 */
package com.nd.pbl.pblcomponent.sdk.dao.base;

import android.content.pm.PackageManager;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseDao {

    /**
     * A concurrent map lets requests iterate it while another thread reads it; it is filled only
     * once, under its own lock.
     */
    private static final Map<String, String> headerMap = new ConcurrentHashMap<String, String>();

    /**
     * 用fields或全局参数替换uri中的占位符
     */
    public static String bindUri(String uri, String startDelim, String endDelim, Map<String, Object> fields, boolean replaceInGlobal, String errorAns) {
        // If there is no start delimiter, or no end delimiter after it, the uri is returned
        // untouched.
        int varStart = uri.indexOf(startDelim, 0);
        if (varStart == -1) {
            return uri;
        }
        // Both this search and the key substring skip exactly two characters, so the start
        // delimiter must be two characters long, as "${" is.
        int varEnd = uri.indexOf(endDelim, varStart + 2);
        if (varEnd == -1) {
            return uri;
        }
        int start = 0;
        StringBuilder ans = new StringBuilder();
        do {
            ans.append(uri.subSequence(start, varStart));
            // The text between the delimiters is the key, for example "_guardUrl" from
            // "${_guardUrl}".
            String key = uri.substring(varStart + 2, varEnd);
        	Object value = null;
        	boolean isFound = false;
        	// fields wins over global arguments. A key present in fields with a null value counts
        	// as found and writes errorAns, while a global argument counts only when it is
        	// non-null.
        	if (fields != null && fields.containsKey(key)) {
        		value = fields.get(key);
        		isFound = true;
        	} else {
        		value = GlobalHttpConfig.getArgument(key);
        		isFound = value == null ? false : true;
        	}
            if (isFound) {
                ans.append(value == null ? errorAns : value);
            } else {
                // An unresolved key writes errorAns, or, when replaceInGlobal is false, keeps the
                // original placeholder text. varEnd + 1 covers a one-character end delimiter.
                if (replaceInGlobal) {
                    ans.append(errorAns);
                } else {
                    ans.append(uri, varStart, varEnd + 1);
                }
            }
            start = varEnd + 1;
            // Scanning stops at the first placeholder that has no closing delimiter; the text from
            // there on is copied as-is below.
            varStart = uri.indexOf(startDelim, start);
            if (varStart == -1) {
                break;
            }
            varEnd = uri.indexOf(endDelim, varStart + 2);
            if (varEnd == -1) {
                break;
            }
        } while (true);
        // Copies the tail after the last placeholder, for example "&field=guardCoin" after
        // "${uid}".
        if (start < uri.length()) {
            ans.append(uri, start, uri.length());
        }
        return ans.toString();
    }

    /**
     * 绑定URI
     * @param uri
     * @param fields
     * @return
     */
    public static String bindUri(String uri, Map<String, Object> fields) {
        // Unresolved placeholders become empty strings, so "${_url}/x" with no _url bound yields
        // "/x".
        return bindUri(uri, "${", "}", fields, true, "");
    }

    private BaseDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <T> T doRequest(RequestType requestType, String url, Object fields,
                                  Map<String, Object> globalParams, Class<? extends T> clazz) throws ResourceException {
        // Only globalParams are used to bind the URL; fields travel separately as request fields.
        ClientResource clientRes = getClientResource(bindUri(url, globalParams));
        clientRes.addField(fields);
        switch (requestType) {
            case GET:
                return clientRes.get(clazz);
            case POST:
                return clientRes.post(clazz);
            case PUT:
                return clientRes.put(clazz);
            case PATCH:
                return clientRes.patch(clazz);
            case DELETE:
                return clientRes.delete(clazz);
            default:
                // A request type outside these five returns null and sends nothing.
                return null;
        }
    }

    public static ClientResource getClientResource(String uri) {
        ClientResource clientRes = new ClientResource(uri);
        // Every new resource gets its own copy of the shared headers.
        for (Map.Entry<String, String> entry : getHeaderMap().entrySet()) {
			clientRes.addHeader(entry.getKey(), entry.getValue());
        }
        return clientRes;
    }

    public static Map<String, String> getHeaderMap() {
    	if (headerMap.isEmpty()) {
	    	synchronized(headerMap) {
		    	if (headerMap.isEmpty()) {
                    // Without an app context, both AppId and AppVer are "unknown".
                    String app_id = AppContextUtils.getContext() != null ? AppContextUtils.getContext().getPackageName() : "unknown";
                    String app_ver = "unknown";
                    if (AppContextUtils.getContext() != null) {
                        try {
                            // If the package cannot be found, AppVer stays "unknown".
                            app_ver = AppContextUtils.getContext().getPackageManager().getPackageInfo(app_id, 0).versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    }
		    		headerMap.put("SysName", "Android");
					headerMap.put("SysVer", Build.VERSION.RELEASE);
		    		headerMap.put("AppId", app_id);
					headerMap.put("AppVer", app_ver);
					headerMap.put("ComponentId", "com.nd.pbl.pblcomponent.sdk");
					headerMap.put("ComponentVer", "0.122.2");
		    	}
	    	}
    	}
        return headerMap;
    }

}
