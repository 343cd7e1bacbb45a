package com.nd.android.im.chatroom_ui.view.base.recycler;

import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.view.activity.room.RoomMemberContract;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A tap on an invite row: sends the user and row index down the adapter's click stream, unless the
 * user is preselected (its checkbox is disabled) or the device is offline.
 */
class MemberClickListener implements View.OnClickListener {
    final InviteMemberAdapter.InviteMemberViewHolder holder;
    final IChatUser user;
    final int index;

    MemberClickListener(InviteMemberAdapter.InviteMemberViewHolder holder, IChatUser user, int index) {
        this.holder = holder;
        this.user = user;
        this.index = index;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (!holder.checkBox.isEnabled()) {
            return;
        }
        // The host screen is the member callback; it shows its own toast when offline.
        if (v.getContext() instanceof RoomMemberContract.RoomMemberCallback
                && ((RoomMemberContract.RoomMemberCallback) v.getContext()).hasNoNetwork()) {
            return;
        }
        ViewParent parent = v.getParent();
        if (parent instanceof RecyclerView && ((RecyclerView) parent).getAdapter() instanceof InviteMemberAdapter) {
            InviteMemberAdapter adapter = (InviteMemberAdapter) ((RecyclerView) parent).getAdapter();
            adapter.clickSubject.onNext(Pair.create(user, index));
        }
    }
}
