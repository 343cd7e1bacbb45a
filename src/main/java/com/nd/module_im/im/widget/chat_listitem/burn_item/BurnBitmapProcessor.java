package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.graphics.Bitmap;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Scales a burn-after-reading picture down to at most the largest texture size before it is shown,
 * so very large pictures still display.
 */
class BurnBitmapProcessor implements BitmapProcessor {

    static final int MAX_SIDE = 2048;

    final PictureLoadListener loadListener;

    BurnBitmapProcessor(PictureLoadListener loadListener) {
        this.loadListener = loadListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) MAX_SIDE / longest;
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
    }
}
