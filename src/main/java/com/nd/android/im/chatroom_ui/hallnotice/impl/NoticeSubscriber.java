/*
 * Receives a changed hall notice, writes its content to preferences under the cache key, then
 * hands it to the view.
 */
package com.nd.android.im.chatroom_ui.hallnotice.impl;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatHallNotice;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import rx.Subscriber;

class NoticeSubscriber extends Subscriber<ChatHallNotice> {

  final HallNoticePresenterImpl presenter;
  final SharedPreferencesUtil preferences;
  final String cacheKey;

  NoticeSubscriber(HallNoticePresenterImpl presenter, SharedPreferencesUtil preferences,
                   String cacheKey) {
    this.presenter = presenter;
    this.preferences = preferences;
    this.cacheKey = cacheKey;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void onCompleted() {
  }

  @Override
  public void onError(Throwable e) {
  }

  @Override
  public void onNext(ChatHallNotice chatHallNotice) {
    onNoticeReceived(chatHallNotice);
  }

  public void onNoticeReceived(ChatHallNotice notice) {
    // With no view, the content is not cached either, so the next load still sees it as new.
    if (presenter.view != null) {
      preferences.putString(cacheKey, notice.getContent());
      presenter.view.showNotice(notice);
    }
  }
}
