/*
 * Photo menu item: a click records an event and opens the photo picker, allowing up to nine items,
 * an original-size option and a camera entry. Video is offered as well on API 18 and above.
 * Results come back to the activity under ChatFragment.REQUEST_CODE_LOCAL.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.sdp.android.common.res.StyleUtils;

/**
 * 照片
 */
public class PhotoFunction extends BottomMenuItem {
    public void pickPhotos(Context context) {
        // The picker needs an activity to return its results to, so a themed wrapper is unwrapped
        // first.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        PickerConfig.Builder builder = new PickerConfig.Builder()
                .setMaxCount(9)
                .setNeedOriginal(true)
                .setShowCamera(true);
        // JELLY_BEAN_MR2 is API 18; on older versions the picker offers photos only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            builder.setVideo(true);
        else
            builder.setVideo(false);
        // The caller must match this request code for the picked photos.
        PhotoPickerActivity.startWithConfig(activity, ChatFragment.REQUEST_CODE_LOCAL, builder.build());
    }

    @Override
    public boolean equals(Object o) {
        // Any two PhotoFunction instances compare equal, in line with their shared class-name
        // hash.
        return (o != null && o instanceof PhotoFunction) || super.equals(o);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_picture;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_picture);
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    @Override
    public void onClick(Context context) {
        EventAspect.triggerEvent("IM_talk_input", "发送照片");
        // With a null context the event is still recorded but the picker is not opened.
        if (context != null) {
            pickPhotos(context);
        }
    }
}
