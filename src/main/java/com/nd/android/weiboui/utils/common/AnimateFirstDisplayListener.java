/*
 * Image-loader listener that fades a loaded bitmap in the first time its address completes
 * loading, and not on later loads of the same address.
 */
package com.nd.android.weiboui.utils.common;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fades an image in the first time its address is shown.
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
    /**
     * The list is static and synchronized, so all listener instances share it and an address seen
     * on any view or thread counts once. Nothing here clears it.
     */
    private static final List<String> DISPLAYED = Collections.synchronizedList(new LinkedList<String>());

    public AnimateFirstDisplayListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap or a view that is not an ImageView skips both the fade and the record, so
        // a later successful load of that address still fades in.
        if (loadedImage != null && view instanceof ImageView && !DISPLAYED.contains(imageUri)) {
            // The fade lasts 500 milliseconds.
            FadeInBitmapDisplayer.animate(view, 500);
            DISPLAYED.add(imageUri);
        }
    }
}
