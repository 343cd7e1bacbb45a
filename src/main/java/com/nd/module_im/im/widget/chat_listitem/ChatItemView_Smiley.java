/*
 * Draws one chat row for a smiley message, using the send or the receive layout depending on
 * direction, with BaseChatItemViewHelper holding the bound message, status widgets and
 * multi-check. setData binds the message to the helper, resets the image size and overlays, and
 * then hands the message to SmileyItemPresenter; the presenter draws through the View methods
 * here, such as displayImage and setImageParam. Unlike the picture row, nothing here checks
 * whether the message is a burn message before an image is loaded or resized.
 * setPhotoViewExtraDownloader subscribes to clicks on the image view with a SmileyClickAction, and
 * refresh ends that subscription before the row is reused.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ImageViewRxLoader;
import com.nd.module_im.im.util.PhotoViewDownloadHelper;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.SmileyItemPresenter;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.base.MultiCheckModeListener;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;

/**
 * 聊天项item中的表情
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Smiley extends LinearLayout implements ChatItemContract, PhotoViewDownloadable
	, SmileyItemPresenter.View, ChatItemView, MultiCheckModeListener {

	protected MaskShapImageView imageView;
    protected ImageView playIconView;

	/**
	 * Holds the image click subscription made in setPhotoViewExtraDownloader; it stays null until
	 * that method has run.
	 */
	private Subscription subscription;

	private boolean isSend;
	
	private BaseChatItemViewHelper itemViewHelper;
	SmileyItemPresenter presenter;

	public ChatItemView_Smiley(Context context, boolean isSend) {
		super(context);
		this.isSend = isSend;
		itemViewHelper = new BaseChatItemViewHelper(context,
				isSend ? R.layout.im_chat_list_item_smiley_send
						: R.layout.im_chat_list_item_smiley_receive, this);
		
		initViews();

        presenter = new SmileyItemPresenter(context, this);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	private void initViews() {
		imageView = (MaskShapImageView) findViewById(R.id.im_chat_item_picture_imageview);
        playIconView = (ImageView) findViewById(R.id.im_chat_item_smiley_play);

		// A tap on the failure icon goes to SmileyResendClickListener, which is given this row.
		itemViewHelper.setFailedIconClick(new SmileyResendClickListener(this));
		itemViewHelper.setMultiCheckVisibility(View.VISIBLE);
	}

	@Override
	public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate menuTemplate) {
		return menuTemplate.createSmileyMenus(getData());
	}

	@Override
	public void setMultiCheckMode(boolean isMultiMode, MultiSelectListener listener) {
		itemViewHelper.setMultiCheck(isMultiMode, listener);
	}
	
	@Override
	public void refresh() {
		// The null check covers a row that is refreshed before any click subscription was made.
		if (subscription != null) {
			subscription.unsubscribe();
		}
		itemViewHelper.quitView();
	}

	@Override
	public void displayImage(String uri) {
		ChatImageLoader.displayImage(imageView, uri, IMGlobalVariable.chatDisplayOptions);
	}

	@Override
	public ISDPMessage getData() {
		return itemViewHelper.getMessage();
	}

	@Override
	public ViewGroup.LayoutParams getImageViewLayoutParams() {
		return imageView.getLayoutParams();
	}

	public View getView() {
		return this;
	}
	
	@Override
	public void setChatItemHeadLongClick(TextCallback callback) {
		itemViewHelper.setChatItemHeadLongClick(callback);
	}
	
	@Override
	public void setConversationId(String conversationId) {
		itemViewHelper.setMessageReadPresenter(conversationId, isSend);
	}

	@Override
	public void setData(@NonNull ISDPMessage msg) {
		itemViewHelper.setData(msg);
        // The size, mask and shape are reset before showSmiley, so a reused row does not keep the
        // previous message's look while the new smiley loads.
        setImageParam(presenter.getInitLayoutParam());
		imageView.setShowMask(true);
		imageView.setShowShap(true);

        presenter.showSmiley(msg);
	}

	@Override
	public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
		itemViewHelper.setHeadClickListener(listener);
	}

	@Override
	public void setImageParam(ViewGroup.LayoutParams param) {
		imageView.setLayoutParams(param);
	}

	@Override
	public void setLongClickListener(OnLongClickListener longClickListener) {
		// The image view is tagged with this row, so the shared long-click listener can get the
		// row back from the pressed view.
		imageView.setOnLongClickListener(longClickListener);
		imageView.setTag(this);
		
		this.setOnLongClickListener(longClickListener);
	}

	@Override
	public void setPhotoViewExtraDownloader(PhotoViewDownloadHelper helper) {
		// The helper argument is not used here; the new subscription replaces the one held in the
		// field, and taps on the image go to a SmileyClickAction built with this row.
		subscription = ImageViewRxLoader.observe(imageView)
				.subscribe(new SmileyClickAction(this));
	}
}
