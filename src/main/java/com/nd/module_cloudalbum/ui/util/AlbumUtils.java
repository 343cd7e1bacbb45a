package com.nd.module_cloudalbum.ui.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Small helpers of the album lists.
 */
public class AlbumUtils {
    public static final int FILE_SIZE_480 = CommonUtil2.FILE_SIZE_480;

    public AlbumUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The address of an album image at the given width (0 for the original).
     */
    public static String getImageUrl(String src, int size) {
        return CommonUtil2.getDownloadUrl(src, size);
    }

    /**
     * Shows the text with emotions, or nothing for an empty one.
     */
    public static void setText(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setText("");
        } else {
            CommonUtil2.setEmotionText(view, text);
        }
    }
}
