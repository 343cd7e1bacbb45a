/*
 * Anonymous chat room screen. The constructor fixes the room type and message entity to ANONYMOUS.
 * initPresenter builds an AnonymousChatRoomPresenter from them, then asks HallNoticePresenterImpl
 * to load the hall notice, which NoticeViewCallback shows as a dialog.
 */
package com.nd.android.im.chatroom_ui.view.chatfragment;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.hallnotice.HallNoticePresenter;
import com.nd.android.im.chatroom_ui.hallnotice.impl.HallNoticePresenterImpl;
import com.nd.android.im.chatroom_ui.presenter.AnonymousChatRoomPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 匿名聊天室界面
 */
public class AnonymousChatFragment extends BaseChatRoomFragment {

    /**
     * Built at field initialisation with this fragment, so the callback can reach getActivity and
     * getString when the notice arrives.
     */
    private HallNoticePresenter.HallNoticeView notifier = new NoticeViewCallback(this);

    public AnonymousChatFragment() {
        chatRoomType = ChatRoomType.ANONYMOUS;
        messageEntity = MessageEntity.ANONYMOUS;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    protected void initPresenter() {
        presenter = new AnonymousChatRoomPresenter(this, chatRoomType, messageEntity);
        // Both fields point to the same presenter. The base class calls restoreState and refresh
        // through presenter, and reads the messages it saves through mChatPresenter.
        mChatPresenter = presenter;
        new HallNoticePresenterImpl(notifier).loadNotice(getActivity());
    }
}
