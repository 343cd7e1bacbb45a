/*
 * Carries the organisation selection back to the posting page. parse copies url and params from
 * the first element of the JSON array, as empty strings when a key is missing. An empty array or
 * bad JSON leaves both fields null, and parse returns null.
 */
package com.nd.social.component.notice.events;

import com.nd.social.nnv.lib.event.IEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完成组织选择事件
 */
public class FinishOrgTreeEvent implements IEvent{

    public String finishOrgTreeParmsJson;
    public String url;
    public String params;

    @Override
    public Object parse() {
        try {
            JSONArray jsonArray = new JSONArray(finishOrgTreeParmsJson);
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
