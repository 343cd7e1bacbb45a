/*
 * Wraps an image URL and adds the width-based size suffix from FixedUrl only when the URL matches
 * PATTERN_EBP_URL; any other URL comes back unchanged. The match is tested once in the constructor
 * and cached in mIsEbpUrl.
 */
package com.nd.sdp.android.gcl.glide;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FixedEbpUrl extends FixedUrl {

    boolean mIsEbpUrl;
    final static Pattern PATTERN_EBP_URL = Pattern.compile("(\\S+)://\\S+.(99|tianyuimg).com/[s|b]/p/\\S+");

    public static IResizeModel from(String originalUrl) {
        return new FixedEbpUrl(originalUrl);
    }

    FixedEbpUrl(String originalUrl) {
        super(originalUrl);
        mIsEbpUrl = isEbpUrl(originalUrl);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String buildUrl(int viewWidth, int viewHeight) {
        return mIsEbpUrl ? super.buildUrl(viewWidth, viewHeight) : mBaseUrl;
    }

    /**
     * Null yields false, and find() lets the pattern match anywhere in the string.
     */
    static boolean isEbpUrl(String url) {
        if (url == null) {
            return false;
        }

        Matcher matcher = PATTERN_EBP_URL.matcher(url);

        return matcher.find();
    }
}
