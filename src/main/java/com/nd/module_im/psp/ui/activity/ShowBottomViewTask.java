/*
 * Runnable that makes ChatFragment_Psp's mBottomView visible when run; being a Runnable, it can be
 * posted to run later.
 */
package com.nd.module_im.psp.ui.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class ShowBottomViewTask implements Runnable  {
    final ChatFragment_Psp fragment;

    ShowBottomViewTask(ChatFragment_Psp fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void run() {
        fragment.mBottomView.setVisibility(View.VISIBLE);
    }
}
