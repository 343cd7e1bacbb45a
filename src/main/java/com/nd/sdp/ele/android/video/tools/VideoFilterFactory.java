/*
 * Prepares a video list for a player. VideoTypeUtil first fills in any type still unknown from
 * each URL. VideoFormat then groups the videos into a map keyed in qualitySortOrder order, and
 * each group is reordered, and for the native player possibly filtered, to suit the engine type.
 * For ORIGINAL, a new VideoTypeManager reads the saved supported formats; when f4v is unsupported
 * there or on the device, f4v entries are removed and Mp4 moves first. Otherwise, as for both VLC
 * types, the group goes through sortByF4v's comparator, and other engine types keep their list
 * order.
 */
package com.nd.sdp.ele.android.video.tools;

import android.content.Context;

import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Video筛选工厂：用于过滤播放器不支持的格式&格式进行排序
 */
public class VideoFilterFactory {

    /**
     * Sets the key order of the returned map; qualities missing from this array are dropped by
     * VideoFormat.listToMap, and empty groups get no key.
     */
    private Quality[] qualitySortOrder = {Quality.Standard, Quality.Smooth, Quality.HD, Quality.Low, Quality.SD};

    public VideoFilterFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns a new list without any Mp4 entries, the rest in input order; the input list is not
     * changed.
     */
    private List<Video> filterForVLC(List<Video> videoList) {
        List<Video> filterVideos = new ArrayList<>();
        for (Video video : videoList) {
            // 过滤mp4格式
            if (!video.getType().equals(Video.Type.Mp4)) {
                filterVideos.add(video);
            }
        }
        return filterVideos;
    }

    /**
     * Returns a new list of every video that is neither f4v nor flv, in input order.
     */
    private List<Video> filterForOriginal(List<Video> videoList) {
        List<Video> filterVideos = new ArrayList<>();
        for (Video video : videoList) {
            if (!video.getType().equals(Video.Type.f4v) && !video.getType().equals(Video.Type.flv)) {
                filterVideos.add(video);
            }
        }
        return filterVideos;
    }


    /**
     * 按格式重新排序：f4v优先，其次flv
     */
    private void sortByF4v(List<Video> videoList) {
        //格式排序
        Collections.sort(videoList, (v1, v2) -> {
            // Comparator results: f4v against non-f4v is -1, flv against f4v is 1, flv against any
            // other non-flv is -1, and all other pairs are 0; Collections.sort is stable, so pairs
            // returning 0 keep their input order.
            if (v1.getType().equals(Video.Type.f4v) && !v2.getType().equals(Video.Type.f4v)) {
                return -1;
            } else if (v1.getType().equals(Video.Type.flv) && v2.getType().equals(Video.Type.f4v)) {
                return 1;
            } else if (v1.getType().equals(Video.Type.flv) && !v2.getType().equals(Video.Type.flv)) {
                return -1;
            }
            return 0;
        });
    }

    private void sortByMp4(List<Video> videoList) {
        //格式排序
        Collections.sort(videoList, (v1, v2) -> {
            // Mp4 entries move ahead of all others, and the rest keep their order: [flv A, Mp4 B,
            // f4v C, Mp4 D] becomes [B, D, A, C].
            if (v1.getType().equals(Video.Type.Mp4) && !v2.getType().equals(Video.Type.Mp4)) {
                return -1;
            } else if(!v1.getType().equals(Video.Type.Mp4) && v2.getType().equals(Video.Type.Mp4)) {
                return 1;
            }
            return 0;
        });
    }

    /**
     * 根据播放器类型进行预处理
     * <p>
     * 预处理一：过滤不支持的格式
     * 预处理二：播放器格式偏好排序
     */
    private List<Video> sortByEngineType(Context context, EngineType engineType, List<Video> videoList) {
        switch (engineType) {
            case ORIGINAL:
                VideoTypeManager videoTypeManager = new VideoTypeManager(context, engineType);
                // Either check alone removes f4v; removal returns a new list, so the Mp4 sort
                // works on that copy, which is then returned and stored back in the map.
                if(OriginalSpecialDevice.isDeviceNotSupportF4vForOriginal() || !videoTypeManager.isSupportVideoType(Video.Type.f4v.getTypeName())) {
                    videoList = videoTypeManager.removeVideoTypeFromPlayList(Video.Type.f4v.getTypeName(), videoList);
                    sortByMp4(videoList);
                } else {
                    sortByF4v(videoList);
                }
                break;
            case VLC_MEDIA:
            case VLC_FLV:
                sortByF4v(videoList);
                break;
            default:
                break;
        }
        return videoList;
    }

    /**
     * 视频筛选工具，工具内部已处理视频格式过滤
     * 1. 依据播放器类型，过滤视频的格式
     * 2. 对支持的视频进行优先级排序
     * * VLC播放器：f4v格式优先
     * * 原生播放器：支持f4v时f4v格式优先，否则移除f4v并以mp4格式优先
     *
     * @param engineType 播放器类型
     * @param videoList  原始Video
     */
    public Map<Quality, List<Video>> filterVideos(Context context, EngineType engineType, List<Video> videoList) {
        // 预处理
        VideoTypeUtil.videoType(videoList); // 视频格式判断

        Map<Quality, List<Video>> videoMap = VideoFormat.listToMap(qualitySortOrder, videoList);
        // 对视频格式进行重新排序得到List保存， 保存Map
        Iterator<Quality> iterator = videoMap.keySet().iterator();
        while (iterator.hasNext()) {
            Quality quality = iterator.next();
            List<Video> videos = videoMap.get(quality);
            videos = sortByEngineType(context, engineType, videos);
            // Putting a new value under an existing key of a LinkedHashMap keeps the key order and
            // is not a structural change, so iterating over the keys can go on.
            videoMap.put(quality, videos);
        }

        return videoMap;
    }

}
