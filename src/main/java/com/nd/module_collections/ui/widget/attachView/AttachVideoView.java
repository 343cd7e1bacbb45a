/*
 * An ImageView that shows a video favourite's capture picture, loaded through Universal Image
 * Loader from the content service download url and cropped to fill. It plays nothing itself: a
 * click is only forwarded to the listener, and the listener's return value is ignored.
 */
package com.nd.module_collections.ui.widget.attachView;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.contentService.ContentService;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A video favourite: its capture picture; a click is handed to the listener (which plays it).
 */
public class AttachVideoView extends ImageView implements View.OnClickListener {
    private final AttachViewFactory.onAttachActionListener listener;
    private Favorite favorite;

    public AttachVideoView(Context context, AttachViewFactory.onAttachActionListener listener) {
        super(context);
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        setScaleType(ScaleType.CENTER_CROP);
        setOnClickListener(this);
    }

    public void setAttachInfo(Favorite favorite) {
        this.favorite = favorite;
        // Without content or a capture nothing is loaded, so the view keeps whatever picture it
        // already had.
        if (favorite.content != null && favorite.content.capture != null) {
            ImageLoader.getInstance().displayImage(
                    ContentService.instance.getDownloadFileUrl(favorite.content.capture.image), this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before setAttachInfo, or with no listener, do nothing.
        if (favorite != null && listener != null) {
            listener.onAttachItemClick(v, favorite);
        }
    }
}
