/*
 * Click handler for a banner page that keeps the callback and a real item index fixed when it is
 * created, and on each tap passes that index to the callback if one was given.
 */
package com.nd.module_cloudalbum.ui.widget.Banner;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class BannerItemClickListener implements View.OnClickListener {
    final BannerAdapter.BannerClickLintener listener;
    final int position;
    final BannerAdapter adapter;

    BannerItemClickListener(BannerAdapter adapter, BannerAdapter.BannerClickLintener listener, int position) {
        this.adapter = adapter;
        this.listener = listener;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onBannerClick(this.position);
        }

    }
}
