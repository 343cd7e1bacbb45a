/*
 * Turns a list of study progress records into a ProgressData whose payload is text encoded by
 * DesUtils.encode with a fixed key. Each record becomes a JSON object with keys ps, pe, ts and te,
 * which hold the start and end position and the start and end time. The whole array's text is what
 * gets encoded.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.course.data.StudyProgress;
import com.nd.hy.android.elearning.course.data.model.ProgressData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadProgressUtil {
    public UploadProgressUtil(){

    }

    public static String encodeProgressData(String originalData) throws Exception {
        String key = "YOUR_DES_KEY";
        return DesUtils.encode(originalData, key);
    }


    public static ProgressData getProgressData(List<StudyProgress> studyProgresses) throws Exception {
        JSONArray jsonArray = new JSONArray();
        for (StudyProgress studyProgress : studyProgresses) {
            JSONObject jsonObject = new JSONObject();
            int ps = studyProgress.getStartPosition();
            int pe = studyProgress.getEndPosition();
            int ts = studyProgress.getStartTime();
            int te = studyProgress.getEndTime();
            // An end time equal to the start time is raised by one, so no entry has a zero-length
            // time span. For example, ts 30 and te 30 become 30 and 31.
            if (te == ts) {
                te++;
            }
            jsonObject.put("ps", ps);
            jsonObject.put("pe", pe);
            jsonObject.put("ts", ts);
            jsonObject.put("te", te);
            jsonArray.put(jsonObject);
        }
        ProgressData progressData = new ProgressData();
        progressData.setEncode(UploadProgressUtil.encodeProgressData(jsonArray.toString()));
        return progressData;
    }
}
