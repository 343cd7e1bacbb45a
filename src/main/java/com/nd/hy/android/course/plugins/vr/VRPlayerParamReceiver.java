/*
 * Receives a broadcast with a VR session score and uploads it as study progress for the course and
 * resource ids held in a shared-preferences cache. onReceive reads the integer score extra and
 * looks up both ids under IDENTIFIER. It wraps a timestamped session id and the score as JSON,
 * encodes it into a ProgressData attached to a CourseVRProgress, and passes that to
 * UploadVrProgressStore on an IO thread. A successful upload calls
 * MethodBridgeUtil.refreshAfterProgress, and a failed one is only logged.
 */
package com.nd.hy.android.course.plugins.vr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.course.utils.MethodBridgeUtil;
import com.nd.hy.android.course.utils.UploadProgressUtil;
import com.nd.hy.android.elearning.course.data.model.CourseVRProgress;
import com.nd.hy.android.elearning.course.data.model.ProgressData;
import com.nd.hy.android.elearning.course.data.store.UploadVrProgressStore;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 【VR】播放器参数接收器
 */
public class VRPlayerParamReceiver extends BroadcastReceiver {
    /**
     * Intent extra carrying the score; when the extra is absent onReceive uses 0.
     */
    public static final String EXTRA_SCORE = "AVERAGE_SCORE";
    /**
     * Cache name, and the two keys under which the course and resource ids are read; nothing in
     * this class writes them.
     */
    public static final String IDENTIFIER = "VRProgress";
    public static final String KEY_COURSE_ID = "CourseId";
    public static final String KEY_RES_ID = "ResId";

    public VRPlayerParamReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int score = intent.getIntExtra(EXTRA_SCORE, 0);
        Log.i("VR", "onReceive VR score = " + score);
        Log.i("VR", "receive study score event");
        //创建缓存
        SharedPrefCache<String, String> cache = new SharedPrefCache<>(context, IDENTIFIER, String.class);
        final String courseId = cache.get(KEY_COURSE_ID, null);
        String resourceId = cache.get(KEY_RES_ID, null);

        //学习记录上传
        if(courseId != null || resourceId != null) {
            CourseVRProgress courseVRProgress = new CourseVRProgress();
            courseVRProgress.setVrId(resourceId);
            String register_id = courseId;
            courseVRProgress.setCourseId(register_id);

            ProgressData progressData = new ProgressData();
            JSONObject object = new JSONObject();
            try {
                // The current time in milliseconds, as a string, gives each upload its own session
                // id.
                object.put("session_id", System.currentTimeMillis() + "");
                object.put("score", score);
                // The JSON text is encoded by UploadProgressUtil before it is stored, so
                // ProgressData holds the encoded form rather than the raw JSON.
                progressData.setEncode(UploadProgressUtil.encodeProgressData(object.toString()));
                courseVRProgress.setProgressData(progressData);
                Log.i("VR", "courseId = " + courseVRProgress.getCourseId() + ", resourceId = " + courseVRProgress.getVrId() + ", progress = " + object.toString());
                // subscribeOn runs the store query on an IO thread and onReceive returns without
                // waiting; no observeOn is applied, so neither callback is moved back to the main
                // thread.
                UploadVrProgressStore.get(courseVRProgress).query()
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Action1<String>() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void call(String s) {
                                    Log.i("VR", "upload vr progress success");
                                    MethodBridgeUtil.refreshAfterProgress();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Log.e("VR", "upload vr progress failed", throwable);
                                }
                            });
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("VR", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("VR", e.getMessage());
            }

        }else {
            Log.w("VR", "mCurrentResource is empty, failed to upload score " + score);
        }


    }
}
