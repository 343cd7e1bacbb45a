/*
 * An RxJava completion callback that hides the contact picker's progress bar; since it touches a
 * view, the stream must be observed on the main thread.
 */
package com.nd.module_im.search_v2.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

/**
 * Hides the picker's progress once the contacts are loaded.
 */
class CompletionAction implements Action0 {
    final SelectContactActivity activity;

    CompletionAction(SelectContactActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        // GONE also frees the bar's space in the layout.
        activity.progressBar.setVisibility(View.GONE);
    }
}
