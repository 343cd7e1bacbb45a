package com.nd.module_im.im.util;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Clicks on a chat item's picture area as a stream of the clicked view; quick repeated taps count
 * once, so the viewer is not opened twice.
 */
public final class ImageViewRxLoader {

    static final long CLICK_WINDOW_MS = 500;

    private ImageViewRxLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Observable<View> observe(final View view) {
        return RxView.clicks(view)
                .throttleFirst(CLICK_WINDOW_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(new Func1<Void, View>() {
                    @Override
                    public View call(Void aVoid) {
                        return view;
                    }
                });
    }
}
