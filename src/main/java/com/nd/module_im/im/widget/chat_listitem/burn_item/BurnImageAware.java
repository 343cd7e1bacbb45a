/*
 * Image target for the universal image loader that reports a fixed 200 by 200 size, so the loader
 * sizes its decode to that box rather than to the view's measured size. It also refuses bitmaps
 * that are already recycled.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

class BurnImageAware extends ImageViewAware {

    final PictureLoadListener listener;

    BurnImageAware(PictureLoadListener listener, ImageView view) {

        super(view);

        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getWidth() {
        return 200;
    }

    @Override
    public int getHeight() {
        return 200;
    }

    @Override
    public boolean setImageBitmap(Bitmap bitmap) {
        Log.d("BurnPicture", "setImageBitmap: " + bitmap.isRecycled());
        // A recycled bitmap makes this return false without touching the view, because the &&
        // stops super from being called.
        return !bitmap.isRecycled() && super.setImageBitmap(bitmap);
    }
}
