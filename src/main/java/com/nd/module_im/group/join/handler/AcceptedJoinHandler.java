/*
 * Handles an accepted join: it shows a success toast and opens the group's chat. It closes the
 * calling screen only when the callback asks for it and the context is an Activity. It works from
 * the locally stored group, so it needs no network call of its own.
 */
package com.nd.module_im.group.join.handler;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.join.JoinGroupManager;
import com.nd.module_im.group.join.JoinResultHandler;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

/**
 * 加群成功: opens the group chat, and closes the calling screen if the callback asks for it.
 */
public class AcceptedJoinHandler implements JoinResultHandler {

    public AcceptedJoinHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handle(Context context, GroupJoinResult result, long groupId, JoinGroupManager.JoinCallback callback) {
        ToastUtils.display(context, R.string.im_chat_join_success);
        // The group may be missing from the local list. In that case the chat opens with a null
        // conversation id and an empty name, using only the group id.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
        String convId = group == null ? null : group.getConvid();
        String name = group == null ? "" : group.getGroupName();
        ActivityUtil.goChatActivity(context, String.valueOf(groupId), convId, name, true);
        // Only an Activity context can be finished; with any other context the caller stays open
        // even when asked to close.
        if (callback.isFinishAfterJoinSuccess() && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
