/*
 * Click handler for the edit-profile tip text. It opens the anonymous personal info activity from
 * the fragment's activity, then calls hideTip so the tip and its close icon disappear once the
 * user acts on it.
 */
package com.nd.android.im.chatroom_ui.view.chatfragment;

import android.view.View;

import com.nd.android.im.chatroom_ui.view.activity.setting.ChatroomPersonalInfoActivity_Anonymous;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @description 打开用户修改个人信息的
 */
class PersonalInfoClickListener implements View.OnClickListener {
    final BaseChatRoomFragment fragment;

    PersonalInfoClickListener(BaseChatRoomFragment baseChatRoomFragment) {
        fragment = baseChatRoomFragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        ChatroomPersonalInfoActivity_Anonymous.start(fragment.getActivity());
        fragment.hideTip();
    }
}
