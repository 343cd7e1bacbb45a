/*
 * Click handler for the burn picture item that opens the full-screen photo viewer. The viewer
 * opens only when the parsed countdown is above one second, and an empty or unparsable counter
 * reads as Integer.MAX_VALUE, so a picture whose countdown has not started opens. The handler
 * packs the local message id, conversation id and sender flag into the overlay arguments. It
 * attaches the burn overlay only for received pictures and passes one PicInfo built from the
 * original picture's preview and original urls.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.module_im.im.util.PhotoViewDownloadHelper;
import com.nd.module_im.im.util.PictureUrlHelper;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

class PictureClickListener implements View.OnClickListener {
    final ChatItemViewBurn_Picture picture;
    final PhotoViewDownloadHelper extraDownloader;

    PictureClickListener(ChatItemViewBurn_Picture picture, PhotoViewDownloadHelper extraDownloader) {
        this.picture = picture;
        this.extraDownloader = extraDownloader;
    }

    @Override
    public void onClick(View view) {
        //大于 指的是除去1秒
        if (picture.countDown.getRemainingSeconds() > 1) {
            //可以点击
            Bundle data = new Bundle();
            // These keys are read back by PictureExternalView.getView.
            data.putString("localMsgId", picture.getData().getLocalMsgID());
            data.putString("conversation_id", picture.getData().getConversationId());
            data.putBoolean("isFromSelf", picture.getData().isFromSelf());

            PhotoViewOptions.Builder optionsBuilder = new PhotoViewOptions.Builder();
            optionsBuilder.imageView(picture.getImageView());
            // The picture item itself is the viewer callback; its getPreviewView returns null for
            // every key.
            optionsBuilder.callback(picture);
            optionsBuilder.externalViewArg(data);
            optionsBuilder.disableOrigin(false);
            optionsBuilder.extraDownloader(extraDownloader);

            // Pictures the user sent open without the overlay, so the viewer then has no countdown
            // or recall handling.
            if (!picture.getData().isFromSelf()) {
                optionsBuilder.externalView(ChatItemViewBurn_Picture.PictureExternalView.class);
            }
            PhotoViewOptions options = optionsBuilder.build();
            // The view's context may be a theme wrapper, so it is converted to the underlying
            // activity before launching.
            Activity activity = StyleUtils.contextThemeWrapperToActivity(view.getContext());
            ArrayList<PicInfo> pics = new ArrayList<>();

            IPictureFile oriPicture = picture.getOriPicture();
            String previewUrl = PictureUrlHelper.getPreviewUrl(oriPicture);
            String url = PictureUrlHelper.getOriginalUrl(oriPicture);
            PicInfo info = PicInfo.newBuilder().previewUrl(previewUrl).url(url).build();
            pics.add(info);

            PhotoViewPagerManager.startView(activity, pics, options);
        }
    }


}
