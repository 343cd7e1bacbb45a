/*
 * Builds a PlayData tagged as a CMP message from a string-to-string parameter map, parsing numeric
 * and boolean entries and URL-decoding the cover and video addresses; a key that is absent leaves
 * the matching PlayData field untouched.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.hy.android.video.player.exception.ConvertEventException;
import com.nd.hy.android.video.player.model.MessageType;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.Map;

/**
 * Desp: 常用播放器数据转换器
 */
public class CmpConverter {

    public CmpConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将cmp数据转为PlayData
     */
    public static PlayData convertMsgToEvent(Map<String, String> map) throws ConvertEventException {
        // Any failure in the block, such as a number that does not parse or a null map, is
        // rethrown as ConvertEventException, so callers handle one exception type.
        try {
            PlayData data = new PlayData();
            data.setMessageType(MessageType.CMP);
            if (map.containsKey("scaleType")) {
                // The value is parsed as an integer first, so "2" maps to FitFill while "abc"
                // aborts the whole conversion.
                data.setScaleType(ScaleTypeConverter.convertIntScaleType(Integer.valueOf(map.get("scaleType"))));
            }
            if (map.containsKey("coverUrl")) {
                data.setCoverUrl(ProtocolUtils.URLDecoder(map.get("coverUrl")));
            }
            if (map.containsKey("title")) {
                data.setTitle(map.get("title"));
            }
            if (map.containsKey("videoUrl")) {
                data.setVideoUrl(ProtocolUtils.URLDecoder(map.get("videoUrl")));
            }
            //continuePlay
            if (map.containsKey("startPos")) {
                data.setStartPos(Long.valueOf(map.get("startPos")));
            }

            if (map.containsKey("quality")) {
                data.setQuality(Quality.map(Integer.valueOf(map.get("quality"))));
            }

            //is Debug
            if (map.containsKey("debug")) {
                // Boolean.valueOf yields true only for "true" in any letter case, so "1" or "yes"
                // become false.
                data.setDebug(Boolean.valueOf(map.get("debug")));
            }
            return data;
        } catch (Exception e) {
            throw new ConvertEventException();
        }
    }

}
