/*
 * Takes an Image and works out a uri for it. It has the image loader display that uri in the
 * switcher's hidden view, then switches to that view, so the switcher's in and out animations play
 * between the old and new picture.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import com.nd.module_cloudalbum.sdk.bean.Image;
import com.nd.module_cloudalbum.sdk.sync.file.ImageFileUtils;
import com.nd.module_cloudalbum.ui.util.CommonUtil2;
import com.nd.module_cloudalbum.ui.util.ImageLoaderUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * An image switcher that shows album images: the next view loads the image (its synced file
 * when there is one) and is switched in with the set animations.
 */
public class ExtendImageSwitcher extends ImageSwitcher {

    public ExtendImageSwitcher(Context context) {
        this(context, null);
    }

    public ExtendImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setImage(Image image) {
        if (image == null) {
            return;
        }
        String uri;
        // A non-empty synced local file wins over the remote source; with neither, the method
        // returns and the current picture stays.
        if (ImageFileUtils.isFileNonEmpty(image.getSyncLocalPath())) {
            uri = "file://" + image.getSyncLocalPath();
        } else if (!TextUtils.isEmpty(image.getSrc())) {
            uri = CommonUtil2.getFileDownloadUrl(image.getSrc());
        } else {
            return;
        }
        // The hidden view gets the load request first, and showNext follows at once, without
        // waiting on a loading listener.
        ImageView next = (ImageView) getNextView();
        ImageLoader.getInstance().displayImage(uri, next, ImageLoaderUtil.albumOptionsRgb565,
                (ImageLoadingListener) null);
        showNext();
    }
}
