/*
 * Groups videos by quality into an insertion-ordered map, and flattens such a map back into one
 * list. listToMap calls getQualityVideo once per quality in the given order, so key order follows
 * the array and each group keeps the input order; mapToList joins the groups in that key order.
 */
package com.nd.sdp.ele.android.video.tools;

import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频格式化相关工具类
 */
public class VideoFormat {

    public VideoFormat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据分辨率在Collection中找到相应的Video
     *
     * @return 相应筛选的Video
     */
    private static List<Video> getQualityVideo(List<Video> list, Quality quality) {
        List<Video> listMatchQuality = new ArrayList<>();
        Video video;

        // Compares with ==, so only the identical Quality value matches; the result is never null
        // but may be empty.
        for (int i = 0, size = list.size(); i < size; i++) {
            video = list.get(i);

            if (video.getQuality() == quality) {
                listMatchQuality.add(video);
            }
        }

        return listMatchQuality;
    }

    /**
     * 列表筛选默认以 Standard->Smooth->HD->Low->SD 排序
     *
     * 将List<Video>按照工程定义的排序存储在map集合
     *
     * @param videoList 待排序的列表
     * @return 按分辨率分组的map
     */
    public static Map<Quality, List<Video>> listToMap(List<Video> videoList) {
        return listToMap(new Quality[]{Quality.Standard
                , Quality.Smooth, Quality.HD, Quality.Low, Quality.SD}, videoList);
    }

    public static Map<Quality, List<Video>> listToMap(Quality[] qualityArr, List<Video> videoList) {
        Map<Quality, List<Video>> videoMap = new LinkedHashMap<>();
        for (Quality quality : qualityArr) { //按给定的分辨率顺序遍历
            List<Video> child = getQualityVideo(videoList, quality);
            // Only non-empty groups become keys, and a video whose quality is not in qualityArr
            // lands in no group: for [HD, Smooth] and videos A(HD), B(SD), C(HD) the map is
            // {HD=[A, C]}.
            if (child != null && child.size() > 0) {
                videoMap.put(quality, child);
            }
        }
        return videoMap;
    }

    /**
     * 将map集合转换为List集合
     */
    public static List<Video> mapToList(Map<Quality, List<Video>> videoMap) {
        List<Video> list = new ArrayList<>();
        // A null map yields an empty list.
        if (videoMap != null) {
            Iterator<Quality> iterator = videoMap.keySet().iterator();
            while (iterator.hasNext()) {
                Quality quality = iterator.next();
                list.addAll(videoMap.get(quality));
            }
        }


        return list;
    }

}
