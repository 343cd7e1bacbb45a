/*
 * Posted by ChatFragment_P2P.initView; when run, it makes the fragment's bottom view visible.
 */
package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ShowBottomViewRunnable implements Runnable {

    final ChatFragment_P2P fragment;

    ShowBottomViewRunnable(ChatFragment_P2P fragment) {
        this.fragment =fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        fragment.mBottomView.setVisibility(View.VISIBLE);
    }
}
