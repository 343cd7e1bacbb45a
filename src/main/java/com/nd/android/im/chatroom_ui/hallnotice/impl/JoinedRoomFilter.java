/*
 * Map step for the chat room list stream that removes, in place, the rooms the view already lists
 * as joined.
 */
package com.nd.android.im.chatroom_ui.hallnotice.impl;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

import rx.functions.Func1;

class JoinedRoomFilter implements Func1<List<IChatRoom>, List<IChatRoom>> {

    final ChatRoomListPresenter2 presenter;
    final boolean isRefresh;

    JoinedRoomFilter(ChatRoomListPresenter2 presenter, boolean isRefresh) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IChatRoom> call(List<IChatRoom> rooms) {
        return removeJoinedRooms(rooms);
    }

    public List<IChatRoom> removeJoinedRooms(List<IChatRoom> rooms) {
        // Refresh pages pass through unchanged, as do empty lists and results that arrive after
        // the view is gone.
        if (presenter.view != null && !ArrayUtils.isEmpty(rooms) && !isRefresh) {//过滤已经添加的聊天室(刷新时不过滤)
            Iterator<IChatRoom> iterator = rooms.iterator();
            // Matching uses contains, so it relies on IChatRoom equality; the input list must
            // support removal through its iterator.
            List<IChatRoom> joinedRooms = presenter.view.getJoinedRooms();
            while (iterator.hasNext()) {
                IChatRoom chatRoom = iterator.next();
                if (joinedRooms.contains(chatRoom)) {
                    iterator.remove();
                }
            }
        }
        // Returns the same list object it received, possibly shortened.
        return rooms;
    }
}
