/*
 * Carries a request to close an activity, with a toast message. parse reads the first element of
 * finishActivityParmsJson, whose params value is itself a JSON string holding toastMsg and
 * isFinishActivity. An empty array, empty params or bad JSON leaves the defaults of empty text and
 * false. parse always returns null, so callers read the fields.
 */
package com.nd.social.component.notice.events;

import android.text.TextUtils;

import com.nd.social.nnv.lib.event.IEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关闭activity事件
 */
public class FinishActivityEvent implements IEvent{

    public String finishActivityParmsJson;
    public String toastMsg = "";
    public boolean isFinishActivity = false;

    @Override
    public Object parse() {
        try {
            JSONArray jsonArray = new JSONArray(finishActivityParmsJson);
            if(jsonArray.length() > 0){
                String jsonObj = jsonArray.getJSONObject(0).optString("params");
                if(!TextUtils.isEmpty(jsonObj)){
                    JSONObject jo = new JSONObject(jsonObj);
                    this.toastMsg = jo.optString("toastMsg");
                    this.isFinishActivity = jo.optBoolean("isFinishActivity");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
