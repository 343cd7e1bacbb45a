/*
 * Every kind of join result is handled through this one method with the same arguments.
 */
package com.nd.module_im.group.join;

import android.content.Context;

import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinResult;

/**
 * Handles one type of join result.
 */
public interface JoinResultHandler {
    void handle(Context context, GroupJoinResult result, long groupId, JoinGroupManager.JoinCallback callback);
}
