/*
 * Error callback for an Rx subscription that logs failures under the ChatFragmentPresenter tag; a
 * timeout stays silent, and a null error is logged as a warning.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.concurrent.TimeoutException;

import rx.functions.Action1;

class ChatFragmentPresenter$3
  implements Action1<Throwable>
{
  final ChatFragmentPresenter presenter;

  ChatFragmentPresenter$3(ChatFragmentPresenter presenter)
  {
    this.presenter = presenter;
    if (Boolean.FALSE.booleanValue()) {
      System.out.println(Hack.class);
    }
  }
  
  public void call(Throwable throwable)
  {
    if (throwable != null)
    {
      // TimeoutException is dropped without logging, while any other error logs its message.
      if (!(throwable instanceof TimeoutException)) {
        Logger.e("ChatFragmentPresenter", throwable.getMessage());
      }
    }
    else {
      Logger.w("ChatFragmentPresenter", "subscriberOnReceive throwable is null");
    }
  }
}
