/*
 * Extends the text chat row to show rich messages, reusing its message text view but with 5dp of
 * extra line spacing. It overrides the setMessageText hook, so the text is built by
 * RichItemPresenter, which reports back through setRealContent and setTextLinkColor. Raw rich text
 * given to setMessage goes on to MultiLanguageItemPresenter together with the bound message. The
 * Drawable callback methods send invalidation and scheduling to the text view, so drawables inside
 * the text are redrawn and their frames are posted on that view.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.ColorInt;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.MultiLanguageItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.RichItemPresenter;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

@SuppressLint("ViewConstructor")
public class ChatItemView_Rich extends ChatItemView_Text implements MultiLanguageItemPresenter.View, RichItemPresenter.View {

	private RichItemPresenter richPresenter;
    private MultiLanguageItemPresenter multiLanguagePresenter2;
	
	public ChatItemView_Rich(Context context, boolean isSend) {
		super(context, isSend);
		initViews();
		
		richPresenter = new RichItemPresenter(getContext(), this, isSend);

        multiLanguagePresenter2 = new MultiLanguageItemPresenter(this);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 初始化界面内容
	 */
	private void initViews() {
		//设置行间距为5dp
		int  dp5 = DisplayUtil.dip2px(getContext(), 5);
		messageTv.setLineSpacing(dp5, 1);
	}
	
	@Override
	public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate menuTemplate) {
		return menuTemplate.createRichMenus(getData());
	}
	
	
	public CharSequence getMessageText() {
		return messageTv.getText();
	}
	
	@Override
	public void invalidateDrawable(Drawable drawable) {
		// A hidden text view is not redrawn, so drawables inside it do not cause work while the
		// text is not shown.
		if(messageTv.getVisibility() == View.VISIBLE){
			messageTv.invalidate();
		}
	}
	
	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		// when is an absolute uptime, so the current uptime is subtracted to get a delay; when =
		// now + 100 posts the frame after 100 ms.
		messageTv.postDelayed(what, when - SystemClock.uptimeMillis());	
	}
	
	@Override
	public void setMessage(Spanned richMessage) {
		multiLanguagePresenter2.replaceRawMessage(getData(), richMessage);
	}
	
	@Override
	protected void setMessageText(ISDPMessage msg) {
		richPresenter.setText(msg);
	}
	
	@Override
	public void setRealContent(CharSequence text) {
		// Empty or null text is ignored, so the text view keeps what it showed before.
		if (!TextUtils.isEmpty(text)) {
			messageTv.setText(text);
		}
	}
	
	@Override
	public void setTextLinkColor(Spanned richMessage, @ColorInt int color) {
		// The cast assumes the presenter passes a Spannable; the span is sized to the text view's
		// text size, cut down to whole pixels.
		CommonUtils.appendSpan(getContext(), (Spannable)richMessage, (int)messageTv.getTextSize(), color);
	}
	
	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		// Removes a frame that scheduleDrawable posted on the same text view.
		messageTv.removeCallbacks(what);		
	}
}
