/*
 * A single enum instance that turns the string uids it is given into the numeric ids the
 * content-service avatar helper takes, then shows that user's avatar either in an ImageView or as
 * a tiny, stretched view background. init keeps the application context, so holding the instance
 * does not hold an activity.
 */
package com.nd.video.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Shows user-centre avatars of the uids the conference and call screens hold as strings. */
public enum AvatarManger {
    instance;

    private Context mContext;

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Any uid that isn't a decimal long becomes 0, null included: "abc" gives 0 and "1234" gives
     * 1234.
     */
    private static long toUid(String uid) {
        try {
            return Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Always asks the helper for the 160 size.
     */
    public void displayAvatar(String uid, ImageView imageView, boolean circle) {
        ContentServiceAvatarManager.displayAvatar(toUid(uid), imageView, circle, CsManager.CS_FILE_SIZE.SIZE_160);
    }

    /** Sets a coarse (downscaled, so blurred) copy of the avatar as the view's background. */
    public void displayBlurAvatar(String uid, final View view) {
        String url = ContentServiceAvatarManager.getDisplayUri(toUid(uid), CsManager.CS_FILE_SIZE.SIZE_80);
        // The 80 size is decoded toward 16 by 16 pixels, so stretching it over the view blurs it;
        // a null bitmap leaves the background as it was.
        ImageLoader.getInstance().loadImage(url, new ImageSize(16, 16), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                if (loadedImage != null) {
                    view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), loadedImage));
                }
            }
        });
    }
}
