/*
 * Click handler for a banner page that keeps its real index but looks up the adapter's registered
 * callback at each tap, so unregistering silences views that were already bound.
 */
package com.nd.module_cloudalbum.ui.widget.Banner;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class BannerPositionClickListener implements View.OnClickListener {

    final BannerAdapter adapter;
    final int position;

    BannerPositionClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (adapter.mBannerClickLintener != null) {
            adapter.mBannerClickLintener.onBannerClick(position);
        }

    }
}
