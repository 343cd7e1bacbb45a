/*
 * Reads how many items a pull-up load returned from the first element of parmsJson into size.
 * parse always returns DONE_PULL_UP, even when parsing fails, so listeners can tell this event
 * from others.
 */
package com.nd.social.component.news.events;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.event.IEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端事件回调，上拉刷新完成，获得返回，单个数据集合和多个数据集合
 *
 */
public class DonePullUpEvent implements IEvent {

    public int size;

    /**
     * 上拉返回结果的json数据
     */
    public String parmsJson;

    public DonePullUpEvent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object parse() {
        JSONArray array = null;
        try {
            array = new JSONArray(parmsJson);
            if (array.length() > 0) {
                JSONObject jsonObject = array.getJSONObject(0);
                // Example: [{"params":12}] sets size to 12, and a missing or non-numeric params
                // gives 0. An empty array or bad JSON leaves size unchanged.
                size = jsonObject.optInt("params");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return DonePullEnum.DONE_PULL_UP;
    }
}
