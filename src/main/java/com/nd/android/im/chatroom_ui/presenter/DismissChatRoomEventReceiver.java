/*
 * Handles the "com.nd.social.im/dismiss_chatroom" app-factory event. It reads roomId and roomType
 * from the payload and asks that room type's SDK operator to delete the room. The request runs on
 * RxJavaUtils' default schedulers. Success is passed to DeleteRoomSuccessAction, which notifies
 * RoomEventBus and shows a toast; errors go to ThrowableLogger. The method returns null at once,
 * without waiting for the deletion.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.content.Context;

import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 解散群聊
 */
public class DismissChatRoomEventReceiver extends ReceiveEvent_Base {

    public DismissChatRoomEventReceiver() {
        super("com.nd.social.im/dismiss_chatroom", "com.nd.social.im/dismiss_chatroom", true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(final Context context, MapScriptable mapScriptable) {
        // A missing context or payload ends handling before any request is made.
        if (null == context || null == mapScriptable) {
            return null;
        }
        final String roomId =  CommonUtils.getStringFromMap(mapScriptable, "roomId");
        // The integer is converted by ChatRoomType.getType before it selects the room manager.
        int roomType = CommonUtils.getIntFromMap(mapScriptable, "roomType");
        // roomId is final so the success action can capture the same id it deletes.
        ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.getType(roomType)).getChatRoomOperator().deleteChatRoom(roomId)
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new DeleteRoomSuccessAction(this, roomId, context),
                        new ThrowableLogger(this));
        return null;
    }

}
