/*
 * Receives the subject list and toasts only its size on the owning listener's activity; the
 * subjects are not kept.
 */
package com.nd.android.im.chatroom_ui.view.activity;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomSubject;
import com.nd.module_im.common.utils.ToastUtils;

import java.util.List;

import rx.functions.Action1;

class SubjectListSuccessAction implements Action1<List<ChatRoomSubject>> {
    final SubjectListClickListener owner;
    SubjectListSuccessAction(SubjectListClickListener receiver){
        this.owner = receiver;
    }
    public void onSuccess(List<ChatRoomSubject> subjects){

        // For example, four subjects show "get:4".
        ToastUtils.display(owner.activity, "get:"+subjects.size());
    }


    @Override
    public void call(List<ChatRoomSubject> chatRoomSubjects) {
        onSuccess(chatRoomSubjects);
    }
}
