/*
 * Handles a tap on the avatar in FriendDetailActivity: it records a tracking event, then hands the
 * activity's userId to AvatarManger along with the activity's messageEntity when one is set.
 */
package com.nd.module_im.im.activity;

import android.view.View;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

class AvatarClickListener implements View.OnClickListener {

    final FriendDetailActivity activity;

    AvatarClickListener(FriendDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_talk_set_home", "TA的主页");
        // With no messageEntity on the activity, the tap falls back to MessageEntity.PERSON, so a
        // null entity is never passed on.
        if (activity.messageEntity != null) {
            AvatarManger.instance.clickAvatar(activity.messageEntity, activity.userId, activity);
        } else {
            AvatarManger.instance.clickAvatar(MessageEntity.PERSON, activity.userId, activity);
        }
    }
}
