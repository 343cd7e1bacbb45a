/*
 * Builds a PlayData tagged as an EVENT message from a page-supplied MapScriptable, copying typed
 * objects (booleans, strings, a FragmentManager and a FrameLayout) by cast and passing the video
 * JSON to VideoConverter; an absent key leaves the matching field unset.
 */
package com.nd.hy.android.video.player.conver;

import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.nd.hy.android.video.player.exception.ConvertEventException;
import com.nd.hy.android.video.player.model.MessageType;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Desp: 页面发送数据转换器
 */
public class EventConverter {

    public EventConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 页面发送参数转为PlayData
     */
    public static PlayData convertParamToEvent(MapScriptable mapParam) throws ConvertEventException {
        // Any exception in the block, including a ClassCastException when a value has the wrong
        // type, surfaces as ConvertEventException.
        try {
            PlayData data = new PlayData();
            data.setMessageType(MessageType.EVENT);
            if (mapParam.containsKey("videoData")) {
                // The value is turned into text with toString and parsed as a JSON array;
                // VideoConverter logs parse errors instead of throwing, so bad video JSON gives an
                // empty or partial list rather than an exception here.
                data.setVideos(VideoConverter.convertJsonToVideos(mapParam.get("videoData").toString()));
            }
            if (mapParam.containsKey("docData")) {
            }
            if (mapParam.containsKey("questionData")) {
            }
            if (mapParam.containsKey("subtitleData")) {
            }
            if (mapParam.containsKey("scaleType")) {
            }
            //Player Mod
            if (mapParam.containsKey("miniScreen")) {
                // The cast needs a Boolean object, so a string such as "true" fails and aborts the
                // whole conversion.
                data.setMiniScreen((Boolean) mapParam.get("miniScreen"));
            }

            if (mapParam.containsKey("plugin_config")) {
                data.setPluginConfig((String) mapParam.get("plugin_config"));
            }

            if (mapParam.containsKey("coverUrl")) {
                data.setCoverUrl((String) mapParam.get("coverUrl"));
            }
            if (mapParam.containsKey("title")) {
                data.setTitle((String) mapParam.get("title"));
            }
            if (mapParam.containsKey("debug")) {
                data.setDebug((Boolean) mapParam.get("debug"));
            }
            if (mapParam.containsKey("fragmentManager")) {
                data.setFragmentManager((FragmentManager) mapParam.get("fragmentManager"));
            }

            if (mapParam.containsKey("frameLayout")) {
                // The cast keeps the same view instance that the caller put in the map.
                data.setFrameLayout((FrameLayout) mapParam.get("frameLayout"));
            }

            return data;
        } catch (Exception e) {
            throw new ConvertEventException();
        }
    }

}
