/*
 * Once the photo viewer has the image file, makes the picture overlay root visible and loads the
 * local file into its image view through ChatImageLoader. The load uses a BurnBitmapProcessor
 * post-processor and a BurnImageAware target, and both are given this listener.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.view.View;

import com.nd.android.sdp.common.photoviewpager.callback.OnPreLoadListener;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

class PictureLoadListener implements OnPreLoadListener {

    final ChatItemViewBurn_Picture.PictureExternalView pictureView;

    PictureLoadListener(ChatItemViewBurn_Picture.PictureExternalView pictureView){

        this.pictureView = pictureView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPreLoad(File imageFile) {
        pictureView.rootView.setVisibility(View.VISIBLE);

        // The options cache in memory and on disk and apply EXIF orientation; the post-processor
        // runs on the decoded bitmap before it is displayed.
        DisplayImageOptions options = new DisplayImageOptions.Builder().postProcessor(new BurnBitmapProcessor(this))
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        ChatImageLoader.getInstance().displayImage("file://" + imageFile.getAbsolutePath(), new BurnImageAware(this, pictureView.imageView), options, pictureView.loadingListener);
    }

}
