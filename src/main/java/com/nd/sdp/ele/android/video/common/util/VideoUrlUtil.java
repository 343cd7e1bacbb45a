package com.nd.sdp.ele.android.video.common.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频URL地址工具类
 */
public class VideoUrlUtil {

    public VideoUrlUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断视频URL是否为本地文件
     * @param videoUrl 视频URL地址
     * @return true，文件
     *          false, 网络地址
     */
    public static boolean isFile(String videoUrl) {
        return videoUrl.startsWith("/");
    }

}
