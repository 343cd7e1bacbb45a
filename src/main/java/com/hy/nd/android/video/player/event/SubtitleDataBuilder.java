/*
 * Builds a JSON array string of subtitle tracks, each with a title plus either a remote "url" or a
 * "localUrl". Both add methods append to the same array, so remote and local entries can be mixed
 * and keep their call order.
 */
package com.hy.nd.android.video.player.event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubtitleDataBuilder {

    private JSONArray subtitle;

    private SubtitleDataBuilder(){
        subtitle = new JSONArray();
    }

    public static SubtitleDataBuilder builder(){
        return new SubtitleDataBuilder();
    }

    public SubtitleDataBuilder addItemUrl(String title , String url){
        try {
            JSONObject obj = new JSONObject();
            obj.put("title" , title);
            obj.put("url" , url);
            subtitle.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }
    /**
     * Same shape as addItemUrl, but the path goes under "localUrl".
     */
    public SubtitleDataBuilder addItemLocal(String title , String localUrl){
        try {
            JSONObject obj = new JSONObject();
            obj.put("title" , title);
            obj.put("localUrl" , localUrl);
            subtitle.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    public String build(){
        return subtitle.toString();
    }
}
