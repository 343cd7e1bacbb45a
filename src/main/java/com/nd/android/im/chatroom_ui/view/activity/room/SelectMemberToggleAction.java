/*
 * Handles a tap on a candidate member, given as the user and its row position. The user is toggled
 * in the activity's selectedMembers list, and additions past getMaxSelectCount are refused with a
 * toast. avatarAdapter is kept in step with the selected avatars and adapter with the tapped row.
 * The avatar strip then scrolls to its end, and the activity is told the selection changed.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.support.v4.util.Pair;
import android.widget.Toast;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.base.recycler.InviteMemberAdapter;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SelectMemberToggleAction implements Action1<Pair<IChatUser, Integer>> {

    final SelectRoomMemberBaseActivity activity;
    final InviteMemberAdapter adapter;

    SelectMemberToggleAction(SelectRoomMemberBaseActivity activity, InviteMemberAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<IChatUser, Integer> pair) {
        onMemberToggled(pair);
    }

    public void onMemberToggled(Pair<IChatUser, Integer> pair) {
        if (activity.selectedMembers.contains(pair.first)) {
            // The index is read before removal, so notifyItemRemoved gets the avatar's old
            // position. contains, indexOf and remove all match by equals.
            int index = activity.selectedMembers.indexOf(pair.first);
            activity.selectedMembers.remove(pair.first);
            activity.avatarAdapter.notifyItemRemoved(index);
        } else if (activity.selectedMembers.size() >= activity.getMaxSelectCount()) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.chatroom_invite_member_limit,
                            activity.getMaxSelectCount()),
                    Toast.LENGTH_SHORT).show();
        } else {
            activity.selectedMembers.add(pair.first);
            // New users are appended, so the inserted position is size - 1.
            activity.avatarAdapter.notifyItemInserted(activity.selectedMembers.size() - 1);
        }

        adapter.notifyItemChanged(pair.second);
        // Scrolls to the newest selected avatar.
        activity.avatarListView
                .scrollToPosition(activity.selectedMembers.size() -
                        1);
        activity.onSelectionChanged();
    }
}
