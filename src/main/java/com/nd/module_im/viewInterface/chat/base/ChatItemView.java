/*
 * Contract for a chat list row: a view bound to one ISDPMessage through setData and read back with
 * getData, which takes long-click, avatar-click and avatar-long-click handlers, redraws on refresh
 * and builds its long-press menu entries from a given template.
 */
package com.nd.module_im.viewInterface.chat.base;

import android.support.annotation.NonNull;
import android.view.View;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public interface ChatItemView {

	public void setLongClickListener(View.OnLongClickListener clickListener);

	public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener clickListener);

	public void setChatItemHeadLongClick(TextCallback callback);

	/**
	 * The message must not be null.
	 */
	public void setData(@NonNull ISDPMessage sdpMessage);

	public ISDPMessage getData();

	public void refresh();
	
	public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate menuTemplate);
}
