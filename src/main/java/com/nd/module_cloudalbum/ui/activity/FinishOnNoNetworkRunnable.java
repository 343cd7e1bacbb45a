/*
 * AlbumLoadOnSubscribe posts this to the UI thread when there is no local copy and no network; it
 * finishes the loader's activity.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

class FinishOnNoNetworkRunnable implements Runnable {

    final AlbumLoadOnSubscribe loader;

    FinishOnNoNetworkRunnable(AlbumLoadOnSubscribe loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        this.loader.activity.finish();
    }
}
