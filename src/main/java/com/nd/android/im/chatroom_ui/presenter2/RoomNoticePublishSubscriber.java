/*
 * Handles the result of publishing a room notice. On success it updates the view, posts the
 * content through RoomEventBus with the room id, and shows a success toast; on failure it shows a
 * toast chosen by the error.
 */
package com.nd.android.im.chatroom_ui.presenter2;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatRoomNotice;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.common.utils.ChatRoomErrorUtil;
import com.nd.android.im.chatroom_ui.common.singleton.RoomEventBus;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class RoomNoticePublishSubscriber extends Subscriber<ChatRoomNotice> {
  final RoomNoticePresenter presenter;

  RoomNoticePublishSubscriber(RoomNoticePresenter presenter) {
    this.presenter = presenter;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void onCompleted() {
  }

  @Override
  public void onError(Throwable e) {
    e.printStackTrace();
    presenter.get();
    // Permission errors get their own message; every other error uses the create-invite-failed
    // string.
    if (ChatRoomErrorUtil.isNoPermissionError(e)) {
        presenter.view.toast(presenter.context.getResources().getString(R.string.chatroom_edit_chat_room_no_permission));
    } else {
        presenter.view.toast(presenter.context.getResources().getString(R.string.chatroom_room_create_invite_failed));
    }
  }

  @Override
  public void onNext(ChatRoomNotice chatRoomNotice) {
    onNoticePublished(chatRoomNotice);
  }

  public void onNoticePublished(ChatRoomNotice notice) {
    // A null notice is treated as a failed publish rather than as an error.
    if (notice != null) {
      presenter.view.onModifySuccess(notice.getContent());
      // The room id is passed to the bus as text via String.valueOf.
      RoomEventBus.INSTANCE.notifyMemberAdded(String.valueOf(presenter.roomId),
          notice.getContent());
        presenter.view.toast(presenter.context.getResources().getString(R.string.chatroom_room_notice_publish_success));
    } else {
      presenter.get();
        presenter.view.toast(presenter.context.getResources().getString(R.string.chatroom_room_notice_publish_failed));
    }
  }
}
