/*
 * Parses a JSON array of video descriptors into Video objects, routing the integer quality, type
 * and hardware-acceleration codes through QualityConverter, VideoTypeConverter and HwAccConverter.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desp: 视频转换
 */
public class VideoConverter {

    public VideoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static List<Video> convertJsonToVideos(String strJson) {
        List<Video> listVideos = new ArrayList<>();
        try {
            JSONArray jArray = new JSONArray(strJson);
            for (int i = 0; i < jArray.length(); i++) {
                // getJSONObject throws on a non-object element, and the catch then returns the
                // videos built before it, so [{"id":"a"}, 5] gives one video.
                JSONObject jsonStr = jArray.getJSONObject(i);
                Video video = new Video();
                video.setVideoId(jsonStr.optString("id"));
                video.setVideoUrl(jsonStr.optString("url"));
                // Quality defaults to 2 when absent, while a missing type or hwAccFlag reads as 0,
                // giving an unknown type and disabled acceleration.
                video.setQuality(QualityConverter.ConvertIntToQuality(jsonStr.optInt("quality", 2)));
                video.setType(VideoTypeConverter.convertIntToVideoType(jsonStr.optInt("type")));
                video.setHwAcceleration(HwAccConverter.convertIntToHwAcceleration(jsonStr.optInt("hwAccFlag")));
                listVideos.add(video);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listVideos;
    }

}
