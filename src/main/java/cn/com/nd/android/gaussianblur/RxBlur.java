package cn.com.nd.android.gaussianblur;

import android.graphics.Bitmap;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class RxBlur {
    public RxBlur() {if(Boolean.FALSE) {
    System.out.println(Hack.class);
}}

    /**
     * Blurs the bitmap with the native blur process.
     *
     * @param bitmap bitmap
     *
     * @return bitmap processing Observable
     */
    public static Observable<Bitmap> create(final Bitmap bitmap, final int scale) {
        return new NativeBlurProcess().blur(bitmap, scale);
    }
}
