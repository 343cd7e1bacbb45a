/*
 * Rx action that handles taps on a picture chat item. It creates the view's PhotoViewDownloader on
 * the first tap and then opens the picture through that downloader's click listener. Smiley
 * pictures are the exception: when the smiley mall is enabled and the emotion belongs to the mall,
 * the smiley detail page opens instead.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PhotoViewDownloadHelper;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * 图片消息点击事件
 */
class PictureClickAction implements Action1 {
    final ChatItemView_Picture pictureView;
    final PhotoViewDownloadHelper clickHelper;

    PictureClickAction(ChatItemView_Picture pictureView, PhotoViewDownloadHelper clickHelper) {
        this.pictureView = pictureView;
        this.clickHelper = clickHelper;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    void handleClick(final View v) {
        // The downloader is created once and kept on the view, so later taps reuse it.
        if (pictureView.downloader == null) {
            pictureView.downloader = new PhotoViewDownloader(clickHelper, pictureView);
        }
        if (MessageUtils.isSmileyPicture(pictureView.getData())) {
            if (IMComConfig.hasSmileyMall()) {
                String anchorId = pictureView.getOriPicture().getUrl();
                anchorId = anchorId.replace("smiley://","");
                if (EmotionManager.getInstance().isEmotionFromMall(anchorId)){
                    CommonUtils.gotoViewSmileyDetail(pictureView.getContext(), anchorId);
                }else{
                    pictureView.downloader.getClickListener().onClick(v);
                }
            }else{
                pictureView.downloader.getClickListener().onClick(v);
            }
        }else {
            pictureView.downloader.getClickListener().onClick(v);
        }


    }

    @Override
    public void call(Object v) {
        // The emitted value is cast to View, so the action must only be subscribed to a stream of
        // views.
        handleClick((View) v);
    }
}
