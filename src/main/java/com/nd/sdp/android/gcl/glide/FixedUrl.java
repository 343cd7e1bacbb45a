/*
 * Turns an image URL into one that asks for a given pixel width, reached by GoldenCudgelLoader
 * through buildUrl. getBaseUrl first strips any size suffix already present, then convertByWidth
 * appends a new one with height 0 and repeats the file extension.
 */
package com.nd.sdp.android.gcl.glide;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FixedUrl implements IResizeModel {
    protected String mBaseUrl;
    private final static String URL_FORMAT = "!f%dx0";
    /**
     * Group 1 is the URL before an existing size suffix, so a.jpg!f100x100.jpg gives a.jpg.
     */
    final static Pattern PATTERN_URL = Pattern.compile("(\\S+)!f\\d+x\\d+.\\w+");

    public static IResizeModel from(String originalUrl) {
        return new FixedUrl(originalUrl);
    }

    FixedUrl(String originalUrl) {
        mBaseUrl = originalUrl;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String convertByWidth(String originalUrl, int width) {
        String baseUrl = getBaseUrl(originalUrl);
        if (null != baseUrl && !baseUrl.isEmpty()) {
            int indexLast = baseUrl.lastIndexOf(".");
            // The extension comes from the last dot in the final path segment. With no such dot,
            // or a dot only at index 0, nothing is appended after the size.
            String ext = indexLast > 0 && indexLast > baseUrl.lastIndexOf('/') ? baseUrl.substring(indexLast) : "";
            return baseUrl + fixed(width) + ext;
        } else {
            // Null or empty input comes back unchanged.
            return baseUrl;
        }

    }

    private static String fixed(int width) {
        return String.format(Locale.US, URL_FORMAT, width);
    }

    private static String getBaseUrl(String originalUrl) {
        String ret = null;
        if (originalUrl == null) {
            return ret;
        }

        Matcher matcher = PATTERN_URL.matcher(originalUrl);
        if (matcher.find()) {
            String tmpGroup = matcher.group(1);
            ret = tmpGroup;
        } else {
            ret = originalUrl;
        }
        return ret;
    }

    @Override
    public String buildUrl(int viewWidth, int viewHeight) {
        return convertByWidth(mBaseUrl, viewWidth);
    }
}
