/*
 * Presents the text of a chat message row, choosing a send or receive strategy by whether the
 * message is from self. setData resolves the text, directly for text messages or through
 * MessageUtils for other types, and passes it through the strategy. It then sets either a
 * highlighted span with the strategy's colour or plain text. The current subscription is kept so
 * that a rebind or close can cancel it.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.SpannableString;
import android.text.TextUtils;

import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.ITextStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.TextReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.TextSendStragedy;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class TextItemPresenter {
	View mView;
	Subscription mSetTextSub;
	final ITextStragedy mTextStragedy;
	public interface View{
		public void setMessageText(String text);
		public void setTextSpan(SpannableString ss, @ColorRes int color);
	}

	public TextItemPresenter(View view, boolean isFromSelf) {

		mView = view;
		if (isFromSelf) {
			mTextStragedy = new TextSendStragedy();
		} else {
			mTextStragedy = new TextReceiveStragedy();
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void close() {

		if (null != mSetTextSub) {
			mSetTextSub.unsubscribe();
		}
	}

	/**
	 * Resends by removing the message from its conversation and sending the same object again;
	 * nothing happens if the conversation cannot be found.
	 */
	public void doReSend(ISDPMessage msg) {
		IConversation conv = _IMManager.instance.getConversation(msg.getConversationId());
		if (conv != null) {

			conv.deleteMessage(msg);
			conv.sendMessage(msg);
		}
	}

	public void setData(final Context context, ISDPMessage message) {

		// Cancels the previous text load so that text meant for an earlier message cannot land on
		// a reused row.
		if (null != mSetTextSub) {
			mSetTextSub.unsubscribe();
		}
		Observable<String> textObservable;
		if (message instanceof ITextMessage) {
			// Observable.just emits during subscribe, so text messages are set synchronously,
			// while other types arrive whenever MessageUtils emits.
			textObservable = Observable.just(((ITextMessage) message).getText());
		} else {
			textObservable = MessageUtils.getMessageText(context, message);
		}
		mSetTextSub = textObservable
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						Logger.d("MessageListAdapter", "setMessageViewText error " + e.getMessage());
					}

					@Override
					public void onNext(String text) {
						// Empty text leaves the view unchanged.
						if (TextUtils.isEmpty(text)) {
							return;
						}

						String content = mTextStragedy.getContent(context, text);
						int textColor = mTextStragedy.getTextColorId();

						// 高优先级的文字高亮（如At）
						if (mTextStragedy.needHighLight()) {
							SpannableString ss = mTextStragedy.getIMMessageContentSpan(context, content);
							mView.setTextSpan(ss, textColor);
						} else {    // 其次是表情渲染
							mView.setMessageText(content);
						}
					}
				});
	}

}
