/*
 * Invite list adapter showing each member with a checkbox, avatar, name and gender icon. Selection
 * state lives outside the adapter: while binding, the RoomMemberCallback answers isPreselected and
 * isSelected. Row clicks go to a MemberClickListener built from the holder, user and position.
 * clickSubject is exposed as an Observable through getClickStream, so subscribers can receive
 * (user, position) pairs. The member list is held by reference, so its owner must notify the
 * adapter after changing it.
 */
package com.nd.android.im.chatroom_ui.view.base.recycler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomUserGender;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.activity.room.RoomMemberContract.RoomMemberCallback;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.subjects.PublishSubject;

public class InviteMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<IChatUser> members;

    private RoomMemberCallback listener;

    /**
     * Package-visible so other code in the package can emit on it. getClickStream hands out only
     * the Observable view of it.
     */
    final PublishSubject<Pair<IChatUser, Integer>> clickSubject = PublishSubject.create();

    public InviteMemberAdapter(Context context, List<IChatUser> members, RoomMemberCallback listener) {
        this.context = context;
        this.members = members;
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<Pair<IChatUser, Integer>> getClickStream() {
        return clickSubject.asObservable();
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof InviteMemberViewHolder) {
            // Null entries skip binding, so a recycled holder keeps its previous content.
            if (this.members == null || this.members.get(position) == null) {
                return;
            }

            IChatUser user = this.members.get(position);

            ((InviteMemberViewHolder) holder).bind(context, user, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same checkable layout, so viewType is ignored.
        View itemView = LayoutInflater.from(context).inflate(R.layout.chatroom_room_item_create_invite_checkable,
                parent, false);
        return new InviteMemberViewHolder(itemView);
    }


    /**
     * An inner, non-static class so that bind can reach the adapter's listener.
     */
    final class InviteMemberViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        ImageView avatar;
        TextView title;

        InviteMemberViewHolder(View itemView) {
            super(itemView);
            bindViews();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void bindViews() {
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            avatar = (ImageView) itemView.findViewById(R.id.ivImage);
            title = (TextView) itemView.findViewById(R.id.tvItemTitle);
            // The layout's subtitle is hidden once, when the holder is created, not on every bind.
            TextView subTitle = (TextView) itemView.findViewById(R.id.tvItemSubTitle);
            subTitle.setVisibility(View.GONE);
        }

        /**
         * Places the icon at the end of the text. On API 17 and later it uses
         * setCompoundDrawablesRelative so the icon follows right-to-left layouts; before that it
         * is placed on the right. Bounds are set first because both calls draw the drawable at its
         * bounds.
         */
        private void setLeftDrawable(Context context, @DrawableRes int iconRes, TextView target) {
            Drawable dw_gender = context.getResources().getDrawable(iconRes);
            assert dw_gender != null;
            dw_gender.setBounds(0, 0, dw_gender.getIntrinsicWidth(), dw_gender.getIntrinsicHeight());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                target.setCompoundDrawablesRelative(null, null, dw_gender, null);
            } else {
                target.setCompoundDrawables(null, null, dw_gender, null);
            }

            target.setCompoundDrawablePadding(context.getResources()
                    .getDimensionPixelOffset(R.dimen.chatroom_room_member_gender_icon_padding));
        }


        void bind(Context context, IChatUser user, int index) {
            title.setText(user.getName());

            String userId = user.getId();
            // The avatar's tag remembers which user id was loaded, so rebinding a recycled holder
            // to the same user skips another avatar load.
            if (avatar == null || !userId.equals(avatar.getTag())) {
                AvatarManger.instance.displayAvatar(MessageEntity.getType(userId), userId,
                        avatar, true);
                avatar.setTag(userId);
            }

            if (user.getGender() == ChatRoomUserGender.MALE) {
                setLeftDrawable(context, R.drawable.anonymous_invitation_icon_man, title);
            } else if (user.getGender() == ChatRoomUserGender.FEMALE) {
                setLeftDrawable(context, R.drawable.anonymous_invitation_icon_women, title);
            } else {
                setLeftDrawable(context, R.drawable.anonymous_invitation_icon_man, title);
            }

            // A new listener is made on each bind so a click carries this bind's user and
            // position.
            itemView.setOnClickListener(new MemberClickListener(this, user, index));

            // A preselected user always shows checked and cannot be toggled. Otherwise the checkbox
            // follows the callback's selection.
            if (listener.isPreselected(user)) {
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
            } else {
                checkBox.setEnabled(true);
                checkBox.setChecked(listener.isSelected(user));
            }
        }
    }
}
