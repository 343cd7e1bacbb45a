/*
 * Draws one chat row for a picture message, using the send or the receive layout depending on
 * direction. BaseChatItemViewHelper holds the bound message and the progress and failure widgets.
 * BaseItemFileManager handles the file and download part of the row. PictureItemPresenter computes
 * the image size and display URIs, and it calls back into this view through the methods of its
 * View interface. setData first binds the message to the helper, then resets the image, then lets
 * the presenter and then the file manager read the message. Burn messages received from others are
 * never loaded or resized, because canShowImage gates every display method and setImageParam.
 * setPhotoViewExtraDownloader connects image clicks to the photo viewer, and refresh tears the
 * download state down before the row is reused.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.AvatarSizes;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ImageViewRxLoader;
import com.nd.module_im.im.util.PhotoViewDownloadHelper;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.PictureItemPresenter;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.base.DownloadCallback;
import com.nd.module_im.viewInterface.chat.base.MultiCheckModeListener;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.module_im.viewInterface.chat.base.ProgressCallback;
import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.BurnP2PMessageLongClickMenuTemplate;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;

/**
 * 聊天项item中的图片
 */
@SuppressLint("ViewConstructor")
public class ChatItemView_Picture extends LinearLayout implements ChatItemContract,
		PhotoViewDownloadable, PhotoViewDownloader.DownloadListener2,
		PictureItemPresenter.View, ChatItemView, MultiCheckModeListener, DownloadCallback, ProgressCallback {

	/**
	 * The picture itself; the mask and shape overlays are turned on in setData and off in
	 * goneShap.
	 */
	protected MaskShapImageView imageView;
	protected ImageView gifIconView;

	/**
	 * Created in setPhotoViewExtraDownloader with the file manager's video cache, and set back to
	 * null in refresh.
	 */
	PhotoViewDownloader downloader;
	private Subscription downloadSubscription;

	private boolean isSend;
	IBaseItemFileManager fileManager;
	
	private RelativeLayout contactLayout;
	private RelativeLayout burnContentLayout;

	private BaseChatItemViewHelper itemViewHelper;
	private PictureItemPresenter presenter;

	public ChatItemView_Picture(Context context, boolean isSend) {
		super(context);
		this.isSend = isSend;

		itemViewHelper = new BaseChatItemViewHelper(context,
				isSend ? R.layout.im_chat_list_item_picture_send
						: R.layout.im_chat_list_item_picture_receive, this);

		fileManager = new BaseItemFileManager(context, this, this, isSend);
		initViews();

		presenter = new PictureItemPresenter(context, this);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initViews() {
		imageView = (MaskShapImageView) findViewById(R.id.im_chat_item_picture_imageview);
		gifIconView = (ImageView) findViewById(R.id.im_chat_item_picture_gificon);
		contactLayout = (RelativeLayout) findViewById(R.id.contact_ln);
		burnContentLayout = (RelativeLayout) findViewById(R.id.burn_content_view);

		itemViewHelper.setFailedIconClick(new PictureFailedIconClickListener(this));
		// The name notwithstanding, the value is passed straight to the helper's multi-check
		// visibility, so VISIBLE here shows the multi-check control.
		setMultiForwardInvisible(View.VISIBLE);
	}

	
	/**
	 * anchorView is ignored; the row has one image, so it is always the target.
	 */
	public ImageView getTargetImageView(View anchorView) {
		return imageView;
	}

	public String getPictureUri(IPictureFile picture, boolean isGif, int width) {
		return presenter.getDisplayUri(picture, isGif, width);
	}

	@Override
	public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate menuTemplate) {
		// A burn message always uses the burn P2P template, whatever template the caller passes
		// in.
		IMessageLongClickMenuTemplate template = getData().isBurn() ? new BurnP2PMessageLongClickMenuTemplate()
				: menuTemplate;
		return template.createPictureMenus(getData());
	}

	@Override
	public void onProgress(long pLong1, long pLong2, long pLong3) {
	}

	@Override
	public void onDownloadInfo(IDownloadInfo iDownloadInfo) {
	}

	@Override
	public void onFileReady(File file) {
	}

	/**
	 * Clears the row's whole status area (progress bar, failure icon, progress text); the message
	 * text is not used.
	 */
	@Override
	public void onMessage(String msg) {
		itemViewHelper.setProgressBarVisibility(false);
		itemViewHelper.setFailedSendVisibility(false);
		itemViewHelper.setProgressTvVisibility(false);
	}

	@Override
	public void setMultiCheckMode(boolean isMultiMode, MultiSelectListener listener) {
		itemViewHelper.setMultiCheck(isMultiMode, listener);
	}

	@Override
	public void onUpdate(long downloadedSize, long totalSize) {
		itemViewHelper.setProgressBarVisibility(true);
		itemViewHelper.setFailedSendVisibility(false);
		itemViewHelper.setProgressTvVisibility(true);
		// The percent sign is added here, so the progress shown is getProgress's value followed by
		// "%".
		String progress = IMStringUtils.getProgress(downloadedSize, totalSize) + "%";
		itemViewHelper.setProgressText(progress);
	}

	/**
	 * Returns false only for a burn message that was received: a normal message gives true, and a
	 * burn message sent by this user also gives true.
	 */
	public boolean canShowImage() {
		if (!getData().isBurn() || getData().isFromSelf()) return true;
		return false;
	}

	@Override
	public void refresh() {
		// Tears down downloads before the row is reused, so old callbacks cannot touch the new
		// message; the click subscription stays, as it reads the row's message when tapped.
		fileManager.destroy();
		itemViewHelper.quitView();
		downloader = null;
	}


	@Override
	public void onPause() {

	}

	@Override
	public void onComplete() {

	}

	@Override
	public void displayImage(String uri) {
		if (canShowImage()) {
			ChatImageLoader.displayImage(imageView, uri, IMGlobalVariable.chatDisplayOptions);
		}
	}

	@Override
	public void displayImage(String uri, ImageLoadingListener listener) {
		if (canShowImage()) {
			ChatImageLoader.getInstance().displayImage(uri, uri, imageView, IMGlobalVariable.chatDisplayOptions, listener);
		}
	}

	@Override
	public void displayImageWithUtil(String uri, final com.nostra13.universalimageloader.core.assist.ImageLoadingListener listener) {
		if (canShowImage()) {
			ChatImageLoader.displayImage(imageView, uri, IMGlobalVariable.chatDisplayOptions, listener, null);
		}
	}
	/**
	 * A cancelled download shows the failure icon instead of progress, so the row shows that it
	 * can be tapped again.
	 */
	@Override
	public void onCancel() {
		itemViewHelper.setProgressBarVisibility(false);
		itemViewHelper.setFailedSendVisibility(true);
		itemViewHelper.setProgressTvVisibility(false);
	}

	public RelativeLayout getContentLn() {
		return contactLayout;
	}
	public RelativeLayout getContentView() {
		return burnContentLayout;
	}
	@Override
	public String getConversationId() {
		return itemViewHelper.getMessage().getConversationId();
	}

	@Override
	public ISDPMessage getData() {
		return itemViewHelper.getMessage();
	}

	public ImageView getImageView() {
		return imageView;
	}

	@Override
	public RelativeLayout.LayoutParams getImageViewLayoutParams() {
		return (RelativeLayout.LayoutParams) imageView.getLayoutParams();
	}

	@Override
	public String getLocalMsgId() {
		return itemViewHelper.getMessage().getLocalMsgID();
	}

    /**
     * 获取原图对象
     * @return 原图对象
     */
	public IPictureFile getOriPicture() {
        // The cast assumes the bound message is a picture message; any other message type throws
        // ClassCastException here.
        IPictureMessage message = (IPictureMessage) itemViewHelper.getMessage();
        return message.getOriPicture();
    }

	@Nullable
	@Override
	public Info getThumbAndFullInfo() {
		// Builds three URLs from the same original picture: the preview size for the thumbnail,
		// the display size for the normal view, and width 0 for the full image.
		IPictureFile picture = getOriPicture();
		// mime 类型中含有 "gif" 即按 gif 图处理
		boolean isGif = picture.getMimeType() != null && picture.getMimeType().contains("gif");
		String thumbUrl = getPictureUri(picture, isGif, AvatarSizes.previewSize);
		String smallUrl = getPictureUri(picture, isGif, AvatarSizes.displaySize);
		// When the picture is not a full image, origUrl stays null, so the viewer gets only the
		// preview and display URLs.
		String origUrl = picture.isFullImage() ? getPictureUri(picture, isGif, 0) : null;
		PicInfo info = PicInfo.newBuilder().previewUrl(thumbUrl)
				.url(smallUrl)
				.origUrl(origUrl).build();
		return info;
	}

	public View getView() {
		return this;
	}

	
	public ViewGroup getViewParent() {
		return (ViewGroup)getParent();
	}

	@Override
	public void goneShap() {
		imageView.setShowShap(false);
		imageView.setShowMask(false);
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

		// The helper is bound first because canShowImage and getData read its message;
		// setImageParam below checks the burn state of this message, not of the row's previous
		// one.
		itemViewHelper.setData(msg);
        // The GIF badge starts hidden on every bind and is shown again only if the presenter calls
        // setGifIconVisibility(true).
        gifIconView.setVisibility(GONE);
        setImageParam(presenter.getInitLayoutParam());
        imageView.setShowMask(true);
        imageView.setShowShap(true);

        //记录图片信息
        presenter.setData(msg);

        // getPictureFile is read only after presenter.setData, so it belongs to this message.
        IPictureFile pictureFile = presenter.getPictureFile();
        fileManager.setData(msg, pictureFile);
        fileManager.showLayout();

        // A missing picture file is only logged; the file manager has already been given null and
        // its layout has already been shown.
        if (pictureFile == null) {
            Logger.e("chatLog", "invalid picture message:" + itemViewHelper.getMessage().toString() + ",conversationId"
                    + itemViewHelper.getMessage().getConversationId() + ",currentUri:" + IMGlobalVariable.getCurrentUri());
        }
	}

	@Override
	public void setGifIconVisibility(boolean isvisible) {
		gifIconView.setVisibility(isvisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
		itemViewHelper.setHeadClickListener(listener);
	}


	@Override
	public void setImageParam(RelativeLayout.LayoutParams param) {
		// For a received burn message the previous layout params stay; otherwise the new size is
		// applied and a redraw is requested.
		if (canShowImage()) {
			imageView.setLayoutParams(param);
			postInvalidate();
		}
	}

	@Override
	public void setLongClickListener(OnLongClickListener longClickListener) {
		imageView.setOnLongClickListener(longClickListener);
		// The image view is tagged with this row, so the shared long-click listener can get the
		// row back from the pressed view.
		imageView.setTag(this);
		
		this.setOnLongClickListener(longClickListener);
	}

	public void setMultiForwardInvisible(int visibility) {
		itemViewHelper.setMultiCheckVisibility(visibility);
	}

	@Override
	public void setPhotoViewExtraDownloader(PhotoViewDownloadHelper helper) {
		// The downloader shares the file manager's video cache, and each click on the image view
		// goes to a PictureClickAction built with the same helper.
		this.downloader = new PhotoViewDownloader(helper, this);
		this.downloader.setVideoCache(fileManager.getVideoCache());
		downloadSubscription = ImageViewRxLoader.observe(imageView)
				.subscribe(new PictureClickAction(this, helper));
	}

	@Override
	public void setTagUri(String uri) {
		// The URI tag goes on the row's root view, apart from the image view's tag, which holds
		// the row itself.
		setTag(uri);
	}
}
