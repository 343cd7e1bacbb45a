/*
 * Builds a sized image URL by appending "!f", the width, "x", the height and the original file
 * extension to the URL. The item variant takes its size from dimension resources.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.e.train.certification.brary.R;

public class ImageSizeUtil {
    public static String getSizeImageUrl(String imgUrl,int width,int heigh) {
        String url = "";
        try {
            if(!TextUtils.isEmpty(imgUrl)){
                // Example: "a/b.png" at 200 by 100 gives "a/b.png!f200x100.png". With no dot,
                // lastIndexOf returns -1 and substring throws, which the catch turns into an empty
                // result.
                url=imgUrl+"!f"+width+"x"+heigh+imgUrl.substring(imgUrl.lastIndexOf("."));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
    public static String getItemImageUrl(Context context, String imgUrl) {
        int imgWidth = context.getResources().getDimensionPixelSize(R.dimen.ele_etc_pic_item_width_1);
        int imgHeight = context.getResources().getDimensionPixelOffset(R.dimen.ele_etc_pic_item_height_1);
        return getSizeImageUrl(imgUrl,imgWidth,imgHeight);
    }
}
