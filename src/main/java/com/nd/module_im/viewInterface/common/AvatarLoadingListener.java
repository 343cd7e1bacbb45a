/*
 * Image loader callback that puts the owning manager's default avatar back on an ImageView when a
 * load fails; all the other callbacks do nothing.
 */
package com.nd.module_im.viewInterface.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadingListener implements ImageLoadingListener {
    final AbstractAvatarManager manager;
    /**
     * URI this listener was created for; compared with the URI the loader reports as failed.
     */
    final String uri;

    AvatarLoadingListener(AbstractAvatarManager manager, String uri) {
        this.manager = manager;
        this.uri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Ignores failures reported for any other URI; a null view or a view that is not an
        // ImageView is also left alone.
        if (uri.equals(imageUri)) {
            if (view != null && view instanceof ImageView) {
                ((ImageView) view).setImageResource(manager.defaultAvatarRes);
            }
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingProgress(long current, long total) {

    }
}
