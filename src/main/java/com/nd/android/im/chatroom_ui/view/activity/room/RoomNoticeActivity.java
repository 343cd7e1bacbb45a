/*
 * Shows and edits a room's notice on top of GroupShowBaseActivity. getPresenter supplies a
 * RoomNoticePresenter, refreshing calls its get, and saving calls its modify. Both success
 * callbacks put the returned text into the editor, and a successful modify also closes the screen.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.im.chatroom_ui.presenter2.RoomNoticePresenter;
import com.nd.module_im.group.activity.GroupShowBaseActivity;
import com.nd.module_im.group.presenter.IGroupMessagePresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 房间公告Activity
 */

public class RoomNoticeActivity extends GroupShowBaseActivity {

    public RoomNoticeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, long groupId, boolean groupRole) {
        // Passes the room as a numeric groupId, along with a role flag.
        Intent intent = new Intent(context, RoomNoticeActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("group_role", groupRole);
        context.startActivity(intent);
    }

    @Override
    protected IGroupMessagePresenter getPresenter() {
        return new RoomNoticePresenter(this, this, mGroupId);
    }

    @Override
    protected void editSaveClick(String editValue) {
        // Sends the edited text through the presenter, and the result arrives in onModifySuccess.
        mPresenter.modify(editValue);
    }

    @Override
    protected void fresh() {
        mPresenter.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onGetSuccess(String msg) {
        setEditContent(msg);
    }

    @Override
    public void onModifySuccess(String msg) {
        // The returned text is set before finish, so the editor reflects the saved value at the
        // moment the screen closes.
        setEditContent(msg);
        finish();
    }
}
