/*
 * Builds the tap handler that opens a chat item's picture or video in the photo viewer. At tap
 * time it asks the item, through DownloadListener2, for the picture info, the local message id and
 * the conversation id. It wraps the two ids in a Bundle and starts the viewer with a one-item
 * list. The shared download helper fetches the originals.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.module_im.im.util.PhotoViewDownloadHelper;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.IGetVideoCache;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Opens the picture or video of a chat item in the photo viewer; the originals are downloaded
 * through the shared download helper.
 */
public class PhotoViewDownloader {

    /**
     * Chat item whose picture or video is shown.
     */
    public interface DownloadListener2 {
        ISDPMessage getData();

        /**
         * Null means there is nothing to show yet, and the tap is then ignored.
         */
        Info getThumbAndFullInfo();

        String getConversationId();

        String getLocalMsgId();
    }

    private final PhotoViewDownloadHelper mHelper;
    private final DownloadListener2 mListener;
    private IGetVideoCache mVideoCache;

    /**
     * The helper and the item stay fixed for the life of this object; the item is asked again on
     * every tap.
     */
    public PhotoViewDownloader(PhotoViewDownloadHelper helper, DownloadListener2 listener) {
        mHelper = helper;
        mListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setVideoCache(IGetVideoCache cache) {
        mVideoCache = cache;
    }

    /**
     * Each call returns a new listener, and nothing is read from the item until the tap.
     */
    public View.OnClickListener getClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Info info = mListener.getThumbAndFullInfo();
                if (info == null) {
                    return;
                }
                Bundle data = new Bundle();
                // These keys carry the message and conversation ids to the viewer's external view.
                data.putString("localMsgId", mListener.getLocalMsgId());
                data.putString("conversation_id", mListener.getConversationId());
                PhotoViewOptions options = new PhotoViewOptions.Builder()
                        .extraDownloader(mHelper)
                        .externalViewArg(data)
                        .build();
                ArrayList<Info> infos = new ArrayList<>();
                infos.add(info);
                // The view's context may be a theme wrapper, so it is unwrapped to the Activity
                // that starts the viewer.
                Activity activity = StyleUtils.contextThemeWrapperToActivity(v.getContext());
                PhotoViewPagerManager.startView(activity, infos, options);
            }
        };
    }
}
