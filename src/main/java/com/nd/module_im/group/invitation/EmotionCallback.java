package com.nd.module_im.group.invitation;

import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Emotions picked in the invitation editor go into the text as it is typed; a big emotion sent on
 * its own has no place in an invitation and is ignored.
 */
class EmotionCallback implements IEmotionEventV2 {
    final GroupInvitationEditActivity activity;

    EmotionCallback(GroupInvitationEditActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEmotionSend(String emotionId, int width, int height, long size) {
    }
}
