/*
 * Applies one message operation to the presenter by choosing the presenter action from the
 * operation type, then asks the presenter to refresh with its current conversation and message
 * list. A null operation is ignored and causes no refresh.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

class ChatFragmentPresenter$5
  implements Action1<IChatFragmentPresenter.MessageOperation>
{
  final ChatFragmentPresenter presenter;

  ChatFragmentPresenter$5(ChatFragmentPresenter presenter)
  {
    this.presenter = presenter;
    if (Boolean.FALSE.booleanValue()) {
      System.out.println(Hack.class);
    }
  }
  
  public void call(IChatFragmentPresenter.MessageOperation operation)
  {
    if (operation != null)
    {
      ISDPMessage message = operation.message;
      // The switch map turns the type's ordinal into a case number; a type with no entry gives 0
      // and falls to default, so no action runs but the refresh still does.
      switch (ChatFragmentPresenter$22.$SwitchMap$com$nd$module_im$im$presenter$IChatFragmentPresenter$MsgOperType[operation.operation.ordinal()])
      {
      default: 
        break;
      case 1: 
        this.presenter.doSendMessage(message);
        break;
      case 2: 
        this.presenter.doStatusChanged(message);
        break;
      case 3: 
        this.presenter.doDeleteMessage(message);
        // Delete and recall also pass the message to notifyCheckList after the presenter's own
        // handling.
        this.presenter.notifyCheckList(message);
        break;
      case 4: 
        this.presenter.doRecallMessage(message);
        this.presenter.notifyCheckList(message);
      }
      this.presenter.onMessagesChange(this.presenter.mConversation, this.presenter.mSdpMessages);
    }
  }
}
