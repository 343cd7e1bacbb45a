/*
 * Renders preview text for text messages that may be burn-after-reading. previewText picks the
 * sent or received burn placeholder, then replaces it with the real text for non-burn messages.
 * buildBody emits that text once, flagged true, and colours it for burn messages received from
 * others.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;

public class BurnTextPreview extends MessagePreviewBase {
	public BurnTextPreview() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected String previewText(Context context, ISDPMessage iMessage) {
		String previewTxt = null;
		
		// Null or non-text messages leave previewTxt null.
		if (iMessage != null && iMessage instanceof ITextMessage) {
			if (iMessage.isFromSelf()) {
				previewTxt = context.getString(R.string.im_chat_conversation_burn_send);
			} else {
				previewTxt = context.getString(R.string.im_chat_conversation_burn_receive);
			}
			
			// Non-burn text overrides the placeholder with the message's own text, so only burn
			// messages hide their content.
			if (!iMessage.isBurn()) {
				previewTxt = ((ITextMessage) iMessage).getText();
			}
		}
		return previewTxt;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Observable<Pair<Boolean, CharSequence>> buildBody(Context context,
			ISDPMessage message) {
		CharSequence previewTxt1 = previewText(context, message);
		// Received burn messages get the coloured span. Every other case passes the text through
		// unstyled, still flagged true.
		if (!message.isFromSelf() && message.isBurn()) {
			return Observable.just(Pair.create(true, IMStringUtils.getSpannedContent(context, previewTxt1.toString(),
					previewTxt1.length(), R.color.chatlist_shake_color, 0)));
		} else {
			return Observable.just(Pair.<Boolean,CharSequence>create(true, previewTxt1));
		}
	}

}
