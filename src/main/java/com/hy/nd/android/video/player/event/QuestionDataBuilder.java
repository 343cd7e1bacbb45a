/*
 * Builds a JSON array string of question entries, with one object per addItem call, kept in call
 * order.
 */
package com.hy.nd.android.video.player.event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionDataBuilder {
    private JSONArray questions;

    private QuestionDataBuilder(){
        questions = new JSONArray();
    }

    public static QuestionDataBuilder builder(){
        return new QuestionDataBuilder();
    }

    /**
     * index is stored under "inTime". If any put throws, the stack trace is printed and that entry
     * is left out, while the builder stays usable.
     */
    public QuestionDataBuilder addItem(String id , long index , boolean isAnswered){
        try {
            JSONObject obj = new JSONObject();
            obj.put("id" , id);
            obj.put("inTime" , index);
            obj.put("isAnswered" , isAnswered);
            questions.put(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String build(){
        return questions.toString();
    }
}
