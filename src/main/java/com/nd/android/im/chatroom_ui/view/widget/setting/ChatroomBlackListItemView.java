/*
 * Shows one blacklisted chat user as a list row with an avatar, a name and a delete icon. The
 * constructor inflates the layout into this view and gives it list-row layout params. It then
 * hooks the delete icon to a BlackListItemDeleteClickListener that receives this view. setData
 * later fills or blanks the row, and reloads the avatar only when a different user object arrives.
 */
package com.nd.android.im.chatroom_ui.view.widget.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.listener.ChatUserSelector;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ChatroomBlackListItemView extends RelativeLayout {

    private ImageView avatarView;
    private ImageView deleteView;
    private TextView nameView;
    /**
     * Package-visible, like itemListener, so classes in this package can read the bound user and
     * the selector; after setData(null) it still holds the last non-null user.
     */
    IChatUser user;
    ChatUserSelector<IChatUser> itemListener;

    public ChatroomBlackListItemView(Context context, ChatUserSelector<IChatUser> itemListener) {
        super(context);
        this.itemListener = itemListener;
        initViews();
        bindListeners();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_black_list_item_view, this, true);

        // The row has not been added to a parent yet, so this is normally null and the fallback
        // below fills both dimensions; the cast ties the row to an AbsListView.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams)getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        }
        setLayoutParams(params);
        setBackgroundResource(R.color.chatroom_black_list_item_bg);

        avatarView = (ImageView)findViewById(R.id.iv_avatar);
        deleteView = (ImageView)findViewById(R.id.iv_delete);
        nameView = (TextView)findViewById(R.id.tv_name);
    }

    private void bindListeners() {
        deleteView.setOnClickListener(new BlackListItemDeleteClickListener(this));
    }

    public void setData(IChatUser user) {
        // A null user hides the avatar and the name with INVISIBLE, which keeps their space so the
        // row keeps its height, while the delete icon is removed with GONE.
        if (user == null) {
            avatarView.setVisibility(View.INVISIBLE);
            deleteView.setVisibility(View.GONE);
            nameView.setVisibility(View.INVISIBLE);
        } else {
            avatarView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);

            // This is a reference comparison. Rebinding the same object skips the avatar reload,
            // as when a recycled row is shown again for the same item. A different object with the
            // same id still triggers a reload, and so does the first bind, when this.user is null.
            if (this.user != user) {
                String userId = user.getId();
                AvatarManger.instance.displayAvatar(MessageEntity.getType(userId), userId, avatarView, true);
            }

            // Assigned only after the comparison above, which needs the previous user.
            this.user = user;
            nameView.setText(this.user.getName());
        }
    }

}
