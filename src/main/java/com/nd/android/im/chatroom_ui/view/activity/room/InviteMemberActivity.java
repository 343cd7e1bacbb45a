/*
 * Invites members into an existing anonymous chat room whose id comes from the intent. The
 * selection base class lets the user pick up to 50 members, and the finish button is enabled only
 * while at least one is chosen. Finishing shows a progress dialog and sends the selected user ids
 * through the anonymous chat-room user operator. InviteResultSubscriber receives the outcome on
 * the main thread, and onDestroy cancels an invite that is still pending.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 邀请成员
 */
public class InviteMemberActivity extends SelectRoomMemberBaseActivity {
    /**
     * Built on the first invite and reused afterwards.
     */
    private MaterialDialog progressDialog;
    private String roomId;
    private Subscription inviteSubscription;

    public InviteMemberActivity() {
        // 保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, String roomId) {
        Intent intent = new Intent(context, InviteMemberActivity.class);
        intent.putExtra("room_id", roomId);
        context.startActivity(intent);
    }

    private void showInviteProgress() {
        // Nothing is shown while the activity is finishing.
        if (!isFinishing()) {
            //  显示等待提示
            if (progressDialog == null) {
                progressDialog = new MaterialDialog.Builder(this)
                        .progress(true, 0)
                        .content(R.string.chatroom_room_processing)
                        .build();
            }
            progressDialog.show();
        }
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected int getMaxSelectCount() {
        return 50;
    }

    @Override
    protected void onSelectionChanged() {
        finishButton.setEnabled(getSelectedMembers().size() > 0);
    }

    @Override
    protected void onFinishSelect() {
        //  显示等待提示
        showInviteProgress();
        // Only the ids of the selected users are sent.
        List<String> selectedMemberIds = new ArrayList<>();
        for (IChatUser contact : getSelectedMembers()) {
            selectedMemberIds.add(contact.getId());
        }
        // The invite runs on an io thread; the subscription is kept so onDestroy can cancel it.
        inviteSubscription = ChatRoomManagerFactory.INSTANCE
                .getChatRoomManager(ChatRoomType.ANONYMOUS)
                .getChatRoomUserOperator()
                .invite(roomId, selectedMemberIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InviteResultSubscriber(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the starting state, so the button begins disabled when nothing is selected;
        // onSelectionChanged keeps it in step afterwards.
        finishButton.setEnabled(getSelectedMembers().size() > 0);
        roomId = getIntent().getStringExtra("room_id");
        // An empty or missing room_id throws on creation, since every invite is sent to this room
        // id.
        if (TextUtils.isEmpty(roomId)) {
            throw new RuntimeException("room_id is null");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inviteSubscription != null && !inviteSubscription.isUnsubscribed()) {
            inviteSubscription.unsubscribe();
        }
    }
}
