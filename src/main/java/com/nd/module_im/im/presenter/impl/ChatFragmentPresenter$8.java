/*
 * Error callback for loading more messages that removes the load-more scroll listener and the
 * progress bar from the view, then prints the stack trace.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ChatFragmentPresenter$8
  implements Action1<Throwable>
{
  final ChatFragmentPresenter presenter;

  ChatFragmentPresenter$8(ChatFragmentPresenter presenter)
  {
    this.presenter = presenter;
    if (Boolean.FALSE.booleanValue()) {
      System.out.println(Hack.class);
    }
  }
  
  public void call(Throwable throwable)
  {
    this.presenter.mView.getRvMessages().removeOnScrollListener(this.presenter.mView.getOnGetMoreScrollListener());
    // The argument is true when mSdpMessages is not empty; with zero messages it passes false.
    this.presenter.mView.getAdapter().removeMoreProgressBar(this.presenter.mSdpMessages.isEmpty() ^ true);
    throwable.printStackTrace();
  }
}
