/*
 * Filter predicate that lets a hall notice through only when it is non-null and its content
 * differs from the previously cached content.
 */
package com.nd.android.im.chatroom_ui.hallnotice.impl;

import com.nd.android.im.chatroom_sdk.sdk.bean.ChatHallNotice;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NoticeChangedFilter implements Func1<ChatHallNotice, Boolean> {

  final HallNoticePresenterImpl presenter;
  final String lastContent;

  NoticeChangedFilter(HallNoticePresenterImpl presenter, String lastContent) {
    this.presenter = presenter;
    this.lastContent = lastContent;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Boolean call(ChatHallNotice chatHallNotice) {
    return isNewNotice(chatHallNotice);
  }

  public Boolean isNewNotice(ChatHallNotice notice) {
    // lastContent must be non-null because equals is called on it; a notice whose content is null
    // counts as new.
    return notice != null && !lastContent.equals(notice.getContent());
  }
}
