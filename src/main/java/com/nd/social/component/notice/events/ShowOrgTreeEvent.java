/*
 * Asks for the company or department selection page, opened by PostNoticeAcitivity in
 * CommonWebAcitivity. parse copies url and params from the first JSON array element, as empty
 * strings if a key is missing, or leaves them null if the array is empty or malformed.
 */
package com.nd.social.component.notice.events;

import com.nd.social.nnv.lib.event.IEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示选择公司或部门页面
 */
public class ShowOrgTreeEvent implements IEvent{

    public String showOrgTreeJson;
    public String url;
    public String params;

    @Override
    public Object parse() {
        try {
            JSONArray jsonArray = new JSONArray(showOrgTreeJson);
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
