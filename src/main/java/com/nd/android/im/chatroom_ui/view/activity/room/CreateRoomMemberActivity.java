/*
 * Final step of room creation. It takes the CreateRoomEntry from the intent and lets the selection
 * base class collect up to 50 members. It then asks CreateRoomPresenter to create the room with
 * them. On success it posts the new room id, shows a toast and runs RoomCreatedAction after a
 * two-second delay; on failure it only shows a toast.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.chatRoomEntry.CreateRoomEntry;
import com.nd.android.im.chatroom_ui.common.singleton.RoomEventBus;
import com.nd.android.im.chatroom_ui.presenter.room.CreateRoomContract;
import com.nd.android.im.chatroom_ui.presenter2.CreateRoomPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 创建群组成员
 */
public class CreateRoomMemberActivity extends SelectRoomMemberBaseActivity implements CreateRoomContract.CreateRoomView {

    private CreateRoomEntry roomEntry;
    private CreateRoomContract presenter2;
    /**
     * Set once creation succeeds; after that, onFinishSelect sends no further create requests.
     */
    private boolean created;

    public CreateRoomMemberActivity() {
        // 保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, CreateRoomEntry roomEntry) {
        Intent intent = new Intent(context, CreateRoomMemberActivity.class);
        intent.putExtra("room_entry", roomEntry);
        context.startActivity(intent);
    }

    private void finishAfterDelay(String conversationId, String conversationName) {
        created = true;
        // The timer fires once, after 2 seconds on the main thread, with the new room's id and
        // name; any error goes to ErrorLogAction.
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.immediate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RoomCreatedAction(this, conversationId, conversationName),
                        new ErrorLogAction(this));
    }

    /**
     * 获取上下文
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreateResult(boolean result, String conversationId, String conversationName) {
        if (result) {
            // Posting the new id on the room-dismissed channel reaches the hall, which observes
            // that channel in bindEvents.
            RoomEventBus.INSTANCE.notifyRoomDismissed(conversationId);
            // With no members picked the toast says the room was created; otherwise it says the
            // invitations were sent.
            if (getSelectedMembers().size() == 0) {
                showToast(R.string.chatroom_create_room_done_toast);
            } else {
                showToast(R.string.chatroom_invite_member_done_toast);
            }
            finishAfterDelay(conversationId, conversationName);
        } else {
            showToast(R.string.chatroom_room_create_failed);
        }
    }

    @Override
    protected void onFinishSelect() {
        //  避免连续的完成按钮触发
        if (!created) {
            presenter2.createRoom(roomEntry, getSelectedMembers());
        }
    }

    @Override
    protected int getMaxSelectCount() {
        // Upper limit on how many members can be selected.
        return 50;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The entry arrives as a Serializable extra from CreateRoomDetailActivity.start; without
        // it the screen throws on creation.
        roomEntry = (CreateRoomEntry) getIntent().getSerializableExtra("room_entry");
        if (roomEntry == null) {
            throw new RuntimeException("room entry is null");
        }

        presenter2 = new CreateRoomPresenter(this);

    }
}
