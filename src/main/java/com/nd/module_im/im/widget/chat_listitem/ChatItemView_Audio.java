package com.nd.module_im.im.widget.chat_listitem;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.AudioItem;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.AudioPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemFileManager;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.base.DownloadCallback;
import com.nd.module_im.viewInterface.chat.base.MultiCheckModeListener;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.module_im.viewInterface.chat.base.ProgressCallback;
import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.template.BurnP2PMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.subscriptions.CompositeSubscription;

@SuppressLint("ViewConstructor")
public class ChatItemView_Audio extends LinearLayout implements ChatItemContract, AudioPresenter.View,
        ChatItemView, MultiCheckModeListener, DownloadCallback, ProgressCallback {

    CompositeSubscription subscriptions = new CompositeSubscription();

    private int audioInitWidth;
    BaseChatItemViewHelper viewHelper;
    private ImageView unreadIcon;
    private ImageView voiceImage;
    private TextView durationText;
    private RelativeLayout contentLn;
    /**
     * Resolved once in the constructor from the inflated layout; the send and receive layouts must
     * both define every id looked up here, or the fields stay null and later calls throw.
     */
    private RelativeLayout contentView;
    private AudioPresenter presenter;
    IBaseItemFileManager fileManager;
    private boolean played;
    private boolean send;

    /**
     * The send flag is fixed for the life of the view: it picks the layout, the presenter mode,
     * the file manager mode and the read-state presenter, so a row cannot switch direction after
     * construction.
     */
    public ChatItemView_Audio(Context context, boolean send) {
        super(context);
        this.send = send;
        int resId = send ? R.layout.im_chat_list_item_audio_send: R.layout.im_chat_list_item_audio_receive;
        viewHelper = new BaseChatItemViewHelper(context, resId, this);
        presenter = new AudioPresenter(this, send);
        this.fileManager = new BaseItemFileManager(context, this, this, send);
        // Must run after viewHelper is created, because the lookups below rely on the layout it
        // inflates into this view.
        onBurnStopped();
        // Boolean.FALSE unboxes to false, so this body never runs; it only keeps a class reference
        // to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void onBurnStopped() {
        unreadIcon = (ImageView) findViewById(R.id.im_chat_item_voice_unread);
        voiceImage = (ImageView) findViewById(R.id.im_chat_item_voice_imageview);
        durationText = (TextView) findViewById(R.id.im_chat_item_voice_duration);
        contentLn = (RelativeLayout)findViewById(R.id.contact_ln);
        contentView = (RelativeLayout)findViewById(R.id.audio_content_view);
        audioInitWidth = getResources().getDimensionPixelOffset(R.dimen.im_chat_audio_init_width);
        setMultiForwardInvisible(VISIBLE);
    }

    /**
     * Hides every transfer indicator together with the unread mark; most callbacks below end in
     * this idle state.
     */
    private void onCountdownStarted() {
        viewHelper.setProgressBarVisibility(false);
        viewHelper.setFailedSendVisibility(false);
        viewHelper.setProgressTvVisibility(false);
        unreadIcon.setVisibility(GONE);
    }

    @Override
    public List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate menuTemplate) {
        //阅后即焚消息使用阅后即焚菜单模板
        IMessageLongClickMenuTemplate longClickMenu = getData().isBurn() ? new BurnP2PMessageLongClickMenuTemplate()
                : menuTemplate;
        return longClickMenu.createAudioMenus(getData());
    }

    /**
     * Once set, the flag is never cleared here, so unRead() no longer shows the unread icon for
     * this view.
     */
    public void markPlayed() {
        played = true;
    }

    @Override
    public void onUpdate(long current, long total) {
        viewHelper.setProgressBarVisibility(true);
        viewHelper.setFailedSendVisibility(false);
        viewHelper.setProgressTvVisibility(true);
        // Renders the percentage with a literal percent sign, for example 37 gives "37%"; the
        // locale is fixed so digits do not vary with the device.
        viewHelper.setProgressText(String.format(Locale.CHINA, "%d%%", IMStringUtils.getProgress(current, total)));
    }

    @Override
    public void onProgress(long current, long total, long speed) {
        onCountdownStarted();
    }

    @Override
    public void onDownloadInfo(IDownloadInfo downloadInfo) {
        onCountdownStarted();
    }

    @Override
    public void onFileReady(File file) {
        onCountdownStarted();

        // Own messages, and messages carrying the "PLAY" extra, count as heard; other messages
        // rely on unRead(), which still respects the played flag.
        if(getData().isFromSelf() || MessageUtils.hasExtraValue(viewHelper.getMessage(), "PLAY")){
            read();
        } else {
            unRead();
        }
    }

    @Override
    public void onMessage(String message) {
        onCountdownStarted();
    }

    @Override
    public void setMultiCheckMode(boolean isCheck, MultiSelectListener multiSelectListener) {
        viewHelper.setMultiCheck(isCheck, multiSelectListener);
    }

    /**
     * Releases the file manager, helper, presenter and subscriptions; setData() must be called
     * again before the view is used.
     */
    @Override
    public void refresh() {
        fileManager.destroy();
        viewHelper.quitView();
        presenter.destroy();
        subscriptions.clear();
    }

    @Override
    public void onPause() {
        onCountdownStarted();
    }

    /**
     * Completion hides the progress indicators and then shows the failed icon.
     */
    @Override
    public void onComplete() {
        onCountdownStarted();
        viewHelper.setFailedSendVisibility(true);
    }

    @Override
    public void onCancel() {
        viewHelper.setProgressBarVisibility(false);
        viewHelper.setFailedSendVisibility(true);
        viewHelper.setProgressTvVisibility(false);
    }

    @Override
    public Drawable getAnimationDrawable() {
        return voiceImage.getDrawable();
    }

    public RelativeLayout getContentLn() {
        return contentLn;
    }

    public RelativeLayout getContentView() {
        return contentView;
    }

    @Override
    public ISDPMessage getData() {
        return viewHelper.getMessage();
    }

    public View getView() {
        return this;
    }

    @Override
    public void read() {
        unreadIcon.setVisibility(GONE);
    }

    /**
     * The content grows by twice the given amount, for example an initial width of 100 px and
     * width 20 gives 140 px.
     */
    @Override
    public void resetWidgetWidth(int width) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)contentLn.getLayoutParams();
        // initial width plus twice the given amount
        layoutParams.width = audioInitWidth + width*2;
        contentLn.setLayoutParams(layoutParams);
    }

    @Override
    public void setAnimationViewResource(@DrawableRes int resid) {
        Drawable drawable = CommonSkinUtils.getDrawable(getContext(), resid);
        voiceImage.setImageDrawable(drawable);
    }

    @Override
    public void setChatItemHeadLongClick(TextCallback textCallback) {
        viewHelper.setChatItemHeadLongClick(textCallback);
    }

    @Override
    public void setConversationId(String conversationId) {
        viewHelper.setMessageReadPresenter(conversationId, send);
    }


    /**
     * Order matters: the helper must hold the message first, because getData() and onFileReady()
     * read it from there. The cast means only audio messages may be passed.
     */
    @Override
    public void setData(@NonNull ISDPMessage data) {
        viewHelper.setData(data);
        viewHelper.setFailedIconClick(new AudioFailedIconClickListener(this));
        IAudioFile audioFile = ((IAudioMessage) data).getAudioFile();
        fileManager.setData(data, audioFile);
        fileManager.showLayout();
        presenter.setData(getContext(), data, fileManager, audioFile);
        contentLn.setOnClickListener(new AudioContentClickListener(this));
    }

    @Override
    public void setDuration(String duration) {
        durationText.setText(duration);
    }

    @Override
    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener) {
        viewHelper.setHeadClickListener(listener);
    }

    /**
     * The tag lets the shared long-click listener get back to this item from the content view.
     */
    @Override
    public void setLongClickListener(OnLongClickListener longClickListener) {
        contentLn.setOnLongClickListener(longClickListener);
        contentLn.setTag(this);
        setOnLongClickListener(longClickListener);
    }

    public void setMultiForwardInvisible(int visible) {
        viewHelper.setMultiCheckVisibility(visible);
    }


    public void setOnAudioClick(AudioClickListener audioClickListener) {
        this.audioClickListener = audioClickListener;
    }

    /**
     * Shows the unread mark only while markPlayed() has not been called.
     */
    @Override
    public void unRead() {
        if (!played) {
            unreadIcon.setVisibility(VISIBLE);
        }
    }


    AudioClickListener audioClickListener;

    public interface AudioClickListener {
        void onAudioClick(AudioItem item);
    }
}
