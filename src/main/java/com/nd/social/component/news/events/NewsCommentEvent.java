/*
 * Pulls the reply title from the first element of the parmsJson array into replyTitle. parse
 * returns null, so callers read the field after calling it.
 */
package com.nd.social.component.news.events;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.event.IEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端事件回调，评论
 */
public class NewsCommentEvent implements IEvent {


    /**
     * 新闻的标题
     */
    public String replyTitle;

    /**
     * json数据，包含标题等
     */
    public String parmsJson;

    public NewsCommentEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parse() {
        try {
            JSONArray array = new JSONArray(parmsJson);
            if (array.length() > 0) {
                JSONObject jsonObject = array.getJSONObject(0);
                // Example: [{"params":"Hello"}] sets replyTitle to Hello. An empty array or
                // invalid JSON leaves the field as it was.
                replyTitle = jsonObject.optString("params");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
