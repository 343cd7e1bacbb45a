/*
 * Builds URL strings in two ways: appending one query parameter with either '?' or '&', and
 * filling '#' placeholders in order with given values. A main method prints sample expansions.
 */
package com.nd.sdp.android.ranking.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class URLUtils {

    public URLUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *
     * 给定组件url 拼接URL地址上的查询参数
     * @param urlStr 当前URL地址，能是组件地址，也能是普通参数
     * @param isBegin 参数拼接在前面还是后面
     * @param param //参数字符格式串
     */
    public static String appendCmpParam(String urlStr, boolean isBegin, String param){

        // A null or empty param leaves urlStr unchanged.
        if(!TextUtils.isEmpty(param)) {
            StringBuffer url = new StringBuffer(urlStr);
            if (isBegin) {
                url.append("?").append(param);
            } else {
                url.append("&").append(param);
            }
            urlStr = url.toString();
        }

        return urlStr;
    }

    /**
     * 替换url 里面的# 进行替换
     * @deprecated
     * <b>不建议直接使用这个对URL进行格式化操作</b>:<br>
     * 非{@code null} 的获取 {@code args}，通过URL地址里面的# 进行一一替换
     * @return Value
     **/
    @Deprecated
    public static String getCompleteUrl(String url, Object...args) {

        // With no values, the URL is returned as is, with any '#' still in it.
        if (args == null || args.length <= 0) {
            return url;
        }

        Pattern p = Pattern.compile("#");
        Matcher m = p.matcher(url);
        StringBuilder sb = new StringBuilder();
        int position = 0;
        for (Object arg : args) {
            if (m.find()) {
                // m.end() - 1 is the index of the '#', so the text before it is copied and the '#'
                // itself is replaced by arg.
                sb.append(url, position, m.end() - 1);
                sb.append(arg);
                position = m.end();
            }
        }
        // Copies the rest of the URL after the last replaced '#'. Extra args beyond the number of
        // '#' are ignored, and '#' left without an arg stays literal.
        sb.append(url, position, url.length());

        return sb.toString();

    }

    public static void main(String[] args) {
        System.out.println(getCompleteUrl("http://ees/#", "abc", "def"));
        System.out.println(getCompleteUrl("http://ees/#/#", "abc", "def"));
        System.out.println(getCompleteUrl("http://ees/#/#/#", "abc", "def"));

    }
}
