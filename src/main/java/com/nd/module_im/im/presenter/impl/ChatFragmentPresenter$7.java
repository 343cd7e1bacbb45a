/*
 * Success callback for a message load that hands the loaded list, together with the conversation
 * captured when the callback was created, to the presenter's afterGetMessage.
 */
package com.nd.module_im.im.presenter.impl;

import android.annotation.TargetApi;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Action1;

class ChatFragmentPresenter$7
  implements Action1<List<ISDPMessage>>
{
  final ChatFragmentPresenter presenter;
  /**
   * This is held apart from the presenter's mConversation, so the list is applied to the
   * conversation the load began with.
   */
  final IConversation conversation;

  ChatFragmentPresenter$7(ChatFragmentPresenter presenter, IConversation conversation)
  {
    this.presenter = presenter;
    this.conversation = conversation;
    if (Boolean.FALSE.booleanValue()) {
      System.out.println(Hack.class);
    }
  }
  
  @TargetApi(21)
  public void call(List<ISDPMessage> list)
  {
    this.presenter.afterGetMessage(this.conversation, list);
  }
}
