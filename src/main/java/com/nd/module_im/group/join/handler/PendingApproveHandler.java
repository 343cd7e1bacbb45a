/*
 * Handles a join request that waits for an admin: it tells the user by toast. If the callback asks
 * to finish after a successful join, it closes the calling screen. No chat is opened, unlike the
 * accepted case.
 */
package com.nd.module_im.group.join.handler;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.join.JoinGroupManager;
import com.nd.module_im.group.join.JoinResultHandler;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

/**
 * 加群申请已发出, waiting for an admin; the request is done for the calling screen.
 */
public class PendingApproveHandler implements JoinResultHandler {

    public PendingApproveHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handle(Context context, GroupJoinResult result, long groupId, JoinGroupManager.JoinCallback callback) {
        ToastUtils.display(context, R.string.im_group_join_pending_approve);
        // The same close rule as on acceptance: only an Activity context can be finished.
        if (callback.isFinishAfterJoinSuccess() && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
