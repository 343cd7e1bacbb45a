/*
 * Decodes a finish request whose first array element carries, under params, a JSON string holding
 * a toast message and a finish flag. Results land in toastMsg and isFinishActivity, and parse
 * returns null.
 */
package com.nd.social.component.news.events;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.event.IEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFinishActivityEvent implements IEvent {

    /**
     * 提示语
     */
    public String toastMsg = "";

    /**
     * 是否关闭当前Component
     */
    public boolean isFinishActivity = false;

    public String finishActivityParmsJson;

    public NewsFinishActivityEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parse() {
        try {
            JSONArray array = new JSONArray(finishActivityParmsJson);
            if (array.length() > 0) {
                JSONObject jsonObject = array.getJSONObject(0);
                String attr = jsonObject.optString("params");
                // params holds JSON encoded as a string, so it is parsed a second time. Example: a
                // params string of {"toastMsg":"Saved","isFinishActivity":true} sets both fields.
                // An empty params keeps the defaults of empty text and false.
                if (!TextUtils.isEmpty(attr)) {
                    JSONObject attrJsonObject = new JSONObject(attr);
                    toastMsg = attrJsonObject.optString("toastMsg");
                    isFinishActivity = attrJsonObject.optBoolean("isFinishActivity");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
