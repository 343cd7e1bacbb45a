/*
 * Derives a video's format from its URL and sets it on videos whose type is still unknown.
 */
package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 视频格式工具，通过url截取格式
 */
public class VideoTypeUtil {
    public VideoTypeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Video.Type getTypeFromUrl(String url) {
        // Checks run in the order mp4, f4v, mp3 and are case-sensitive; an extension counts at the
        // end of the URL or just before a query, so "a.f4v?t=1" gives f4v, while flv and ".MP4"
        // give unknown.
        if (url.endsWith(".mp4") || url.contains(".mp4?")) {
            return Video.Type.Mp4;
        } else if (url.endsWith(".f4v") || url.contains(".f4v?")) {
            return Video.Type.f4v;
        } else if (url.endsWith(".mp3") || url.contains(".mp3?")) {
            return Video.Type.mp3;
        }

        return Video.Type.unknown;
    }

    /**
     * 通过url的特点判断出视频的type，目前支持mp4、f4v、mp3的检测
     *
     */
    public static void videoType(List<Video> videoList){
        if(videoList != null) {
            for (Video video : videoList) {
                // Videos whose type is already set are left as they are; a null list does nothing.
                if (video.getType() == Video.Type.unknown) {//仅处理类型为unknown的
                    video.setType(getTypeFromUrl(video.getVideoUrl()));
                }
            }
        }
    }
}
