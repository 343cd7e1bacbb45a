/*
 * Filter for batches of message operations that passes a list on only when it holds at least one
 * operation, so empty batches never reach the next step.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Func1;

class ChatFragmentPresenter$4
  implements Func1<List<IChatFragmentPresenter.MessageOperation>, Boolean>
{
  final ChatFragmentPresenter presenter;

  ChatFragmentPresenter$4(ChatFragmentPresenter presenter)
  {
    this.presenter = presenter;
    if (Boolean.FALSE.booleanValue()) {
      System.out.println(Hack.class);
    }
  }
  
  public Boolean call(List<IChatFragmentPresenter.MessageOperation> list)
  {
    // For example, an empty list gives false and the batch is dropped.
    return Boolean.valueOf(!list.isEmpty());
  }
}
