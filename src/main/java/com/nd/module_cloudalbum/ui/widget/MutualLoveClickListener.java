/*
 * Forwards a tap to the view's mOnMutualLoveItemClickListener.showMoreMutualLove, reading that
 * field at click time and doing nothing while it is null.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class MutualLoveClickListener implements View.OnClickListener {
    final MutualLoveView view;

    MutualLoveClickListener(MutualLoveView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (view.mOnMutualLoveItemClickListener != null) {
            view.mOnMutualLoveItemClickListener.showMoreMutualLove();
        }
    }

}
