package com.nd.module_im.im.widget.chat_listitem;

import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import rx.functions.Action1;

/**
 * A paused download of the video was found: the item shows it as paused, with what was fetched.
 */
class DownloadInfoSuccessAction implements Action1<Pair<Boolean, IDownloadInfo>> {

    final ChatItemView_Video videoView;

    DownloadInfoSuccessAction(ChatItemView_Video videoView) {
        this.videoView = videoView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Pair<Boolean, IDownloadInfo> info) {
        if (info != null && Boolean.TRUE.equals(info.first) && info.second != null) {
            videoView.onDownloadInfo(info.second);
        }
    }
}
