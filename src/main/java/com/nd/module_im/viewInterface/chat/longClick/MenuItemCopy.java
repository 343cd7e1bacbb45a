/*
 * Long-press item that logs the click and then copies the message's plain-text form to the system
 * clipboard under the label chat, replacing what was there.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MenuItemCopy implements IChatListLongClickMenu {
	public MenuItemCopy() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getIConResId() {
		return R.drawable.chat_popup_longpress_button_copy;
	}

	@Override
	public String getLabel(Context context) {
		return context.getString(R.string.im_chat_copy);
	}

	@Override
	public void onClick(Context context, ISDPMessage msg) {
		EventAspect.triggerEvent("IM_talk_news", "复制");
		// The clipboard service is fetched through the application context rather than the context
		// passed in.
		Context applicationContext = context.getApplicationContext();
		ClipboardManager cmb = (ClipboardManager) applicationContext
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// MessageUtils.toPlainText decides what text a non-text message copies as. The label chat
		// is only the clip's description, not part of the copied text.
		ClipData clipData = ClipData.newPlainText(
				"chat", MessageUtils.toPlainText(msg));
		cmb.setPrimaryClip(clipData);
	}

	/**
	 * Any two MenuItemCopy instances are equal, so list or set lookups treat them as one menu
	 * item.
	 */
	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof MenuItemCopy)
			return true;
		else
			return super.equals(o);
	}

	/**
	 * Hashes the class name only, so every instance gives the same hash, matching equals.
	 */
	@Override
	public int hashCode() {
		return getClass().getName().hashCode();
	}
}
