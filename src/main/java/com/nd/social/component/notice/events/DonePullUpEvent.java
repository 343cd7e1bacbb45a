/*
 * Reads a pull-up result. parse takes parmsJson as a JSON array and stores the first element's
 * integer params in size, or 0 if the key is missing. parse returns DONE_PULL_UP even when the
 * JSON is malformed or the array is empty.
 */
package com.nd.social.component.notice.events;

import com.nd.social.nnv.lib.event.IEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DonePullUpEvent implements IEvent {

    public String parmsJson;
    public int size;

    @Override
    public Object parse() {
        try {
            JSONArray jsonArray = new JSONArray(parmsJson);
            if(jsonArray.length() > 0){
                JSONObject jsonObj = jsonArray.getJSONObject(0);
                size = jsonObj.optInt("params");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return DonePullEnum.DONE_PULL_UP;
    }
}
