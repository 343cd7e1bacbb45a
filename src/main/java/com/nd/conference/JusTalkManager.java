/*
 * A single enum instance tracks the current video conference and its floating window.
 * startFloatWindow, rotateFloatWindow and backToMeeting read the conference ID from
 * MultimediaManager, return early on a negative ID, and send an Intent with a specific action to
 * FloatMeetingService. stopFloatWindow stops that service. isFloatMode is set true when the show
 * Intent is sent and false on stop. saveConfInfo records the join time and ID; sendConfDuring
 * later turns the elapsed time into seconds, reports it through _SyncDocManager and clears both
 * fields, so each report needs a matching saveConfInfo first.
 */
package com.nd.conference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.utils.dialog.FloatWndPresenter;
import com.nd.android.conf.utils.voice.event.IDeviceEvent;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.video.call.sdk.state.TelecomLink;
import com.nd.android.video.launch.MultimediaManager;
import com.nd.conference.service.FloatMeetingService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

public enum JusTalkManager {

    /**
     * The enum's only constant, through which every caller shares one manager and its state.
     */
    instance;

    private static final String TAG = "JusTalkManager";

    /**
     * Holds the join time in milliseconds, with 0 meaning nothing recorded; sendConfDuring briefly
     * reuses it for elapsed seconds.
     */
    private long mStartTime;
    private String mCofCurrentID = null;
    private boolean isFloatMode = false;

    JusTalkManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void backToMeeting(Context ctx) {
        // 通过Service悬浮窗到前台
        int confID = Integer.parseInt(MultimediaManager.getInstance().getmConfManager().getConfID());
        if (confID < 0) {
            DebugUtils.loges(TAG, "backToMeeting error confId:" + confID);
            return;
        }
        Intent intent = new Intent(ctx, FloatMeetingService.class);
        intent.setAction("ACTION_BACK_TO_MEETING");
        ctx.startService(intent);
    }

    public boolean isFloatMode() {
        return isFloatMode;
    }

    public void rotateFloatWindow(Context ctx, int cameraId) {
        // 通过Service旋转悬浮窗摄像头
        int confID = Integer.parseInt(MultimediaManager.getInstance().getmConfManager().getConfID());
        if (confID < 0) {
            DebugUtils.loges(TAG, "startFloatWindow error confId:" + confID);
            return;
        }
        Intent intent = new Intent(ctx, FloatMeetingService.class);
        intent.setAction("ACTION_ROTATE_CAMERA");
        intent.putExtra("ROTATE_CAMERA", cameraId);
        ctx.startService(intent);
    }

    public void saveConfInfo(long startTime, String confId) {
        DebugUtils.logd(TAG, "加入了视频会议" + confId);
        mStartTime = startTime;
        mCofCurrentID = confId;
    }



    /**
     * 发送通话时间
     *
     * @param confId 会议ID
     */
    public void sendConfDuring(String confId) {
        if (mStartTime != 0) {
            // Integer division truncates: joined at 1,000,000 ms and reported at 1,125,500 ms
            // gives 125 s.
            mStartTime = (System.currentTimeMillis() - mStartTime) / 1000;
            if (mCofCurrentID != null) {
                try {
                    // A report for a different conference is logged and dropped by returning here.
                    if(!confId.equals(mCofCurrentID))
                    {
                        DebugUtils.loges(TAG, "sendConfDuring 会议id有问题....");
                        return;
                    }
                    long length = mStartTime;
                    DebugUtils.logd(TAG, "sendConfDuring 视频会议经历了" + length + "s");
                    int temp = Integer.parseInt(mCofCurrentID);
                    // Only positive conference IDs are reported to the server.
                    if (temp > 0) {

                        // Sends the elapsed seconds in length together with the current user ID
                        // and the Android device ordinal.
                        _SyncDocManager.instance
                                .getConferenceManager()
                                .updateCallPara(temp,
                                        _SyncDocManager.instance.getSyncDocLink().getCurrentUid(), "0",
                                        TelecomLink.Device.android.ordinal(), 0, length, 1, 1, null);
                    }
                } catch (Exception e) {
                    DebugUtils.loges(TAG,e);
                }

            }
        } else {
            DebugUtils.loges(TAG, "sendConfDuring 记录开始时间有错误！！！");
        }
        // Clears the recorded conference so a repeat call without a new saveConfInfo takes the
        // error branch.
        mStartTime = 0;
        mCofCurrentID = "";
    }

    public void setIsFloatMode(boolean isFloatMode) {
        this.isFloatMode = isFloatMode;
    }

    public void startFloatWindow(Context ctx, Parcelable recoverIntent, boolean ENABLE_CLICK) {
        new FloatWndPresenter(ctx, new IDeviceEvent() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onReceive(int code) {
                // Any code other than 1 prompts the user with the float-window permission notice
                // and reports failure.
                if (code != 1) {
                    FloatWndPresenter.remind2Setting(ctx,
                            R.drawable.conf_chat_menu_bottom_icon_meeting_normal,
                            R.string.conf_common_conf_notification,
                            R.string.no_float_dialog_permission);
                    return false;
                }
                return true;

            }
        }).doCheck();
        // 通过Service悬浮窗到前台
        int confID = Integer.parseInt(MultimediaManager.getInstance().getmConfManager().getConfID());
        if (confID < 0) {
            DebugUtils.loges(TAG, "startFloatWindow error confId:" + confID);
            return;
        }
        Intent intent = new Intent(ctx, FloatMeetingService.class);
        // The show request carries the recovery Parcelable in a bundle, plus the numeric
        // conference ID and whether the window accepts clicks.
        intent.setAction("action_show");
        Bundle bundle = new Bundle();
        bundle.putParcelable("RECOVER_INFO", recoverIntent);
        intent.putExtras(bundle);
        intent.putExtra("extra_confId", confID);
        intent.putExtra("ENABLE_CLICK", ENABLE_CLICK);
        ctx.startService(intent);
        isFloatMode = true;
    }

    public void stopFloatWindow(Context ctx) {
        // The flag is cleared before the service stop is requested.
        isFloatMode = false;
        ctx.stopService(new Intent(ctx, FloatMeetingService.class));
    }

}
