/*
 * Camera menu item. A click records an event, checks for an SD card and makes sure a pictures
 * directory exists on external storage. It then builds a target file URI, starts the camera
 * through a permission check and passes that URI to the callback, which is how the caller learns
 * where the photo will be written.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.PermissionUtils;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.sdp.android.common.res.StyleUtils;

import java.io.File;

import nd.sdp.android.im.core.utils.SdCardUtils;

import rx.functions.Action1;

/**
 * 相机
 */
public class CameraFunction extends BottomMenuItem {
    @NonNull
    private Action1<Uri> callback;

    public CameraFunction(@NonNull Action1<Uri> callback) {
        this.callback = callback;
    }

    public void launchCamera(Context context) {
        // With no SD card only a toast is shown and the callback is never called.
        if (!SdCardUtils.isSdCardExist()) {
            CommonUtils.displayToast(context, R.string.im_chat_no_sdcard);
        } else {
            File file = new File(Environment.getExternalStorageDirectory(),Environment.DIRECTORY_PICTURES);
            // mkdir creates only the last directory level; if the folder is missing and cannot be
            // made, a toast is shown and no camera starts.
            if (!file.exists() && !file.mkdir()) {
                CommonUtils.displayToast(context, R.string.im_chat_create_dir);
            }
            else {
                // The name joins getCurrentUri, the current time in milliseconds and .jpg, so a
                // value abc at 1500000000000 gives abc1500000000000.jpg; the time part keeps
                // repeated shots apart.
                Uri uri = Uri.fromFile(new File(file.getAbsolutePath(), IMGlobalVariable.getCurrentUri() + System.currentTimeMillis() + ".jpg"));
                // The caller must match this request code when the camera result comes back.
                PermissionUtils.ensureCameraAndStart(StyleUtils.contextThemeWrapperToActivity(context), uri, ChatFragment.REQUEST_CODE_CAMERA);
                // Called right after the camera request, before any photo exists, so the receiver
                // gets the path the photo will be written to.
                callback.call(uri);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Any two CameraFunction instances compare equal, in line with hashCode below, which gives
        // every instance the same class-name hash.
        return (o != null && o instanceof CameraFunction) || super.equals(o);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_photo;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_take_pic);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    @Override
    public void onClick(Context context) {
        // The event is recorded even when context is null, in which case nothing else happens.
        EventAspect.triggerEvent("IM_talk_input", "发送拍照");
        if (context != null) {
            launchCamera(context);
        }
    }
}
