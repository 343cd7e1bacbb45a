/*
 * Concrete hall pager that fills the hot and newest tabs with ChatRoomHallFragment instances for
 * the HOT and NEW ChatRoomCategory values. Tab titles, caching and presenter wiring come from
 * HallPagerAdapter, which calls these factories at most once per page.
 */
package com.nd.android.im.chatroom_ui.view.base.pager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_ui.view.activity.hall.presenter.ChatroomHallPresenter;
import com.nd.android.im.chatroom_ui.view.hall.AbstractChatRoomListFragment;
import com.nd.android.im.chatroom_ui.view.hall.ChatRoomHallFragment;
import com.nd.sdp.imapp.fix.Hack;

// 热门，最新 页面适配器
public class HotNewPagerAdapter extends HallPagerAdapter {

    public HotNewPagerAdapter(Context context, FragmentManager fragmentManager, ChatroomHallPresenter listener) {
        super(context, fragmentManager, listener);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    protected AbstractChatRoomListFragment createHotPage() {
        // Called from HallPagerAdapter.getItem for position 0 only while no hot page is cached.
        return ChatRoomHallFragment.newInstance(ChatRoomCategory.HOT);
    }

    @NonNull
    @Override
    protected AbstractChatRoomListFragment createNewPage() {
        // Called for position 1 only while no new page is cached.
        return ChatRoomHallFragment.newInstance(ChatRoomCategory.NEW);
    }
}
