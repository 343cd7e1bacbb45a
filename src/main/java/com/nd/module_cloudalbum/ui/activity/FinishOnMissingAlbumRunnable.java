/*
 * AlbumLoadOnSubscribe posts this to the UI thread when the server returns no album; it finishes
 * the loader's activity.
 */
package com.nd.module_cloudalbum.ui.activity;

import com.nd.sdp.imapp.fix.Hack;

class FinishOnMissingAlbumRunnable implements Runnable {

    final AlbumLoadOnSubscribe loader;

    FinishOnMissingAlbumRunnable(AlbumLoadOnSubscribe loader) {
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
