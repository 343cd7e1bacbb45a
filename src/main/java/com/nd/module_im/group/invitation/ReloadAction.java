/*
 * Rx action that shows the activity's emotion panel each time it is called. The emitted Long value
 * is ignored, so only the timing of the emission matters.
 */
package com.nd.module_im.group.invitation;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 表情加载事件
 */
class ReloadAction implements Action1<Long> {
    final GroupInvitationEditActivity activity;

    ReloadAction(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Long aLong) {
        activity.showEmotionPanel();
    }
}
