/*
 * Real-name chat room screen. The constructor sets the room type to REAL_NAME and the message
 * entity to PERSON, and initPresenter builds a RealNameChatPresenter from them. Unlike the
 * anonymous screen, it loads no hall notice.
 */
package com.nd.android.im.chatroom_ui.view.chatfragment;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.presenter.RealNameChatPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 实名聊天室界面
 */
public class RealNameChatFragment extends BaseChatRoomFragment {
    public RealNameChatFragment() {
        chatRoomType = ChatRoomType.REAL_NAME;
        messageEntity = MessageEntity.PERSON;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    protected void initPresenter() {
        presenter = new RealNameChatPresenter(this, chatRoomType, messageEntity);
        mChatPresenter = presenter;
    }
}
