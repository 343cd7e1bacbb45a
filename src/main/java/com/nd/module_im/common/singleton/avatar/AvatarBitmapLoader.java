/*
 * Supplies one avatar bitmap to an RxJava subscriber, trying a second context before settling on a
 * bundled circle drawable. On subscription, call hands off to loadBitmap, which asks the provider
 * for a bitmap with the stored context. If that fails, it evicts the memory-cache entry keyed by
 * the provider's size-less display URI and asks again with the fallback context. It then emits
 * that single bitmap followed by onCompleted.
 */
package com.nd.module_im.common.singleton.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import rx.Observable;
import rx.Subscriber;

class AvatarBitmapLoader implements Observable.OnSubscribe<Bitmap> {
    final Object key;
    final Context fallbackContext;
    final AvatarProvider provider;
    final String uid;
    final Context context;

    /**
     * AvatarProvider builds this with the application context as context and the caller's original
     * context as fallbackContext, so the retry and the default drawable use the caller's context.
     */
    AvatarBitmapLoader(AvatarProvider provider, Object key, Context context, String uid, Context fallbackContext) {
        this.provider = provider;
        this.key = key;
        this.context = context;
        this.uid = uid;
        this.fallbackContext = fallbackContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void loadBitmap(Subscriber<? super Bitmap> subscriber) {
        Bitmap bitmap = provider.getAvatarBitmap(key, this.context, this.uid);

        // A missing or recycled bitmap is evicted from the memory cache and loaded again
        if ((bitmap == null) || (bitmap.isRecycled())) {
            String uri = provider.getDisplayUriWithoutSize(key, uid);
            ImageLoader.getInstance().removeFromMemCache(uri);
            bitmap = provider.getAvatarBitmap(key, fallbackContext, uid);
        }

        if ((bitmap == null) || (bitmap.isRecycled())) {
            bitmap = ((BitmapDrawable)ContextCompat.getDrawable(fallbackContext, R.drawable.contentservice_ic_circle_default)).getBitmap();
        }
        subscriber.onNext(bitmap);
        subscriber.onCompleted();
    }

    @Override
    public void call(Subscriber<? super Bitmap> subscriber) {
        loadBitmap(subscriber);
    }
}
