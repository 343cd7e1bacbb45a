/*
 * Parses a JSON array of subtitle descriptors into a list of Subtitle objects, each with a title,
 * a local URL and a remote URL.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.video.core.model.Subtitle;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desp: 字幕转换
 */
public class SubtitleConverter {

    public SubtitleConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static List<Subtitle> convertJsonToSubtitle(String strJson) {
        List<Subtitle> listSubtitles = new ArrayList<>();
        try {
            // Only this parse can raise JSONException here, so malformed input is logged and an
            // empty list is returned instead of null.
            JSONArray jArray = new JSONArray(strJson);
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonStr = jArray.optJSONObject(i);
                // A non-object element is replaced by an empty object, producing a Subtitle with
                // empty strings so every array slot still yields one entry.
                if (jsonStr == null) {
                    jsonStr = new JSONObject();
                }
                Subtitle subtitle = new Subtitle();
                subtitle.setTitle(jsonStr.optString("title"));
                subtitle.setLocalUrl(jsonStr.optString("localUrl"));
                subtitle.setUrl(jsonStr.optString("url"));
                listSubtitles.add(subtitle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listSubtitles;
    }
}
