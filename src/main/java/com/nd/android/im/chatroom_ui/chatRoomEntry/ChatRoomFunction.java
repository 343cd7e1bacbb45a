/*
 * Plugin entry whose init connects chat-room support to the IM module's registries. It registers
 * default avatars for chat-room groups and anonymous entities, the hall and room component pages,
 * three event receivers, and contact caches for anonymous users and for anonymous and real-name
 * rooms. It also registers a show-name strategy for chat rooms, a handler for room QR codes, and
 * the chat-room top menu with its notice and setting items and their order. clear is empty, so
 * these registrations are never undone here.
 */
package com.nd.android.im.chatroom_ui.chatRoomEntry;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.presenter.ChatRoomContactCache;
import com.nd.android.im.chatroom_ui.presenter.NoticeTopMenu;
import com.nd.android.im.chatroom_ui.presenter.SettingTopMenu;
import com.nd.android.im.chatroom_ui.presenter.ChatRoomHallCompPage;
import com.nd.android.im.chatroom_ui.presenter.ChatRoomCompPage;
import com.nd.android.im.chatroom_ui.presenter.ChatRoomHallEventReceiver;
import com.nd.android.im.chatroom_ui.presenter.DismissChatRoomEventReceiver;
import com.nd.android.im.chatroom_ui.presenter.ChatRoomOpenEvent;
import com.nd.android.im.chatroom_ui.presenter.ChatRoomQrCodeAction;
import com.nd.android.im.chatroom_ui.presenter.ChatRoomShowNameStrategy;
import com.nd.android.im.chatroom_ui.presenter.ChatRoomAvatarManager;
import com.nd.android.im.chatroom_ui.presenter.ChatRoomAvatarStrategy;
import com.nd.android.im.chatroom_ui.presenter.ChatRoomContactCache2;
import com.nd.module_im.appFactoryComponent.comppage.CompPageFactory;
import com.nd.module_im.appFactoryComponent.plugin.IIMPluginUIEntry;
import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventFactory;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.factory.ShowNameStrategyFactory;
import com.nd.module_im.qrcode.QrcodeOperation;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuManager;
import com.nd.module_im.viewInterface.chat.topMenu.ChatTopMenuType;
import com.nd.module_im.viewInterface.chat.topMenu.impl.ChatTopMenuFactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ChatRoomFunction implements IIMPluginUIEntry {

    /**
     * The block never runs because Boolean.FALSE unboxes to false; the same block appears in each
     * constructor of this package's classes.
     */
    public ChatRoomFunction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void init(Context context) {
        // Each avatar strategy gets its own default drawable: a large cover for chat-room groups
        // and a circle for anonymous message senders.
        AvatarManger.instance.registerAvatarManager(EntityGroupType.CHATROOM, new ChatRoomAvatarStrategy(R.drawable.chatroom_list_icon_default_cover_big));
        AvatarManger.instance.registerAvatarManager(MessageEntity.ANONYMOUS, new ChatRoomAvatarManager(R.drawable.contentservice_ic_circle_default));

        //初始化聊天室
        CompPageFactory.getInstance().addCompPage(new ChatRoomHallCompPage());
        // The hall page and the room page are added to the same factory as separate pages.
        CompPageFactory.getInstance().addCompPage(new ChatRoomCompPage());

        // The three receivers are registered with the Context passed to init.
        ReceiveEventFactory.getInstance().registerEvent(context, new DismissChatRoomEventReceiver());
        ReceiveEventFactory.getInstance().registerEvent(context, new ChatRoomHallEventReceiver());
        ReceiveEventFactory.getInstance().registerEvent(context, new ChatRoomOpenEvent());

        // Anonymous contacts use ChatRoomContactCache, while the two room cache types share
        // ChatRoomContactCache2 and differ only in the room type given to each instance.
        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.ANONYMOUS, new ChatRoomContactCache());
        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.CHATROOM_ANONYMOUS, new ChatRoomContactCache2(ChatRoomType.ANONYMOUS));
        ContactCacheManager.getInstance().registerContactCache(ContactCacheType.CHATROOM_REAL_NAME, new ChatRoomContactCache2(ChatRoomType.REAL_NAME));

        // Room names in chat list items are resolved through this strategy for the CHATROOM group
        // type.
        ShowNameStrategyFactory.INSTANCE.registerShowNameStrategy(
            EntityGroupType.CHATROOM, new ChatRoomShowNameStrategy());

        // 注册房间二维码解析
        QrcodeOperation.INSTANCE.registerQrCodeAction(
                "http://im.example/s/chatRoom/",
                new ChatRoomQrCodeAction());

        // The factory and both menu items are registered under the same ChatRoom menu type.
        ChatTopMenuManager.getInstance().registerChatTopMenuFactory(ChatTopMenuType.ChatRoom, new ChatTopMenuFactory());

        ChatTopMenuManager.getInstance().registerChatTopMenu(ChatTopMenuType.ChatRoom, new NoticeTopMenu());
        ChatTopMenuManager.getInstance().registerChatTopMenu(ChatTopMenuType.ChatRoom, new SettingTopMenu());

        // The comma-separated sort string puts the notice menu ahead of the setting menu.
        ChatTopMenuManager.getInstance().setSort(ChatTopMenuType.ChatRoom, "notice,setting");
    }

    @Override
    public void clear() {

    }
}
