/*
 * Asks for the feedback confirmation page, which PostNoticeAcitivity opens in CommonWebAcitivity.
 * parse copies url and params from the first JSON array element, as empty strings if a key is
 * missing, or leaves them null if the array is empty or malformed; it returns null.
 */
package com.nd.social.component.notice.events;

import com.nd.social.nnv.lib.event.IEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示确认反馈人前端页面
 */
public class ShowFeedbackEvent implements IEvent{

    public String showFeedbackJson;
    public String url;
    public String params;

    @Override
    public Object parse() {
        try {
            JSONArray jsonArray = new JSONArray(showFeedbackJson);
            if(jsonArray.length() > 0){
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                this.url = jsonObject.optString("url");
                this.params = jsonObject.optString("params");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
