/*
 * Error callback for the receive subscription that logs the error, or a warning when none was
 * given, and then calls initSubscriber to set up receiving again.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.functions.Action1;

class ChatFragmentPresenter$6
  implements Action1<Throwable>
{
  final ChatFragmentPresenter presenter;

  ChatFragmentPresenter$6(ChatFragmentPresenter presenter)
  {
    this.presenter = presenter;
    if (Boolean.FALSE.booleanValue()) {
      System.out.println(Hack.class);
    }
  }
  
  public void call(Throwable throwable)
  {
    if (throwable != null) {
      Logger.e("ChatFragmentPresenter", throwable.getMessage());
    } else {
      Logger.w("ChatFragmentPresenter", "subscriberOnReceive throwable is null");
    }
    // This runs in both branches, so a null throwable also re-subscribes.
    this.presenter.initSubscriber();
  }
}
