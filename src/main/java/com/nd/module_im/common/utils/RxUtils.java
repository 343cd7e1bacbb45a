/*
 * Picks an RxJava transformer that ties an Observable to the lifecycle of the object passed in,
 * for use with compose.
 */
package com.nd.module_im.common.utils;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.base.NaviFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;

public class RxUtils {

    public RxUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static <E, T> Observable.Transformer<T, T> getLifeCycleComposer(E e) {
        // Module activities and fragments use their own lifecycle providers, and a View is bound
        // to its detach events. Any other object, including null, falls through to
        // IdentityTransformer.
        if (e instanceof BaseIMCompatActivity) {
            return ((BaseIMCompatActivity) e).getActivityLifecycleProvider().bindToLifecycle();
        } else if (e instanceof NaviFragment) {
            return ((NaviFragment) e).getFragmentLifecycleProvider().bindToLifecycle();
        } else if (e instanceof View) {
            return RxLifecycle.bindView(RxView.detaches((View) e));
        } else {
            return new IdentityTransformer();
        }

    }
}
