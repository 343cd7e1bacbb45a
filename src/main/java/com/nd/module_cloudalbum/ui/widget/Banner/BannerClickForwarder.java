/*
 * Passes the index of a tapped page from the adapter callback to the banner's
 * BannerCloseListener.notifyUploadClosed, reading that listener afresh on each click.
 */
package com.nd.module_cloudalbum.ui.widget.Banner;

import com.nd.sdp.imapp.fix.Hack;

class BannerClickForwarder implements BannerAdapter.BannerClickLintener {
    final Banner banner;

    BannerClickForwarder(Banner mBanner) {
        this.banner = mBanner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBannerClick(int position) {
        banner.mBannerCloseListener.notifyUploadClosed(position);
    }

}
