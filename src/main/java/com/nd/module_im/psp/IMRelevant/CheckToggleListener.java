/*
 * Click handler for an article cell in multi-check mode. Each click flips the cell's checked flag,
 * adds or removes the message's "checked" extra value, tells the selection listener and syncs the
 * check box.
 */
package com.nd.module_im.psp.IMRelevant;

import android.view.View;

import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.sdp.imapp.fix.Hack;

class CheckToggleListener implements View.OnClickListener {
	final ChatListItemView_PspArticle article;
	final MultiSelectListener listener;

	CheckToggleListener(ChatListItemView_PspArticle article, MultiSelectListener listener) {
		this.article = article;
		this.listener = listener;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		// 点击item时切换状态
		if (article.checked) {
			article.checked = false;
			// 通知选中的角色去掉选中
			article.data.removeExtraValue("checked", false);
			listener.unCheck(article.data);
		} else {
			article.checked = true;
			// 通知选中
			article.data.addExtValue("checked", "true", false);
			listener.check(article.data);
		}
		// The check box is set last so that it shows the new flag.
		article.checkBox.setChecked(article.checked);
	}
}
