/*
 * Error handler of the query pipeline subscribed in SearchFragment2.observeQueryChanges. It prints
 * the failure, hides the progress bar and subscribes to query changes again, because an RxJava
 * error ends the earlier subscription for good.
 */
package com.nd.module_im.search_v2.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorConsumer implements Action1 {
    final SearchFragment2 fragment;

    ErrorConsumer(SearchFragment2 fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void accept(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        fragment.progressBar.setVisibility(View.GONE);
        fragment.observeQueryChanges();
    }

    public void call(Object throwableObject) {
        accept((Throwable) throwableObject);
    }
}
