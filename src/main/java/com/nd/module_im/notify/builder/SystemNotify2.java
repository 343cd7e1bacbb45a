/*
 * Default notification source for messages that are not burn messages. The content text comes from
 * the MessageContentProvider chosen for the message, and the chat screen comes from the item that
 * ChatItemFactory builds for the conversation.
 */
package com.nd.module_im.notify.builder;

import android.content.Context;

import com.nd.module_im.im.content.MessageContentProviderFactory;
import com.nd.module_im.im.content.MessageContentProvider;
import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.module_im.im.factory.ChatItemFactory;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class SystemNotify2 extends BaseNotify {

	public SystemNotify2(ISDPMessage message) {
		super(message);
	}

	@Override
	protected Class<?> getChatClass() {
		String conversationId = message.getConversationId();
		IConversation conversation = _IMManager.instance.getConversation(conversationId);
		Class<?> chatClass = null;
		// When ChatItemFactory cannot build an item for this conversation, the stack trace is
		// printed and the system chat fragment is used, so the intent still has a screen to open.
		try {
			chatClass = new ChatItemFactory().create(conversation).getChatClass();
		} catch (ChatItemFactory.ItemCreateException e) {
			e.printStackTrace();
			chatClass = ChatFragment_System.class;
		}
		return chatClass;
	}

	@Override
	protected Observable<CharSequence> getContentText(Context context) {
		MessageContentProvider renderer = MessageContentProviderFactory.INSTANCE.getProvider(message);
		// The assert is checked only when assertions are enabled; otherwise execution goes
		// straight on to getNotifyContent with whatever provider the factory returned.
		assert renderer != null;
		return renderer.getNotifyContent(context, message);
	}


}
