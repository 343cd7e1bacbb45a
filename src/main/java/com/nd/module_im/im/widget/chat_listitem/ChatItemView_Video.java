/*
 * Renders one chat video message: a thumbnail, size and duration text, and an overlay that shows
 * the download or play state. `setData` binds the message to the view helper, the file manager and
 * `VideoItemPresenter`, then fetches download info only when no local video file exists. Callbacks
 * for update, progress, pause, paused-info, ready, failure, cancel and presenter messages each set
 * the visibility of the play, pause, cancel and failed icons, the loading spinner and the burn
 * tip. They also flip `downloading`. The remaining-time text is cached in the message's extras so
 * a paused item can show it again. `refresh` cancels subscriptions and tears down the file manager
 * and helper.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.AvatarSizes;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.util.ImageViewRxLoader;
import com.nd.module_im.im.util.PhotoViewDownloadHelper;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.VideoItemPresenter;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.base.DownloadCallback;
import com.nd.module_im.viewInterface.chat.base.MultiCheckModeListener;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.module_im.viewInterface.chat.base.ProgressCallback;
import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.BurnP2PMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ChatItemView_Video extends LinearLayout implements ChatItemContract, PhotoViewDownloadable, PhotoViewDownloader.DownloadListener2, VideoItemPresenter.View, ChatItemView, MultiCheckModeListener, DownloadCallback, ProgressCallback {
    private RelativeLayout contentView, contentLn;
    private NdLoading loadingView;
    protected ImageView thumbView;
    private ImageView playView, pauseView, cancelView, failedView;
    /**
     * Shown while idle or paused; `updateDownloadSpeed` hides it in favour of `speedView`.
     */
    TextView sizeView;
    /** 下载过程中显示的剩余下载时间 */
    TextView speedView;
    private TextView burnTipText, durationView;
    /**
     * Stays null until `setPhotoViewExtraDownloader` is called.
     */
    PhotoViewDownloader photoViewer;
    private BaseChatItemViewHelper viewHelper;
    IBaseItemFileManager fileManager;
    /**
     * Set true in `onProgress`; set false in `onFileReady`, `onPause` and `onComplete`.
     */
    private boolean downloading = false;
    private DownloadProgressView downloadProgressView;

    /**
     * 取消按钮
     */
    private OnClickListener cancelClickListener = new VideoCancelClickListener(this);

    /**
     * 加载视图的点击事件监听
     */
    private OnClickListener loadingClickListener = new VideoLoadingClickListener(this);

    /**
     * Holds download-info requests from `loadDownloadInfo`. `refresh` uses `clear()`, which
     * cancels them but, in RxJava 1, leaves the composite usable for the next bind.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    private VideoItemPresenter videoPresenter;
    /**
     * Subscription to `contentLn` events made in `setPhotoViewExtraDownloader`; `refresh` cancels
     * it.
     */
    private Subscription downloadSubscription;
    PhotoViewDownloadHelper photoDownloader;
    private boolean isSend;

    /**
     * Receives the views that `ImageViewRxLoader` emits for `contentLn`.
     */
    private Action1<View> progressAction = new VideoProgressAction(this);

    public ChatItemView_Video(Context context, boolean isSend) {
        super(context);
        this.isSend = isSend;
        // Example: `isSend` false selects `im_chat_list_item_video_receive`.
        int resId = isSend ? R.layout.im_chat_list_item_video_send : R.layout.im_chat_list_item_video_receive;
        viewHelper = new BaseChatItemViewHelper(context, resId, this);
        fileManager = new BaseItemFileManager(context, this, this, isSend);
        videoPresenter = new VideoItemPresenter(this);
        // Runs after the helper exists, since its id lookups search this view and it sets the
        // helper's failed-icon click.
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /*====private methods====*/

    private void initViews() {
        failedView = (ImageView) findViewById(R.id.iv_video_failed);
        playView = (ImageView) findViewById(R.id.iv_video_play);
        pauseView = (ImageView) findViewById(R.id.iv_video_pause);
        thumbView = (ImageView) findViewById(R.id.msiv_video_bg);
        sizeView = (TextView) findViewById(R.id.tv_video_size);
        durationView = (TextView) findViewById(R.id.tv_video_duration);
        loadingView = (NdLoading) findViewById(R.id.ndl_loading_progress);
        cancelView = (ImageView) findViewById(R.id.iv_video_cancel);
        contentLn = (RelativeLayout) findViewById(R.id.contact_ln);
        burnTipText = (TextView) findViewById(R.id.video_burn_tip_text);
        // The bubble container gets a transparent background so only the thumbnail shows.
        int color = this.getResources().getColor(R.color.im_chat_transparent);
        contentLn.setBackgroundColor(color);
        contentView = (RelativeLayout) findViewById(R.id.burn_content_view);
        downloadProgressView = (DownloadProgressView) findViewById(R.id.file_download_progress_tip);
        speedView = (TextView) findViewById(R.id.tv_video_speed);
        // Clicking the failed icon triggers a resend through `VideoResendClickListener`.
        viewHelper.setFailedIconClick(new VideoResendClickListener(this));
        setMultiForwardInvisible(VISIBLE);
    }

    /**
     * 更新剩余下载时间
     *
     * @param current：当前下载的大小
     * @param letterTotal：文件总大小
     * @param avgSpeed：平均下载速度
     */
    private void updateDownloadSpeed(long current, long letterTotal, long avgSpeed) {
        sizeView.setVisibility(GONE);
        speedView.setVisibility(VISIBLE);
        // Example: total 10,000,000 and current 4,000,000 leave 6,000,000; at an average of
        // 500,000 that gives 12. Multiplied by 1000 that is 12000 for the formatter.
        long left = letterTotal - current;
        long speed = Long.MAX_VALUE;
        // With a zero average the division is skipped and `speed` stays at `Long.MAX_VALUE`, which
        // selects the "unknown" text.
        if (avgSpeed != 0) {
            speed = left / avgSpeed;
        }
        Context context = getContext();
        String speedText = context.getString(R.string.im_chat_file_download_speed_unknown);
        if (speed != Long.MAX_VALUE) {
            // The "unknown" string is also passed as the formatter's fallback text.
            speedText = TimeUtils.getHHmmssString(speed * 1000L, speedText);
        }
        ISDPMessage message = getData();
        // Cached on the message so `onDownloadInfo` can show the same text after a pause.
        message.addExtValue("message_ext_key_video_download_time", speedText, true);
        speedView.setText(speedText);
    }

    /**
     * Undoes `onCountdownStarted`: hides the progress tip and restores the unread tip.
     */
    private void onBurnStopped() {
        downloadProgressView.hide();
        viewHelper.replyUnreadTipVisibility();
    }

    /**
     * Shows the download tip bar and hides the unread tip while a download is active or stopped
     * part-way.
     */
    private void onCountdownStarted() {
        downloadProgressView.show();
        viewHelper.setUnreadTipVisibility(false);
    }

    private IVideoFile getVideoFile() {
        ISDPMessage message = getData();
        // Assumes the bound message is an `IVideoMessage`; any other type throws
        // `ClassCastException`.
        IVideoMessage videoMessage = (IVideoMessage) message;
        return videoMessage.getVideoFile();
    }

    /*====public methods====*/

    
    public ImageView getImageView(View source) {
        return thumbView;
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template) {
        IMessageLongClickMenuTemplate template1 = getData().isBurn() ? new BurnP2PMessageLongClickMenuTemplate() : template;
        return template1.createVideoMenus(this.getContext(), getData());
    }

    @Override
    public void onUpdate(long current, long total) {
        cancelView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        showNdLoading();
        playView.setVisibility(View.GONE);
        IVideoFile file = getVideoFile();
        // If the reported total is smaller than the video's file size, the bar shows 0 of 100
        // instead. Example: file size 5,000,000 and total 1,000,000 give 0%.
        if (total < file.getFilesize()) {
            loadingView.updateProgress(0, 100);
        } else {
            loadingView.updateProgress(current, total);
        }
    }

    @Override
    public void onProgress(long current, long total, long avgSpeed) {
        // An active download shows cancel and the spinner, hides play and pause, and switches the
        // tip to "downloading".
        cancelView.setVisibility(View.VISIBLE);
        failedView.setVisibility(View.GONE);
        pauseView.setVisibility(View.GONE);
        showNdLoading();
        loadingView.updateProgress(current, total);
        playView.setVisibility(View.GONE);
        burnTipText.setText(R.string.im_chat_burn_message_click_to_view);
        onCountdownStarted();
        downloadProgressView.setText(this.getContext().getResources().getString(R.string.im_chat_file_downloading));
        downloading = true;
        updateDownloadSpeed(current, total, avgSpeed);
    }

    @Override
    public void onDownloadInfo(IDownloadInfo info) {
        cancelView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        hideNdLoading();
        pauseView.setVisibility(View.VISIBLE);
        onCountdownStarted();
        downloadProgressView.setProgressVisibility(false);
        Context context = this.getContext();
        downloadProgressView.setText(context.getResources().getString(R.string.im_chat_file_download_status_pause));
        String downloadSpeedText = getData().getExtraValue("message_ext_key_video_download_time");
        // A null extra means no progress was ever recorded, so the size text stays.
        if (downloadSpeedText != null) {
            sizeView.setVisibility(View.GONE);
            speedView.setVisibility(VISIBLE);
            speedView.setText(downloadSpeedText);
        }
    }

    @Override
    public void onFileReady(File file) {
        cancelView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        pauseView.setVisibility(View.GONE);
        speedView.setVisibility(GONE);
        hideNdLoading();
        playView.setVisibility(View.VISIBLE);
        sizeView.setVisibility(GONE);
        burnTipText.setText(R.string.im_chat_burn_message_click_to_view);
        onBurnStopped();
        downloading = false;
    }

    @Override
    public void onMessage(String message) {
        // Updates for the thumbnail path are ignored; any other message resets the overlay to the
        // play state.
        if (!videoPresenter.isThumbPath(message)) {
            cancelView.setVisibility(View.GONE);
            failedView.setVisibility(View.GONE);
            hideNdLoading();
            playView.setVisibility(View.VISIBLE);
        }
    }

    protected void loadDownloadInfo(@NonNull ISDPMessage message, String localPath) {
        // Download info is fetched only when there is no usable local file and the message is not
        // still being sent. Otherwise the size text is hidden.
        if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
            //本地没有文件才会下载DM信息
            if (message.getStatus() != MessageStatus.SEND_SENDING) {
                // Results go to the success and error actions. The subscription joins the
                // composite so `refresh` can cancel a request still in flight.
                Subscription subs = fileManager.getDownloadInfo().compose(RxJavaUtils.applyDefaultSchedulers()).subscribe(new DownloadInfoSuccessAction(this), new DownloadInfoErrorAction(this));
                subscriptions.add(subs);
                return;
            }
        }
        this.sizeView.setVisibility(View.GONE);
        return;
    }

    @Override
    public void setMultiCheckMode(boolean isMulti, MultiSelectListener listener) {
        viewHelper.setMultiCheck(isMulti, listener);
    }

    @Override
    public void refresh() {
        // Teardown for reuse: stop the spinner, destroy the file manager, cancel the `contentLn`
        // subscription, release the helper, and cancel pending download-info requests.
        hideNdLoading();
        fileManager.destroy();
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
        viewHelper.quitView();
        subscriptions.clear();
    }

    @Override
    public void onPause() {
        // Resets to the playable state with the size text and clears the `IS_PLAYED` extra.
        sizeView.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        pauseView.setVisibility(View.GONE);
        hideNdLoading();
        playView.setVisibility(View.VISIBLE);
        getData().removeExtraValue("IS_PLAYED", false);
        burnTipText.setText(R.string.im_chat_burn_message_click_to_view);
        speedView.setVisibility(GONE);
        downloading = false;
        onBurnStopped();
    }

    @Override
    public void onComplete() {
        // Shows the failed state: failed icon, the load-failed burn tip, and the download-failed
        // text with no progress bar.
        cancelView.setVisibility(View.GONE);
        failedView.setVisibility(VISIBLE);
        pauseView.setVisibility(View.GONE);
        hideNdLoading();
        playView.setVisibility(View.GONE);
        speedView.setVisibility(GONE);
        burnTipText.setText(R.string.im_chat_burn_video_load_failed);
        onCountdownStarted();
        downloadProgressView.setProgressVisibility(false);
        Context context = getContext();
        downloadProgressView.setText(context.getResources().getString(R.string.im_chat_file_down_fail));
        downloading = false;
    }

    @Override
    public void displayImage(String imagePath, DisplayImageOptions options) {
        ChatImageLoader.getInstance().displayImage(imagePath, thumbView, options);
        // Uses the unkeyed tag, which is separate from any keyed tags.
        setTag(imagePath);
    }

    @Override
    public void onCancel() {
        // Cancelling hides the download controls and returns to the play icon without changing the
        // size or speed text.
        cancelView.setVisibility(View.GONE);
        failedView.setVisibility(View.GONE);
        hideNdLoading();
        playView.setVisibility(View.VISIBLE);
    }

    /*====get and set methods====*/

    public RelativeLayout getContentLn() {
        return contentLn;
    }

    public RelativeLayout getContentView() {
        return contentView;
    }

    @Override
    public String getConversationId() {
        return getData().getConversationId();
    }

    public ImageView getCurrentCancelView() {
        return cancelView;
    }

    public TextView getCurrentDurationView() {
        return durationView;
    }

    public ImageView getCurrentFailedView() {
        return failedView;
    }

    public ImageView getCurrentPlayView() {
        return playView;
    }

    public TextView getCurrentSizeView() {
        return sizeView;
    }

    @Override
    public ISDPMessage getData() {
        return viewHelper.getMessage();
    }

    @Override
    public String getLocalMsgId() {
        return getData().getLocalMsgID();
    }

    @Nullable
    @Override
    public Info getThumbAndFullInfo() {
        // Returns null when the message has no thumbnail; the video URL is only resolved to a full
        // URL when one exists.
        IVideoMessage videoMessage = (IVideoMessage) getData();
        IVideoFile videoFile = videoMessage.getVideoFile();
        String videoUrl = videoFile.getUrl();
        IPictureFile thumb = videoMessage.getThumb();
        VideoInfo videoInfo = null;
        if (thumb == null) {
        } else {
            String thumbPath = thumb.getUrl();
            // The same thumbnail path yields two URLs at different sizes; the video URL is
            // resolved with size 0.
            String thumbUrl = IMStringUtils.getFullImageUrl(thumbPath, AvatarSizes.THUMB_SIZE);
            String bigThumbUrl = IMStringUtils.getFullImageUrl(thumbPath, AvatarSizes.BIG_THUMB_SIZE);
            videoUrl = IMStringUtils.getFullImageUrl(videoUrl, 0);
            videoInfo = VideoInfo.newBuilder().thumb(thumbUrl).bigthumb(bigThumbUrl).videoUrl(videoUrl).size(videoFile.getFilesize()).md5(videoFile.getMd5()).build();
        }
        return videoInfo;
    }

    public ImageView getThumbView() {
        return thumbView;
    }

    public View getView() {
        return this;
    }

    
    public ViewGroup getViewParent() {
        // Null when the item is not attached to a parent.
        return (ViewGroup) getParent();
    }

    @Override
    public void hideNdLoading() {
        loadingView.setVisibility(View.GONE);
        // Hiding also ends the spinner's animation, so a later `showNdLoading` starts it again.
        loadingView.finishLoading(false, null);
    }

    public void setBurnTipText(@StringRes int string) {
        burnTipText.setText(string);
    }

    public void setBurnTipTextVisib(boolean isVisib) {
        burnTipText.setVisibility(isVisib ? VISIBLE : GONE);
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback textCallback) {
        viewHelper.setChatItemHeadLongClick(textCallback);
    }

    @Override
    public void setConversationId(String conversationId) {
        viewHelper.setMessageReadPresenter(conversationId, isSend);
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        // The helper must hold the message first because `getVideoFile` reads it through
        // `getData`.
        viewHelper.setData(message);
        IVideoFile videoFile = getVideoFile();
        fileManager.setData(message, videoFile);
        videoPresenter.setData(message, videoFile);
        // The presenter's local path decides whether download info is fetched.
        String videoPath = videoPresenter.getLocalVideoPath(message);
        loadDownloadInfo(message, videoPath);
        fileManager.showLayout();
        // Listeners are reattached on every bind, after the file manager has set up its layout.
        cancelView.setOnClickListener(cancelClickListener);
        loadingView.setOnClickListener(loadingClickListener);
    }

    @Override
    public void setDurationView(String info) {
        durationView.setText(info);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
        viewHelper.setHeadClickListener(listener);
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        // The long-click listener is set on both the bubble and the whole item. The bubble's tag
        // holds this item so a handler receiving `contentLn` can reach it.
        contentLn.setOnLongClickListener(listener);
        contentLn.setTag(ChatItemView_Video.this);
        this.setOnLongClickListener(listener);
    }

    public void setMultiForwardInvisible(int invisible) {
        viewHelper.setMultiCheckVisibility(invisible);
    }

    @Override
    public void setNdLoadingImage(@DrawableRes int imageRes, @DrawableRes int fgImgRes, @DrawableRes int iconRes2) {
        loadingView.setLoadingImage(imageRes, fgImgRes, iconRes2);
    }

    @Override
    public void setPhotoViewExtraDownloader(PhotoViewDownloadHelper downloader) {
        this.photoDownloader = downloader;
        // A new `PhotoViewDownloader` is built on each call, sharing the file manager's video
        // cache.
        photoViewer = new PhotoViewDownloader(photoDownloader, this);
        photoViewer.setVideoCache(this.fileManager.getVideoCache());
        // The returned subscription is stored so `refresh` can cancel it.
        downloadSubscription = ImageViewRxLoader.observe(contentLn).subscribe(progressAction);
    }

    @Override
    public void setSizeView(String sizeText) {
        sizeView.setText(sizeText);
    }

    @Override
    public void showNdLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // Makes the spinner visible and starts its animation; `hideNdLoading` reverses both.
        loadingView.startLoading();
    }

}
