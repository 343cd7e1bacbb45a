package com.nd.module_im.im.widget.popView;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.module_im.im.activity.QuickReplyAcitivty;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Routes a row click either to the settings screen or to the reply listener, then always hides the
 * popup.
 */
class ItemClickHandler implements AdapterView.OnItemClickListener {
	final QuickReplyPopup popup;

	ItemClickHandler(QuickReplyPopup popup) {
		this.popup = popup;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		// Relies on the settings entry being the last element added by loadReplies; with custom
		// replies no entry exists, so every row goes to the reply listener.
		boolean hasCustomReplies = popup.customReplies != null && popup.customReplies.length > 0;
		if (popup.showSettingEntry && !hasCustomReplies && position == popup.replies.size() - 1) {
			// 跳转到消息快捷回复设置的界面

			Intent intent = new Intent(popup.context, QuickReplyAcitivty.class);
			// The popup context may be a theme wrapper, so it is unwrapped to an Activity before
			// starting.
			StyleUtils.contextThemeWrapperToActivity(popup.context).startActivity(intent);

		} else {
			if (popup.replyListener != null) {
				popup.replyListener.onReplySelected(position, popup.replies.get(position).getText());
			}
		}

		popup.hide();
	}
}
