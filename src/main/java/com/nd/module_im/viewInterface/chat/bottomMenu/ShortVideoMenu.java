/*
 * Bottom-bar item that records a short video. A click first requests camera and microphone
 * permission. CameraPermissionListener calls back into recordVideo when both are granted, or shows
 * a toast otherwise. recordVideo turns the context into an Activity and opens the recorder with
 * fixed size and duration limits, tagged with the chat fragment's request code.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.nd.android.social.mediaRecorder.MediaRecorderFactory;
import com.nd.android.social.mediaRecorder.internal.RecorderOption;
import com.nd.module_im.R;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.tbruyelle.rxpermissions.RxPermissions;

public class ShortVideoMenu extends BottomMenuItem {
    public ShortVideoMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Static, so any Activity can open the recorder directly with its own request code, without
     * going through the permission step in onClick.
     */
    public static void startShortVideo(Activity context, int requestCode) {
        RecorderOption options = new RecorderOption(480, 320);
        options.setMaxVideoDuration(30);
        options.setMinVideoDuration(3);
        MediaRecorderFactory.toRecordVideoActivity(context, options, requestCode);
    }
    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_shortvideo;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_small_video);
    }

    /**
     * 录小视频
     * @param context
     */
    public void recordVideo(Context context) {
        // The context may be a theme wrapper, so it is unwrapped to its Activity before the
        // recorder is started. The request code is what the caller must match on.
        startShortVideo(StyleUtils.contextThemeWrapperToActivity(context), ChatFragment.REQUEST_CODE_SMALL_VEDIO);
    }

    /**
     * A null context is ignored, because RxPermissions needs one to ask. The permission result
     * arrives asynchronously in the two listeners, which keep this menu and the context for the
     * follow-up call to recordVideo.
     */
    @Override
    public void onClick(Context context) {//先请求拍摄和录音权限
        if (null != context) {
            RxPermissions.getInstance(context).request(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO).subscribe(new CameraPermissionListener(this,context), new CameraPermissionErrorListener(this));
        }
    }

    /**
     * Every ShortVideoMenu equals every other one, so list or set lookups treat all instances as
     * the same bottom-bar item.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof ShortVideoMenu)
            return true;
        else
            return super.equals(o);
    }

    /**
     * Hashes only the class name so that it agrees with equals: all instances give the same hash.
     */
    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
