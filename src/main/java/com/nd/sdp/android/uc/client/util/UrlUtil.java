/*
 * Returns the part of a URL that follows the first occurrence of a marker string.
 */
package com.nd.sdp.android.uc.client.util;

public class UrlUtil {
    /**
     * 从URL获取资源的id
     *
     * @param where 关键字
     * @param url 完整的URL
     * @return 资源的id。
     */
    public static String getResourceId(String where, String url) {
        String url2 = "";
        if (null != where && where.length() >= 0) {
            // Example: where "/users/" and url "/api/users/42" give "42". A missing marker or a
            // null where gives "".
            int index = url.indexOf(where);
            if (index == -1) {
                return url2;
            }
            url2 = url.substring(index + where.length());
        }
        return url2;
    }
}
