/*
 * Implements the room detail presenter's view by writing straight into RoomDetailActivity's
 * widgets and its dialog field. The presenter pushes role, room data, members, notice and loading
 * states. showRole decides which editing controls are visible or enabled, and which listener
 * handles taps on the member area. refresh calls back into presenter.loadDetail. The policy switch
 * is driven through setCheckedFromCode, both in showRole and in resetPolicy, which flips it.
 */
package com.nd.android.im.chatroom_ui.view.activity.room;

import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomPolicy;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter.room.RoomDetailPresenter;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

class RoomDetailViewUpdater implements RoomDetailPresenter.RoomDetailView {

    final RoomDetailActivity activity;

    RoomDetailViewUpdater(RoomDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void refresh() {
        activity.presenter.loadDetail();
    }

    @Override
    public void toast(@StringRes int stringRes) {
        Toast.makeText(activity, stringRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * OWNER shows invite, name and cover editing, quit, policy and blacklist. MEMBER and NONE show
     * invite only when canInvite and disable editing. Those two differ in policyDivider, visible
     * only for MEMBER, and in the listener class. Any other role leaves the views unchanged and
     * the listener null.
     */
    @Override
    public void showRole(ChatRoomMemberRole role, boolean canInvite) {
        View.OnClickListener listener = null;
        switch (role) {
            case OWNER:
                activity.inviteMemberView.setVisibility(View.VISIBLE);
                activity.inviteDivider.setVisibility(View.VISIBLE);
                activity.nameClickLayout.setEnabled(true);
                activity.coverClickLayout.setEnabled(true);
                activity.quitButton.setVisibility(View.VISIBLE);
                activity.policyDivider.setVisibility(View.VISIBLE);
                activity.policyClickLayout.setVisibility(View.VISIBLE);
                activity.blackListView.setVisibility(View.VISIBLE);
                activity.blackListDivider.setVisibility(View.VISIBLE);
                listener = new OwnerMemberClickListener(this);
                break;
            case MEMBER:
                activity.setInviteMemberVisible(canInvite);
                activity.nameClickLayout.setEnabled(false);
                activity.coverClickLayout.setEnabled(false);
                activity.quitButton.setVisibility(View.GONE);
                activity.policyClickLayout.setVisibility(View.GONE);
                activity.policyDivider.setVisibility(View.VISIBLE);
                activity.blackListView.setVisibility(View.GONE);
                activity.blackListDivider.setVisibility(View.GONE);
                listener = new NormalMemberClickListener(this);
                break;
            case NONE:
                activity.setInviteMemberVisible(canInvite);
                activity.nameClickLayout.setEnabled(false);
                activity.coverClickLayout.setEnabled(false);
                activity.quitButton.setVisibility(View.GONE);
                activity.policyDivider.setVisibility(View.GONE);
                activity.policyClickLayout.setVisibility(View.GONE);
                activity.blackListView.setVisibility(View.GONE);
                activity.blackListDivider.setVisibility(View.GONE);
                listener = new NonMemberClickListener(this);
                break;
            default:
                break;
        }
        // Both member views get the same listener; a null listener removes any handler set by an
        // earlier call.
        activity.memberContainer.setOnClickListener(listener);
        activity.viewMembersIcon.setOnClickListener(listener);
    }

    @Override
    public void showRoom(IChatRoom room) {
        activity.roomIdView.setText(room.getRoomId());
        activity.roomNameView.setText(room.getRoomInfo().getName());
        // The avatar is loaded by the activity's roomId field, not by the id of the room passed
        // in.
        AvatarManger.instance.displayAvatar(EntityGroupType.CHATROOM, activity.roomId, activity.coverView, false, CsManager.CS_FILE_SIZE.SIZE_80, null);
        // The count shown is the room's online count.
        activity.memberCountView.setText(activity.getResources().getString(R.string
                .chatroom_detail_member_count, room.getOnlineCount()));

        IChatRoomMember owner = room.getOwner();
        // A null owner leaves the creator view as it was.
        if (owner != null) {
            activity.creatorView.setText(owner.getName());
        }
        // An empty or null summary hides the intro view.
        if (TextUtils.isEmpty(room.getRoomInfo().getSummary())) {
            activity.introValueView.setVisibility(View.GONE);
        } else {
            activity.introValueView.setText(room.getRoomInfo().getSummary());
            activity.introValueView.setVisibility(View.VISIBLE);
        }
        // Policies are compared by their values; checked means ACCEPTABLE.
        boolean isChecked = room.getRoomInfo().getJoinPolicy()
                              .getValue() == ChatRoomPolicy.ACCEPTABLE.getValue();
        activity.invitePolicySwitch.setCheckedFromCode(isChecked);
    }

    @Override
    public void showCover(String coverPath) {
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().build();
        // coverPath is a local file path, wrapped with the file scheme for the image loader.
        ChatImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(coverPath),
                activity.coverView, displayImageOptions);
    }

    @Override
    public void showMembers(List<IChatRoomMember> members) {
        // Removes every child except the last one, which stays in place.
        activity.memberAvatarLayout.removeViews(0, activity.memberAvatarLayout.getChildCount
                ()-1);
        int onlineCount = members.size();
        // Examples: 10 members show the icon and 7 avatars; exactly 7 show 7 avatars without the
        // icon; 3 show 3 avatars.
        activity.viewMembersIcon.setVisibility(onlineCount >= 8 ? View.VISIBLE : View.GONE);

        int showCount = onlineCount >= 7 ? 7 : onlineCount;
        for (int index = 0; index < showCount; index++) {
            IChatRoomMember iChatRoomMember = members.get(index);
            activity.addMemberAvatar(iChatRoomMember);
        }
    }

    @Override
    public void onRoomRemoved() {
        activity.finish();
    }

    @Override
    public void showNotice(String notice) {
        activity.noticeValueView.setText(notice);
        activity.noticeValueView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDetailLoading() {
        activity.refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideDetailLoading() {
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public void showProgress() {
        // Nothing is shown on a finishing activity. The dialog is built once, indeterminate and
        // not cancelable, and is reused on later calls.
        if (!activity.isFinishing()) {
            if (activity.dialog == null) {
                activity.dialog = new MaterialDialog.Builder(activity)
                                      .progress(true, 0)
                                      .cancelable(false)
                                      .content(R.string.chatroom_room_processing)
                                      .build();
            }
            activity.dialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        // The dialog is null when showProgress has never built it.
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
    }

    @Override
    public void showMembersLoading() {
        activity.membersProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMembersLoading() {
        activity.membersProgress.setVisibility(View.GONE);
    }

    @Override
    public void resetPolicy() {
        // Inverts whatever state the switch holds now.
        boolean isChecked = activity.invitePolicySwitch.isChecked();
        activity.invitePolicySwitch.setCheckedFromCode(!isChecked);
    }
}
