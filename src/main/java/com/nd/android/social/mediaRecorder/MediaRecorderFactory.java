/*
 * Offers static entry points for opening the video recording screen and for playing a recorded
 * file. The recording call checks its arguments, asks for camera and microphone permission, and
 * starts MediaRecorderActivity for a result only once permission is granted. The playback call
 * wraps a local path as a one-item video list for PhotoViewPagerManager. Loading the class first
 * initializes the image loader that the viewer relies on.
 */
package com.nd.android.social.mediaRecorder;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.social.mediaRecorder.activity.MediaRecorderActivity;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.functions.Action1;

public class MediaRecorderFactory {
    private static final String TAG = "MediaRecorderFactory";
    public static final String PARAM_RECORD_OPTION = "record_option";
    public static final String DATA_VIDEO_INFO = "video_info";

    static {
        // Runs once when the class loads, so any static call below finds the image loader already
        // initialized.
        ImageLoaderIniter.INSTANCE.init();
    }

    public MediaRecorderFactory() {
        // Boolean.FALSE unboxes to false, so nothing is ever printed; the branch only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动到录制视频页面
     * @param activity 启动Activity
     * @param recorderOption 录制变量配置
     * @param requestCode 请求录像请求码
     */
    public static boolean toRecordVideoActivity(final Activity activity, final RecorderOption recorderOption, int requestCode) {
        return toRecordVideoActivity(activity, recorderOption, null, requestCode);
    }

    /**
     * 启动到录制视频页面
     * @param activity 启动Activity
     * @param recorderOption 录制变量配置
     * @param videoInfo 已录制的视频信息
     * @param requestCode 请求录像请求码
     */
    public static boolean toRecordVideoActivity(final Activity activity, final RecorderOption recorderOption,
            final com.nd.android.social.mediaRecorder.bean.VideoInfo videoInfo, final int requestCode) {
        // Bad input returns false at once, and no permission request is made.
        if(activity == null || recorderOption == null){
            return false;
        }else if(!recorderOption.checkIsValidSize()){
            Log.d(TAG, "RecorderOption Size is invalid width=" + recorderOption.getVideoWidth() + ", height=" + recorderOption.getVideoHeight());
            return false;
        }
        // The request is asynchronous, so the true returned below means only that the request was
        // started, not that the activity opened.
        RxPermissions.getInstance(activity).request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Boolean granted) {
                // If permission is denied, nothing is launched and the caller receives no activity
                // result for requestCode.
                if(granted) {
                    Intent intent = new Intent(activity, MediaRecorderActivity.class);
                    intent.putExtra(PARAM_RECORD_OPTION, recorderOption);
                    // A previously recorded video is optional; without one, the extra is simply
                    // absent from the intent.
                    if (videoInfo != null) {
                        intent.putExtra(DATA_VIDEO_INFO, videoInfo);
                    }
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        });

        return true;
    }

    /**
     * 播放视频(三方库实现)
     * @param activity
     * @param path
     */
    public static void playVideo(FragmentActivity activity, String path) {
        if(activity == null || TextUtils.isEmpty(path)){
            return ;
        }

        ArrayList<VideoInfo> videoInfos = new ArrayList<>();
        VideoInfo info = VideoInfo.newBuilder().videoUrl("file://" + path).build();
        videoInfos.add(info);
        try {
            PhotoViewPagerManager.startView(activity, null, videoInfos, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "PhotoViewPagerManager.startView error :" + e.getMessage());
        }
    }

    /**
     * 播放一个录制的视频
     * @param activity
     * @param path 视频文件路径
     * @param title 视频标题
     */
    @Deprecated
    public static void playVideo(FragmentActivity activity, String path, String title) {
        // The title is ignored; only the path reaches playback.
        playVideo(activity, path);
    }

}
