/*
 * Shows one chat room member as a list row with an avatar, a name and a role badge. setData fills
 * the row through setAvatar, setName and setRole. The avatar is reloaded only when a different
 * member object is bound, while the name and role are refreshed on every call. A null member
 * leaves the row showing whatever it showed before.
 */
package com.nd.android.im.chatroom_ui.view.widget.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ChatroomMemberListItemView extends RelativeLayout {
    private ImageView avatarView;
    private TextView nameView;
    private TextView roleView;

    private IChatRoomMember member;

    public ChatroomMemberListItemView(Context context) {
        super(context);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_select_admin_item_view, this, true);
        // Unlike the blacklist row, fresh MATCH_PARENT list params are always set here, replacing
        // any that exist.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        setBackgroundResource(R.drawable.bg_white_ripple);

        avatarView = (ImageView)findViewById(R.id.iv_avatar);
        nameView = (TextView)findViewById(R.id.tv_name);
        roleView = (TextView)findViewById(R.id.tv_role);
    }

    private void setAvatar(String userId) {
        AvatarManger.instance.displayAvatar(MessageEntity.getType(userId), userId, avatarView, true);
    }

    /**
     * Receives the member itself as an IChatUser; a null user writes an empty name instead of
     * leaving the old text in place.
     */
    private void setName(IChatUser user) {
        String userName = "";
        if (user != null) {
            userName = user.getName();
        }
        nameView.setText(userName);
    }

    private void setRole(ChatRoomMemberRole role) {
        // Null is treated as MEMBER, which falls through to the default branch, so the badge is
        // hidden.
        if (role == null) {
            role = ChatRoomMemberRole.MEMBER;
        }

        // Only OWNER and ADMIN get a visible badge, each with its own background and label; MEMBER
        // and any other role hide it with GONE, so it takes no space.
        switch (role) {
            case OWNER:
                roleView.setBackgroundResource(R.drawable.chatroom_member_list_owner_bg);
                roleView.setText(R.string.chatroom_creator);
                roleView.setVisibility(View.VISIBLE);
                break;
            case ADMIN:
                roleView.setBackgroundResource(R.drawable.chatroom_member_list_admin_bg);
                roleView.setText(R.string.chatroom_administrator);
                roleView.setVisibility(View.VISIBLE);
                break;
            default:
                roleView.setVisibility(View.GONE);
                break;
        }
    }

    public void setData(IChatRoomMember member) {
        if (member != null) {
            // Same reference check as in the blacklist row: the first bind or any new object loads
            // the avatar for member.getId(), and the same object skips it.
            if (this.member != member) {
                setAvatar(member.getId());
            }

            this.member = member;
            setName(this.member);
            setRole(this.member.getRole());
        }
    }

}
