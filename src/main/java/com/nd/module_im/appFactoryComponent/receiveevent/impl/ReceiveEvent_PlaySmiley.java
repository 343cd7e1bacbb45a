/*
 * Shows the image of an emotion, looked up by its "code" parameter, in a full-screen translucent
 * dialog over the current activity. The dialog closes when the image is tapped. Each check that
 * fails (no code, no usable activity, no image uri) ends the call quietly. The handler always
 * returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Plays an emotion's animation ("code") full screen over the current page.
 */
public class ReceiveEvent_PlaySmiley extends ReceiveEvent_Base {
    private static final String EVENT_NAME = "im_event_play_smiley";
    private static final String METHOD_NAME = "playSmiley";

    public ReceiveEvent_PlaySmiley() {
        super(EVENT_NAME, METHOD_NAME, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public MapScriptable onRecieveEvent(Context context, MapScriptable specialParams) {
        Object code = specialParams == null ? null : specialParams.get("code");
        if (code == null || TextUtils.isEmpty(code.toString())) {
            return null;
        }
        // The context may be a theme wrapper, so it is unwrapped to the underlying activity. A
        // dialog needs a live activity, so a missing or finishing activity stops the call.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        String uri = EmotionManager.getInstance().decodePic("smiley://" + code);
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        // The translucent theme without a title bar lets the current page show around the image.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        // The image loader fills the view, so the dialog can appear before the image has loaded.
        ImageLoader.getInstance().displayImage(uri, imageView);
        dialog.show();
        return null;
    }
}
