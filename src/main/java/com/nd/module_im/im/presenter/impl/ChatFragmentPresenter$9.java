/*
 * Completion step for the message load, run against the presenter passed in at construction.
 */
package com.nd.module_im.im.presenter.impl;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class ChatFragmentPresenter$9
  implements Action0
{
  final ChatFragmentPresenter presenter;

  ChatFragmentPresenter$9(ChatFragmentPresenter presenter)
  {
    this.presenter = presenter;
    if (Boolean.FALSE.booleanValue()) {
      System.out.println(Hack.class);
    }
  }
  
  /**
   * Completion action: shows the message list, then subscribes to live updates.
   */
  public void call()
  {
    // This uses the view held by the presenter, so mView must be set when the load completes.
    this.presenter.mView.getRvMessages().setVisibility(View.VISIBLE);
    this.presenter.initSubscriber();
  }
}
