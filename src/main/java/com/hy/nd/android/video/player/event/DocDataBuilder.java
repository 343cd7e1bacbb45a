/*
 * Builds a JSON document description as a string: a type and a title plus a "pages" array of page
 * objects. The constructor puts the array into the document first, and addPage then appends to
 * that same array, so pages appear in the output in the order they were added.
 */
package com.hy.nd.android.video.player.event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocDataBuilder {

    private JSONObject mDoc;
    private JSONArray mPages;

    /**
     * desc is stored under the "title" key.
     */
    private DocDataBuilder(int type ,String desc){
        mDoc = new JSONObject();
        mPages = new JSONArray();
        try {
            mDoc.put("type", type);
            mDoc.put("title", desc);
            mDoc.put("pages", mPages);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static DocDataBuilder builder(int type ,String desc){
        return new DocDataBuilder(type , desc);
    }

    public DocDataBuilder addPage(int number , long duration , String url){
        JSONObject page = new JSONObject();
        try {
            page.put("number" , number);
            page.put("duration" , duration);
            page.put("url" , url);
            mPages.put(page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String build(){
        return mDoc.toString();
    }

}
