/*
 * Handles a tap on a burn-after-reading video item. It resets the item to its burn icon and stops
 * the message's burn countdown. It then opens the full-screen photo pager for that single item,
 * with a VideoExternalView overlay and a VideoPlayCallback, and passes the message's local id to
 * the overlay.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.module_im.im.util.PhotoViewDownloadHelper;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

class VideoClickListener implements View.OnClickListener {

    final ChatItemViewBurn_Video video;
    final PhotoViewDownloadHelper downloader;

    VideoClickListener(ChatItemViewBurn_Video video, PhotoViewDownloadHelper downloader) {

        this.video = video;
        this.downloader = downloader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        video.burnHelper.showBurnIcon();
        // The timer is stopped before the pager opens, so no countdown is running for this message
        // while it is viewed from here.
        video.burnHelper.stopBurnTiming(video.getData());

        Bundle bundle = new Bundle();
        // The overlay receives this bundle as its argument, so the local id tells it which message
        // it belongs to.
        bundle.putString("localMsgId", video.getData().getLocalMsgID());
        PhotoViewOptions options = new PhotoViewOptions.Builder()
                .imageView(video.getThumbView())
                .callback(video)
                .externalView(ChatItemViewBurn_Video.VideoExternalView.class)
                .externalViewArg(bundle)
                .onVideoPlayCallback(video.new VideoPlayCallback())
                .requestCode(22)
                .extraDownloader(downloader).build();

        // The click view's context may be a theme wrapper, so it is unwrapped to the hosting
        // Activity that startView takes.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(v.getContext());

        // The pager always gets a one-element list holding only this message's thumbnail and full
        // info.
        ArrayList list = new ArrayList<>();
        list.add(video.getThumbAndFullInfo());

        PhotoViewPagerManager.startView(activity, list, options);
    }

}
