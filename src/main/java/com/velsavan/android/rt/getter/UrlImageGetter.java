/*
 * Answers each image source with a new UrlDrawable, passes it to the callback to start loading,
 * and returns it at once as the placeholder that Html lays out.
 */
package com.velsavan.android.rt.getter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.loader.IRichTextLoader;

public class UrlImageGetter implements Html.ImageGetter {

    Callback mCallback;

    public UrlImageGetter(Callback callback) {
        this.mCallback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Drawable getDrawable(String url) {
        UrlDrawable urlDrawable = new UrlDrawable(url);
        // Without a callback the drawable never loads and stays empty.
        if (mCallback != null) {
            mCallback.loadImage(urlDrawable);
        }
        return urlDrawable;
    }

    /**
     * Receives the drawable as its loader, whose onImageLoader begins the download.
     */
    public interface Callback {
        void loadImage(IRichTextLoader loader);
    }
}
