/*
 * Strip of selected members shown only as avatars. The adapter reads the shared member list by
 * reference on every count and bind, so the owner changes that list and then notifies the adapter.
 * Each row inflates the same layout. The avatar is loaded by AvatarManger from the user id, with
 * MessageEntity.getType taking the entity type from that id.
 */
package com.nd.android.im.chatroom_ui.view.base.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class SelectedMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<IChatUser> members;

    public SelectedMembersAdapter(Context context, List<IChatUser> members) {
        this.context = context;
        this.members = members;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SelectedMemberViewHolder) {
            // No tag check is made here, unlike in the invite list, so the avatar is requested
            // again on every bind.
            String userId = members.get(position).getId();
            AvatarManger.instance.displayAvatar(MessageEntity.getType(userId), userId,
                    ((SelectedMemberViewHolder) holder).avatar, true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.im_chat_item_selected_members,
                parent, false);
        return new SelectedMemberViewHolder(itemView);
    }

    /**
     * Holds only the avatar view, found once at creation, so binding does not repeat findViewById.
     */
    private class SelectedMemberViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;

        public SelectedMemberViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.img);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
