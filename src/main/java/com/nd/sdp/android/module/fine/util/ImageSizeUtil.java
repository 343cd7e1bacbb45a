/*
 * Builds resized image URLs by appending a size marker of the form !f<width>x<height> and then
 * repeating the file extension. getItemImageUrl reads the list item width and height from
 * dimension resources and passes them to getSizeImageUrl.
 */
package com.nd.sdp.android.module.fine.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.imapp.fix.Hack;

public class ImageSizeUtil {
    public ImageSizeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getItemImageUrl(Context context, String oldUrl) {
        int width = context.getResources().getDimensionPixelSize(R.dimen.ele_fr_pic_item_width_1);
        // Width uses getDimensionPixelSize, which rounds, while height uses
        // getDimensionPixelOffset, which truncates.
        int height = context.getResources().getDimensionPixelOffset(R.dimen.ele_fr_pic_item_height_1);
        return getSizeImageUrl(oldUrl, width, height);
    }

    public static String getSizeImageUrl(String oldurl, int width, int height) {
        StringBuilder url = new StringBuilder();

        try {
            if (!TextUtils.isEmpty(oldurl)) {
                url.append(oldurl);
                // Example: "a/b.jpg" with 120 and 90 gives "a/b.jpg!f120x90.jpg".
                url.append("!f");
                url.append(width);
                url.append("x");
                url.append(height);
                // With no dot in the URL, lastIndexOf returns -1 and substring throws; the catch
                // then clears the builder and "" is returned. Null or empty input also yields "".
                String suffixstr = oldurl.substring(oldurl.lastIndexOf("."));
                url.append(suffixstr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            url.setLength(0);
        }

        return url.toString();
    }
}
