/*
 * Fallback renderer for messages without their own preview. buildBody always emits one visible
 * pair holding im_chat_unknown_message and ignores the content, while MessagePreviewBase adds the
 * recall, mention and sender handling around it.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * <p>
 * 统一渲染未知消息
 * </p>
 * 
 */
public class UnknownMessagePreview extends MessagePreviewBase {
	public UnknownMessagePreview() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected Observable<Pair<Boolean, CharSequence>> buildBody(Context context,
			ISDPMessage message) {
		return Observable.just(
				Pair.create(true,context.getString(R.string.im_chat_unknown_message)));
	}

}
