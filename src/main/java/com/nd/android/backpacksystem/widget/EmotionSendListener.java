/*
 * Gives the dialog's emotion panel a send callback whose only method ignores every event, so
 * picking an emotion triggers no send from here.
 */
package com.nd.android.backpacksystem.widget;

import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.sdp.imapp.fix.Hack;

class EmotionSendListener implements IEmotionEventV2 {
	final GiftSendDialog dialog;

	EmotionSendListener(GiftSendDialog dialog) {
		this.dialog = dialog;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onEmotionSend(String src, int emoId, int width, long from) {
	}
}
