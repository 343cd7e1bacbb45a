/*
 * Shows a room's introduction by reusing the whole notice screen flow, replacing only the
 * presenter with a RoomSummaryPresenter.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.content.Context;
import android.content.Intent;

import com.nd.android.im.chatroom_ui.presenter2.RoomSummaryPresenter;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 房间介绍Activity
 */

public class RoomIntroActivity extends RoomNoticeActivity {
    public RoomIntroActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 进入房间介绍页
     *
     * @param context   上下文
     * @param groupId   群组ID
     * @param groupRole 群组角色
     */
    public static void start3(Context context, long groupId, boolean groupRole) {
        // Uses the same extras keys as RoomNoticeActivity.start, so the inherited screen reads
        // both the same way.
        Intent intent = new Intent(context, RoomIntroActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("group_role", groupRole);
        context.startActivity(intent);
    }

    @Override
    protected IGroupMessagePresenter getPresenter() {
        // The group id is converted to a string here, while the notice presenter receives the long
        // unchanged.
        return new RoomSummaryPresenter(this, this, String.valueOf(mGroupId));
    }
}
