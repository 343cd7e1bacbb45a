/*
 * Delivers a fetched chat room page to the view, routing success and failure to the refresh or
 * load-more callbacks according to the isRefresh flag fixed at construction.
 */
package com.nd.android.im.chatroom_ui.hallnotice.impl;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class RoomListSubscriber extends Subscriber<List<IChatRoom>> {

  final ChatRoomListPresenter2 presenter;
  final boolean isRefresh;

  RoomListSubscriber(ChatRoomListPresenter2 presenter, boolean isRefresh) {
    this.presenter = presenter;
    this.isRefresh = isRefresh;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void onCompleted() {
    // Every end path clears the presenter's refresh subscription, including for load-more pages.
    presenter.unsubscribeRefresh();
  }

  @Override
  public void onError(Throwable e) {
    presenter.unsubscribeRefresh();
    if (presenter.view != null) {
      if (isRefresh) {
        presenter.view.onRefreshError(e);
      } else {
        presenter.view.onLoadMoreError(e);
      }
    }
  }

  @Override
  public void onNext(List<IChatRoom> rooms) {
    onRoomsLoaded(rooms);
  }

  public void onRoomsLoaded(List<IChatRoom> rooms) {
    presenter.unsubscribeRefresh();
    // The view may be gone by the time results arrive; in that case the page is dropped.
    if (presenter.view != null) {
      if (isRefresh) {
        presenter.view.onRefreshSuccess(rooms);
      } else {
        presenter.view.onLoadMoreSuccess(rooms);
      }
    }
  }
}
