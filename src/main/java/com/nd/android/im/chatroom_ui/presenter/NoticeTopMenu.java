/*
 * Adds a "notice" entry to the chat screen's top menu. On click, it looks up the conversation's
 * room in the anonymous SDK cache and derives whether the current user is an admin or owner. It
 * then opens RoomNoticeActivity with the room id parsed as a long. If the room is not cached, or
 * the chatter URI is not numeric, nothing opens.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.cache.IChatRoomCache;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.view.activity.room.RoomNoticeActivity;
import com.nd.module_im.viewInterface.chat.topMenu.IChatTopMenu;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * 聊天详情 - 查看公告
 *
 */
public class NoticeTopMenu implements IChatTopMenu {
    public NoticeTopMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getICon() {
        return R.drawable.chat_icon_top_menu_notice;
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.im_chat_top_menu_grp_notice);
    }

    @Override
    public String getSortName() {
        // This key identifies the entry among the top menus, separate from its localized display
        // name.
        return "notice";
    }

    @Override
    public void onClick(Context context, IConversation conv) {
        // The chatter URI doubles as the room cache key and, once parsed, as the numeric room id.
        String convUri = conv.getChatterURI();
        long convId = -1;
        boolean isManager = false;

        IChatRoomCache chatRoomCache = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS).getCache();
        IChatRoom room = chatRoomCache.getChatRoomFromCache(convUri);
        if (room != null) {
            ChatRoomMemberRole role = room.getRole();
            // Only the ADMIN and OWNER roles count as manager, and this flag is passed to the
            // notice screen.
            isManager =
                    role == ChatRoomMemberRole.ADMIN
                            || role == ChatRoomMemberRole.OWNER;

            try {
                // For example, "1001" gives 1001 and opens the screen. A URI such as "abc" throws,
                // which is caught below, so no screen starts.
                convId = Long.parseLong(convUri);
                RoomNoticeActivity.start(context, convId, isManager);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

}
