/*
 * Video chat item for burn-after-reading messages, plus the overlay used in the full-screen
 * viewer. The item swaps in burn-specific loading, failure, play and cancel icons, adds the fire
 * icon and countdown, and binds a VideoBurnPresenter per message. The base class's download and
 * playback callbacks (progress, download info, file ready, pause, complete) each refresh the
 * presenter's video state and decide whether the fire icon shows; during download progress the
 * icon and countdown are hidden. After a download helper is set, a click on the content opens the
 * viewer through VideoClickListener. VideoExternalView supplies an empty overlay, closes on a
 * recall or when the video completes, and on finish returns the local message id as an OK activity
 * result.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.ability.IExternalView;
import com.nd.android.sdp.common.photoviewpager.callback.OnFinishListener;
import com.nd.android.sdp.common.photoviewpager.callback.OnVideoPlayCallback;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.R;
import com.nd.module_im.im.util.PhotoViewDownloadHelper;
import com.nd.module_im.im.widget.chat_listitem.ChatItemContract;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Video;
import com.nd.module_im.im.widget.chat_listitem.burn_item.presenter.VideoBurnPresenter;
import com.nd.module_im.im.widget.chat_listitem.burn_item.style.BurnItemViewStyle;
import com.nd.module_im.im.widget.chat_listitem.burn_item.style.VideoBurnItemStyle;
import com.nd.module_im.im.widget.chat_listitem.burn_item.style.VideoBurnStyle;
import com.nd.module_im.viewInterface.chat.base.MultiCheckModeListener;

import java.io.File;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 阅后即焚视频展示
 */
public class ChatItemViewBurn_Video extends ChatItemView_Video implements Callback, ChatItemContract, VideoBurnPresenter.VideoBurnView, MultiCheckModeListener {

    VideoBurnPresenter burnHelper;
    private final BurnItemViewStyle burnStyle;
    private CountDownWidget countDown;

    public ChatItemViewBurn_Video(Context context, boolean left) {
        super(context, left);
        setMultiForwardInvisible(View.VISIBLE);
        setNdLoadingImage(
                R.drawable.chat_dialog_video_button_other_loading01_burn,
                R.drawable.chat_dialog_video_button_other_loading03_burn,
                R.drawable.chat_dialog_video_button_other_loading02_burn
        );
        burnHelper = new VideoBurnPresenter(this);
        // VideoBurnItemStyle is used when left is true, VideoBurnStyle otherwise; the choice is
        // final for the item.
        if (left) {
            burnStyle = new VideoBurnItemStyle();
        } else {
            burnStyle = new VideoBurnStyle();
        }
        // The thumbnail and container layout are set by the style before the icons are replaced
        // and the widgets are added.
        burnStyle.setImageLayout(getThumbView(), getContentLn());
        getCurrentFailedView().setImageResource(burnStyle.getFailureIcon());
        getCurrentPlayView().setImageResource(burnStyle.getPlayIcon());
        getCurrentCancelView().setImageResource(R.drawable.chat_video_burn_close_selector);
        //如果不是左边的显示提示
        setBurnTipTextVisib(!left);

        countDown = new BurnCountDownView(context);
        countDown.getIcon().setLayoutParams(burnStyle.getIconLayoutParams(context, getContentView().getId()));
        countDown.getCountDownText().setLayoutParams(burnStyle.getCountDownLayoutParams(context, getContentView().getId()));
        getContentLn().addView(countDown.getIcon());
        getContentLn().addView(countDown.getCountDownText());
    }

    @Override
    public void onProgress(long bytesIn, long bytesTotal, long currentSpeed) {
        // The base progress UI updates first. While bytes arrive, the item is then forced into an
        // unplayed state with the icon and countdown hidden, and later download callbacks decide
        // again whether to show the icon.
        super.onProgress(bytesIn, bytesTotal, currentSpeed);
        getData().removeExtraValue("IS_PLAYED", false); // 重置已观看标志位
        setBurnIconVisible(false);// 不显示阅后即焚图标
        setCountDownViewVisible(false); // 不显示倒数
    }

    @Override
    public void onDownloadInfo(IDownloadInfo info) {
        super.onDownloadInfo(info);
        //进度更新
        burnHelper.updateVideoState();
        //更新图标的显示
        burnHelper.showBurnIcon();
    }

    @Override
    public void onFileReady(File file) {
        super.onFileReady(file);
        //文件下载完成了
        burnHelper.updateVideoState();
        // Once the file is ready, the icon is shown only if the video is neither played nor
        // burning. onDownloadInfo, onPause and onComplete call showBurnIcon without this check.
        if (!burnHelper.isVideoPlayed() && !burnHelper.isBurning()) {
            burnHelper.showBurnIcon();
        }
    }

    /**
     * This replaces the base behaviour without calling super: it ignores message and path and only
     * hides the size view.
     */
    @Override
    protected void loadDownloadInfo(@NonNull ISDPMessage message, String path) {
        //不需要显示原size
        this.getCurrentSizeView().setVisibility(View.GONE);
    }

    @Override
    public void setData(@NonNull ISDPMessage message) {
        super.setData(message);
        burnHelper.bindMessage(message);
        // The style is applied to the size and duration views after the base class has filled them
        // for this message.
        burnStyle.setTextViews(getCurrentSizeView(), getCurrentDurationView());
    }

    @Override
    public void onPause() {
        super.onPause();
        //设置size不显示
        this.getCurrentSizeView().setVisibility(View.GONE);
        burnHelper.updateVideoState();
        burnHelper.showBurnIcon();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        burnHelper.updateVideoState();
        burnHelper.showBurnIcon();
    }

    @Override
    public void onCountdownStarted() {
        // When counting starts, the tip text changes to the replay string; onBurnStopped leaves
        // the tip unchanged.
        setBurnTipText(R.string.im_chat_burn_video_replay);
    }

    @Override
    public void onBurnStopped() {
    }

    @Override
    public void setPhotoViewExtraDownloader(PhotoViewDownloadHelper downloadManager) {
        super.setPhotoViewExtraDownloader(downloadManager);
        // The click listener goes on the content container rather than on the thumbnail, and it
        // replaces any listener set there before.
        getContentLn().setOnClickListener(new VideoClickListener(this, downloadManager));
    }

    @Override
    public void setBurnIconVisible(boolean visible) {
        countDown.getIcon().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCountDown(int seconds) {
        countDown.getCountDownText().setText(String.valueOf(seconds));
    }

    @Override
    public void setCountDownViewVisible(boolean visible) {
        countDown.getCountDownText().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public ImageView getPreviewView(String imgKey) {
        // The thumbnail is returned as the preview view for any key.
        return getThumbView();
    }

    /**
     * An inner class so it can use this item's burnHelper and getData(); onPlay calls
     * startBurnTiming and then stopBurnTiming with the message currently bound.
     */
    class VideoPlayCallback implements OnVideoPlayCallback {
        @Override
        public void onPlay(String s) {
            burnHelper.startBurnTiming();
            burnHelper.stopBurnTiming(getData());
        }
    }

    /**
     * 阅后即焚视频外部窗口
     */
    public static class VideoExternalView implements IExternalView, OnFinishListener {
        PhotoViewPagerFragment fragment;
        String localMsgId;

        @NonNull
        @Override
        public View getView(Context context, PhotoViewPagerFragment fragment, Bundle args) {
            this.fragment = fragment;
            this.fragment.setOnFinishListener(this);
            this.localMsgId = args.getString("localMsgId");
            subscribeEvents();
            // The overlay shows only an empty TextView; its purpose is the finish, recall and
            // completion handling.
            return new TextView(context);
        }

        private void subscribeEvents() {
            //监听撤回
            Observable<ISDPMessage> recalledObservable = MessageDispatcher.instance.getMsgRecalled();

            // Recall events are delivered on the main thread to BurnExitAction, which receives
            // this overlay.
            recalledObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new BurnExitAction(this));
            // Video completion is routed to BurnExitCallback with this overlay as well.
            fragment.setOnVideoCompleteCallback(new BurnExitCallback(this));
        }

        @Override
        public void onFinish() {
            // The result carries localMsgId so the activity that opened the viewer receives which
            // message was shown.
            Intent data = new Intent();
            data.putExtra("localMsgId", localMsgId);
            fragment.getActivity().setResult(Activity.RESULT_OK, data);
        }

    }
}
