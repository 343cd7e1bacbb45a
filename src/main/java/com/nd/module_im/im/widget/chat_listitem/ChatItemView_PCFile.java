/*
 * Draws one chat row for a file message that is a StreamMessageImpl, using the send or the receive
 * layout depending on the direction given at construction. BaseChatItemViewHelper is built from
 * that layout id with this view as host; initViews then finds the row's widgets by id inside this
 * view, so it must run after the helper exists. The helper holds the bound message and handles
 * multi-check, head clicks and read state. setData fills in the file name, a fixed state caption
 * and a file icon, then binds a retry click listener on the content area. sendUploadControlMessage
 * asks the message's conversation to push the stream to the server by sending an UPLOAD_TO_SERVER
 * control message that carries the stream's session.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.module_im.R;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.base.MultiCheckModeListener;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.im.messageImpl.StreamMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IMessageCreator;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

public class ChatItemView_PCFile extends LinearLayout implements ChatItemContract, ChatItemView, MultiCheckModeListener{
	/**
	 * Picks the layout in the constructor, and is passed on to the read-state presenter in
	 * setConversationId.
	 */
	private boolean isSend;
	
	private BaseChatItemViewHelper helper;

	private RelativeLayout contentLayout;
	private TextView fileNameView;
	private TextView fileStateView;
    private ImageView iconView;
	
	public ChatItemView_PCFile(Context context, boolean isSend) {
		super(context);
		this.isSend = isSend;

		int layoutId = isSend ? R.layout.im_chat_list_item_pcfile_send
                : R.layout.im_chat_list_item_pcfile_receive;
		helper = new BaseChatItemViewHelper(context, layoutId, this);

		initViews();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initViews() {
		iconView = (ImageView) findViewById(R.id.iv_file_icon);
		fileNameView = (TextView) findViewById(R.id.tv_file_name);
		fileStateView = (TextView) findViewById(R.id.tv_file_state);
		contentLayout = (RelativeLayout) findViewById(R.id.contact_ln);

		// The extra-large and extra-extra-large font styles limit the file name to one line; every
		// other style allows two, so the name's height stays limited when text is large.
		int style = FontPref.getFontStyle();
		if (style == R.style.FontStyle_XLarge || style == R.style.FontStyle_XXLarge) {
			fileNameView.setMaxLines(1);
		} else {
			fileNameView.setMaxLines(2);
		}

		// A tap on the failure icon goes to PCFileClickListener, which is given this row.
		helper.setFailedIconClick(new PCFileClickListener(this));
		helper.setMultiCheckVisibility(View.VISIBLE);
	}

	/**
	 * The control message carries one parameter, "session", taken from the stream message, and is
	 * sent into the conversation that the cache returns for the message's conversation id.
	 */
	void sendUploadControlMessage(StreamMessageImpl msg) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("session", msg.getSession());
		IMessageCreator creator = MessageFactory.createControlMessageWitherParams(ControlType.UPLOAD_TO_SERVER, params);
        ConversationUtils.getConversationFromCache(msg.getConversationId()).sendMessage(creator.create());
	}

	@Override
	public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate menuTemplate) {
		return menuTemplate.createPCFileMenus(getData());
	}

	@Override
	public void setMultiCheckMode(boolean isMultiMode,
			MultiSelectListener listener) {
		helper.setMultiCheck(isMultiMode, listener);
	}

	@Override
	public void refresh() {
		helper.quitView();
	}

	@Override
	public ISDPMessage getData() {
		return helper.getMessage();
	}

	public View getView() {
		return this;
	}
	
	@Override
	public void setChatItemHeadLongClick(TextCallback callback) {
		helper.setChatItemHeadLongClick(callback);
	}
	
	@Override
	public void setConversationId(String conversationId) {
		helper.setMessageReadPresenter(conversationId, isSend);
	}

	@Override
	public void setData(@NonNull ISDPMessage msg) {
		// Any other message type returns before helper.setData, so the helper and all the widgets
		// keep the previously bound message.
		if(!(msg instanceof StreamMessageImpl)){
			return;
		}
		
		helper.setData(msg);
		
		StreamMessageImpl pcfmsg = (StreamMessageImpl)msg;
		String fileName = pcfmsg.getFileName();
		// A null or empty name becomes "", so both setText and the icon lookup below get a
		// non-null name.
		if (TextUtils.isEmpty(fileName)) {
			fileName = "";
		}
		fileNameView.setText(fileName);
		fileStateView.setVisibility(View.VISIBLE);
		// The caption is the same forward-to-assistant string for every message; it does not
		// depend on the message's state.
		fileStateView.setText(R.string.im_chat_file_forward_to_assistant);
		FileIconManager.INSTANCE.setFileIcon(getContext(), true, fileName, null, iconView, null, null);
		
		// A new listener is made on each bind and captures this message, replacing the listener
		// from the previous bind of a reused row.
		contentLayout.setOnClickListener(new PCFileRetryClickListener(this, pcfmsg));
	}

	@Override
	public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
		helper.setHeadClickListener(listener);
	}

	@Override
	public void setLongClickListener(OnLongClickListener longClickListener) {
		// The content area is tagged with this row, so the shared long-click listener can get the
		// row back from the view that was pressed; the root view gets the same listener.
		contentLayout.setOnLongClickListener(longClickListener);
		contentLayout.setTag(this);
		
		this.setOnLongClickListener(longClickListener);
	}
}
