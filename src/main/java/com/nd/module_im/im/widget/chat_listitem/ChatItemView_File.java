/*
 * Renders one sent or received file message in the chat list and drives it through sending,
 * downloading, paused, ready-to-open and failed states. BaseChatItemViewHelper owns the bound
 * message and the shared bubble parts. BaseItemFileManager and FileItemPresenter report state
 * changes back through the ProgressCallback, DownloadCallback and FileItemPresenter.View methods.
 * Each state method resets the progress bar, status text, size or remaining-time line and the
 * bubble's click listener to match that state. The remaining-time text is stored on the message
 * under "file_download_time", so a rebound view can show it again until the download ends or
 * pauses. refresh must run before reuse to stop the managers, the animation and pending disk
 * lookups.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.android.sdp.module_file_explorer.utils.FileIconManager;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.FileItemPresenter;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.base.DownloadCallback;
import com.nd.module_im.viewInterface.chat.base.MultiCheckModeListener;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.module_im.viewInterface.chat.base.ProgressCallback;
import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import hugo.weaving.DebugLog;

import java.io.File;
import java.util.List;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.subscriptions.CompositeSubscription;

/**
 * 收/发 文件ItemView
 */
public class ChatItemView_File extends LinearLayout implements ChatItemContract,
        FileItemPresenter.View,
        ChatItemView,
        MultiCheckModeListener,
        DownloadCallback,
        ProgressCallback {
    /**
     * Holds the bound message; getData reads it from here, so setData must run before any state
     * callback uses getData.
     */
    BaseChatItemViewHelper itemViewHelper;
    IBaseItemFileManager fileManager;

    private ImageView fileIcon;
    private TextView fileName;
    private TextView fileSize;
    private TextView remainTime;
    TextView stateText;
    private ProgressBar progressBar;
    RelativeLayout contactLayout;
    /**
     * Collects the disk-file lookups from loadDiskFile and onMessage so refresh can drop them
     * together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private DownloadProgressView downloadProgress;
    TextView successAnim;
    private AlphaAnimation fadeAnimation;
    /**
     * Set by onProgress and cleared only when the success animation starts, so the animation plays
     * only after progress was seen for this message.
     */
    private boolean animating = false;
    private FileItemPresenter presenter;
    /**
     * Chooses the send or receive layout and is passed to the read-state presenter in
     * setConversationId.
     */
    private final boolean isSend;

    public ChatItemView_File(Context context, boolean send) {
        super(context);
        isSend = send;
        int layoutId;
        if (send) {
            layoutId = R.layout.im_chat_list_item_file_send;
        } else {
            layoutId = R.layout.im_chat_list_item_file_receive;
        }
        // The helper receives the chosen layout and this view; initViews runs afterwards and finds
        // its child views by id in this view.
        this.itemViewHelper = new BaseChatItemViewHelper(context, layoutId, this);
        this.fileManager = new BaseItemFileManager(context, this, this, send);
        this.presenter = new FileItemPresenter(this);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        fileIcon = (ImageView) findViewById(R.id.iv_file_icon);
        fileName = (TextView) findViewById(R.id.tv_file_name);
        fileSize = (TextView) findViewById(R.id.tv_file_size);
        remainTime = (TextView) findViewById(R.id.tv_file_remain_time);
        stateText = (TextView) findViewById(R.id.tv_file_state);
        progressBar = (ProgressBar) findViewById(R.id.pb_file_progress);
        successAnim = (TextView) findViewById(R.id.file_success_anim);
        downloadProgress = (DownloadProgressView) findViewById(R.id.file_download_progress_tip);

        contactLayout = (RelativeLayout) findViewById(R.id.contact_ln);

        // At the two largest font styles the file name is limited to one line, otherwise to two.
        if (FontPref.getFontStyle() == R.style.FontStyle_XLarge
                || FontPref.getFontStyle() == R.style.FontStyle_XXLarge) {
            fileName.setMaxLines(1);
        } else {
            fileName.setMaxLines(2);
        }

        itemViewHelper.setFailedIconClick(new ResendClickListener(this));
        itemViewHelper.setMultiCheckVisibility(View.VISIBLE);
    }

    /**
     * Shows a whole-number percentage, e.g. current 512 of total 2048 gives 512*100/2048 = 25. If
     * either value is zero or negative, the bar is reset to 0 and its visibility is left
     * unchanged.
     */
    private void updateProgress(long current, long total) {
        if (current > 0 && total > 0) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress((int) (current * 100 / total));
        } else {
            progressBar.setProgress(0);
        }
    }

    private void updateSpeed(long current, long total, long speed) {
        remainTime.setVisibility(View.VISIBLE);
        fileSize.setVisibility(View.GONE);

        // Example: total 10000, current 4000, speed 2000 gives remSize 6000 and remTime 3 seconds,
        // which is passed on as 3000 ms.
        final long remSize = total - current;
        // 剩余时间（秒），速度为0时视为未知
        final long remTime = speed == 0 ? Long.MAX_VALUE : remSize / speed;

        final String unknown = getContext().getString(R.string.im_chat_file_download_speed_unknown);
        String result = unknown;
        // Long.MAX_VALUE marks a zero speed, so the unknown text is shown without dividing by
        // zero.
        if (remTime != Long.MAX_VALUE) {
            result = TimeUtils.getHHmmssString(remTime * DateUtils.SECOND_IN_MILLIS, unknown);
        }

        // Saved on the message so onDownloadInfo can show the last estimate again after the view
        // is rebound.
        getData().addExtValue("file_download_time", result, true);
        remainTime.setText(result);
    }

    /**
     * Looks up the local copy of the file off the main thread through the default schedulers and
     * hands it to FileOpenAction, or the error to FileOpenErrorAction.
     */
    final void loadDiskFile() {
        subscriptions.add(fileManager.getDiskFile()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new FileOpenAction(this), new FileOpenErrorAction(this)));
    }

    /**
     * Used by the idle states: stops the download progress indicator and restores the unread tip.
     */
    final void showUnreadTip() {
        downloadProgress.stopProgress();
        itemViewHelper.replyUnreadTipVisibility();
    }

    /**
     * Used while bytes are moving: starts the download progress indicator and hides the unread
     * tip.
     */
    private void hideUnreadTip() {
        downloadProgress.startProgress();
        itemViewHelper.setUnreadTipVisibility(false);
    }

    private void playSuccessAnim() {
        // The tag holds the message id set in setData, so a recycled view showing another message
        // does not play an animation that belongs to an earlier one.
        if (String.valueOf(getData().getMsgId()).equals(successAnim.getTag()) && animating) {
            animating = false;
            successAnim.setVisibility(View.VISIBLE);
            // Fades from opaque to clear over 1000 ms and repeats 4 times in reverse, giving 5
            // passes of about 5 seconds in all. fillAfter is false, so the view keeps no faded
            // alpha afterwards.
            fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeAnimation.setFillAfter(false);
            fadeAnimation.setDuration(1000);
            fadeAnimation.setRepeatCount(4);
            fadeAnimation.setRepeatMode(Animation.REVERSE);
            fadeAnimation.setAnimationListener(new FileDownloadAnimationListener(this));
            successAnim.setAnimation(fadeAnimation);
            successAnim.animate();
        }
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(final IMessageLongClickMenuTemplate template) {
        return template.createFileMenus(getData());
    }

    @Override
    public void onUpdate(long current, long total) {
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(R.string.im_chat_file_sending);
        itemViewHelper.setFailedSendVisibility(false);
        progressBar.setVisibility(View.VISIBLE);
        contactLayout.setOnClickListener(null);
        progressBar.setProgress(IMStringUtils.getProgress(current, total));

        showUnreadTip();
    }

    @Override
    public void onProgress(long current, long total, long speed) {
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(R.string.im_chat_file_click_to_pause);
        contactLayout.setOnClickListener(pauseClickListener);
        updateProgress(current, total);
        updateSpeed(current, total, speed);

        hideUnreadTip();
        animating = true;
    }

    @Override
    public void onDownloadInfo(IDownloadInfo info) {
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(R.string.im_chat_file_click_to_resume);
        contactLayout.setOnClickListener(resumeClickListener);
        updateProgress(0, 0);
        updateProgress(info.getCurrentSize(), info.getTotalSize());

        final String remainTime = getData().getExtraValue("file_download_time");
        if (remainTime != null && !animating) {
            fileSize.setVisibility(View.GONE);
            this.remainTime.setVisibility(View.VISIBLE);
            this.remainTime.setText(remainTime);
        }

        showUnreadTip();
    }

    @Override
    public void onFileReady(File diskFile) {
        fileSize.setVisibility(View.VISIBLE);
        remainTime.setVisibility(View.GONE);
        progressBar.setProgress(0);
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(R.string.im_chat_file_click_to_open);
        contactLayout.setOnClickListener(openClickListener);

        if (diskFile != null) {
            setFileIcon(diskFile.getAbsolutePath(), diskFile.getName(), true);
        }

        showUnreadTip();
        playSuccessAnim();
        getData().removeExtraValue("file_download_time", true);
    }

    @Override
    public void onMessage(String message) {
        progressBar.setProgress(0);
        itemViewHelper.setFailedSendVisibility(false);
        subscriptions.add(fileManager.getDiskFile()
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new FileDownloadResultAction(this), new DownloadErrorAction(this)));
    }

    @Override
    public void setMultiCheckMode(boolean multi, MultiSelectListener listener) {
        itemViewHelper.setMultiCheck(multi, listener);
    }

    @Override
    public void refresh() {
        fileManager.destroy();
        itemViewHelper.quitView();
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
        }
        presenter.destroy();
        subscriptions.clear();
    }

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * the state callbacks first assign them.
     */
    private View.OnClickListener pauseClickListener = new PauseClickListener(this);

    private View.OnClickListener resumeClickListener = new ResumeClickListener(this);

    OnClickListener openClickListener = new OpenClickListener(this);

    @DebugLog
    @Override
    public void onPause() {
        fileSize.setVisibility(View.VISIBLE);
        remainTime.setVisibility(View.GONE);
        progressBar.setProgress(0);
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(R.string.im_chat_file_click_down);
        contactLayout.setOnClickListener(downloadClickListener);
        showUnreadTip();
        getData().removeExtraValue("file_download_time", true);
    }

    private View.OnClickListener downloadClickListener = new FileDownloadClickListener(this);

    @Override
    public void onComplete() {
        fileSize.setVisibility(View.VISIBLE);
        remainTime.setVisibility(View.GONE);
        progressBar.setProgress(0);
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(R.string.im_chat_file_click_down);
        contactLayout.setOnClickListener(downloadClickListener);
        showUnreadTip();
        getData().removeExtraValue("file_download_time", true);
    }

    @Override
    public void onCancel() {
        progressBar.setProgress(0);
        itemViewHelper.setFailedSendVisibility(true);
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(R.string.im_chat_file_send_fail);
        contactLayout.setOnClickListener(null);
        showUnreadTip();
    }

    @Override
    public ISDPMessage getData() {
        return itemViewHelper.getMessage();
    }

    public View getView() {
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback listener) {
        itemViewHelper.setChatItemHeadLongClick(listener);
    }

    @Override
    public void setConversationId(String conversationId) {
        itemViewHelper.setMessageReadPresenter(conversationId, isSend);
    }

    @Override
    public void setData(@NonNull ISDPMessage data) {
        itemViewHelper.setData(data);
        final ISDPFile file = ((IFileMessage) data).getFile();
        fileManager.setData(data, file);
        fileManager.showLayout();
        presenter.setData(file, fileManager);
        successAnim.setVisibility(View.GONE);
        successAnim.setTag(String.valueOf(data.getMsgId()));
    }

    @Override
    public void setFileIcon(String path, String name, boolean isMine) {
        FileIconManager.INSTANCE.setFileIcon(getContext(), isMine, path, name, fileIcon, null, null);
    }

    @Override
    public void setFileName(String name) {
        fileName.setText(name);
    }

    @Override
    public void setFileSize(String size) {
        fileSize.setText(size);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
        itemViewHelper.setHeadClickListener(listener);
    }

    @Override
    public void setLongClickListener(OnLongClickListener listener) {
        contactLayout.setOnLongClickListener(listener);
        // Tagging the bubble with this view lets the long-click handler get back to this item from
        // the bubble that was pressed.
        contactLayout.setTag(this);
        setOnLongClickListener(listener);
    }
}
