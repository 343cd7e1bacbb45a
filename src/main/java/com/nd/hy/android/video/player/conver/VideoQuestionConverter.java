/*
 * Parses a JSON array of question markers into one VideoExercise, each entry becoming a
 * VideoQuestion with an id, an appearance time and an answered flag.
 */
package com.nd.hy.android.video.player.conver;

import com.nd.sdp.ele.android.video.exercise.mode.VideoExercise;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoQuestionConverter {

    public VideoQuestionConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static VideoExercise convertJsonToQuestion(String strJson) {
        VideoExercise exercise = new VideoExercise();
        try {
            JSONArray jArray = new JSONArray(strJson);
            for (int i = 0; i < jArray.length(); i++) {
                // A non-object element throws and ends the loop, so the exercise keeps only the
                // questions added before it; malformed JSON leaves it empty.
                JSONObject jsonStr = jArray.getJSONObject(i);
                VideoQuestion subtitle = new VideoQuestion();
                subtitle.addQuestionId(jsonStr.optString("id"));
                subtitle.setQuestionInTime(jsonStr.optInt("inTime"));
                // Missing values read as "", 0 and false.
                subtitle.setIsAnswered(jsonStr.optBoolean("isAnswered"));
                exercise.addVideoQuestions(subtitle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return exercise;
    }
}
