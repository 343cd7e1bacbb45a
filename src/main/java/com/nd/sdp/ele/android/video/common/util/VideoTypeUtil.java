/*
 * Maps a media URL to its extension by checking whether the URL ends with it or has it directly
 * before a query string.
 */
package com.nd.sdp.ele.android.video.common.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 视频类型工具类
 */
public class VideoTypeUtil {

    public VideoTypeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回视频类型的扩展名：.mp4、.f4v、.flv、.mp3，不能识别时返回空字符串
     *
     * @param url 视频网络地址
     * @return 视频类型
     */
    public static String getVideoType(String url) {
        String type = "";
        // Checks run mp4, f4v, flv, mp3 and the first match wins, so "a.flv?x=b.mp4?" gives
        // ".mp4". Matching is case-sensitive, so "a.MP4" gives "", and a null url throws
        // NullPointerException.
        if (url.endsWith(".mp4") || url.contains(".mp4?")) {
            type = ".mp4";
        } else if (url.endsWith(".f4v") || url.contains(".f4v?")) {
            type = ".f4v";
        } else if (url.endsWith(".flv") || url.contains(".flv?")) {
            type = ".flv";
        } else if (url.endsWith(".mp3") || url.contains(".mp3?")) {
            type = ".mp3";
        }
        return type;
    }

}
