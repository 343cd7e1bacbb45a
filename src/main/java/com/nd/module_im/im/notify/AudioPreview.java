/*
 * Renders preview text for audio messages. previewText first chooses a burn-after-reading
 * placeholder by direction, then swaps in the plain audio label when the message is not burn.
 * Non-audio messages yield their raw message. buildBody wraps the text as a single (true, text)
 * pair for the MessagePreviewBase pipelines.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * <p>
 * 统一渲染音频消息
 * </p>
 * 
 */
public class AudioPreview extends MessagePreviewBase {

	public AudioPreview() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected String previewText(Context context, ISDPMessage iMessage) {
		String previewTxt = null;
		if(iMessage == null) {
			return null;
		}
		if (iMessage instanceof IAudioMessage) {
			if (iMessage.isFromSelf()) {
				previewTxt = context.getString(R.string.im_chat_conversation_burn_send);
			} else {
				previewTxt = context.getString(R.string.im_chat_conversation_burn_receive);
			}
			// This check runs after the direction choice, so it overrides it. For example, an
			// unburned received audio shows the audio label, not the burn-receive text.
			if(!iMessage.isBurn()) {
				previewTxt = context.getString(R.string.im_chat_audio_message);
			}
		}else{	
			// Returns directly, so non-audio messages skip the placeholder logic.
			return iMessage.getRawMessage();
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
		// Only received burn messages are styled: the whole text and its length go to
		// IMStringUtils.getSpannedContent with chatlist_shake_color. On this path previewTxt1 is
		// dereferenced, so previewText must not return null.
		if (!message.isFromSelf() && message.isBurn()) {
			return Observable.just(Pair.create(true, IMStringUtils.getSpannedContent(context, previewTxt1.toString(),
					previewTxt1.length(), R.color.chatlist_shake_color, 0)));
		} else {
			return Observable.just(Pair.<Boolean,CharSequence>create(true, previewTxt1));
		}
	}
}
