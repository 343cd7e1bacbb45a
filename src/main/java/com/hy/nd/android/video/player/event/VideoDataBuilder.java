/*
 * Builds a JSON array string of video sources, each with id, url, quality and type, appended in
 * the order addItem is called.
 */
package com.hy.nd.android.video.player.event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDataBuilder {
    private JSONArray mVideos;

    private VideoDataBuilder(){
        mVideos = new JSONArray();
    }

    public static VideoDataBuilder builder(){
        return new VideoDataBuilder();
    }

    /**
     * The object is added to the array only after all its fields are set, so a JSONException drops
     * that entry and only prints the stack trace.
     */
    public VideoDataBuilder addItem(String id , String url , int quality , int type){
        JSONObject obj = new JSONObject();
        try {
            obj.put("id" , id);
            obj.put("url" , url);
            obj.put("quality" , quality);
            obj.put("type" , type);
            mVideos.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Same as the four-argument form, but also stores hwAccFlag. Entries with and without that
     * flag can share one array.
     */
    public VideoDataBuilder addItem(String id , String url , int quality , int type , int hwAccFlag){
        JSONObject obj = new JSONObject();
        try {
            obj.put("id" , id);
            obj.put("url" , url);
            obj.put("quality" , quality);
            obj.put("type" , type);
            obj.put("hwAccFlag" , hwAccFlag);
            mVideos.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String build(){
        return mVideos.toString();
    }
}
