/*
 * Chat hall list tab. newInstance stores the category in the arguments under the key the base
 * onCreateView reads. createPresenter wires a ChatRoomListPresenter to the inherited loadCallback,
 * so its results update this list.
 */
package com.nd.android.im.chatroom_ui.view.hall;

import android.os.Bundle;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.contract.hall.ChatRoomPresenter;
import com.nd.android.im.chatroom_ui.hallnotice.impl.ChatRoomListPresenter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 聊天大厅fragment
 */
public class ChatRoomHallFragment extends AbstractChatRoomListFragment {

    public ChatRoomHallFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建大厅列表fragment
     *
     * @param category 大厅列表分类
     */
    public static ChatRoomHallFragment newInstance(ChatRoomCategory category) {
        ChatRoomHallFragment fragment = new ChatRoomHallFragment();

        Bundle args = new Bundle();
        args.putSerializable("chatroom_category", category);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ChatRoomPresenter createPresenter() {
        return new ChatRoomListPresenter(loadCallback);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before the base onActivityCreated, which starts loading data, so the type is already
        // ANONYMOUS when loading begins.
        chatRoomType = ChatRoomType.ANONYMOUS;
        super.onActivityCreated(savedInstanceState);
    }
}
