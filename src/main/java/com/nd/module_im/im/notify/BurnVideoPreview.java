/*
 * Renders preview text for video messages. Burn videos show a sent or received burn placeholder,
 * and ordinary videos show the generic video label. buildBody then emits the text once as a (true,
 * text) pair, applying chatlist_shake_color through IMStringUtils.getSpannedContent when the burn
 * message came from someone else.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import rx.Observable;

/**
 * <p>
 * 统一渲染阅后即焚视频消息
 * </p>
 * 
 */
public class BurnVideoPreview extends MessagePreviewBase{

	public BurnVideoPreview() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected String previewText(Context context, ISDPMessage iMessage) {
		String previewTxt = null;
		// Null or non-video messages give a null preview.
		if (iMessage != null && iMessage instanceof IVideoMessage) {
			if (iMessage.isFromSelf()) {
				previewTxt = context.getString(R.string.im_chat_conversation_burn_send);
			} else {
				previewTxt = context.getString(R.string.im_chat_conversation_burn_receive);
			}
			// Applied after the direction choice, so a non-burn video always shows the video label
			// whichever way it was sent.
			if(!iMessage.isBurn()) {
				previewTxt = context.getString(R.string.im_chat_video_message);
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
		// previewText's result is dereferenced here, so it must not be null on this path.
		if (!message.isFromSelf() && message.isBurn()) {
			return Observable.just(Pair.create(true, IMStringUtils.getSpannedContent(context, previewTxt1.toString(),
					previewTxt1.length(), R.color.chatlist_shake_color, 0)));
		} else {
			return Observable.just(Pair.<Boolean,CharSequence>create(true, previewTxt1));
		}
	}

}
