/*
 * Error handler for the group load that hands the throwable to the loader's onLoadError.
 */
package com.nd.module_im.friend.list;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorForwarder implements Action1<Throwable> {

    final BaseFriendGroupLoader loader;

    ErrorForwarder(BaseFriendGroupLoader loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        loader.onLoadError(throwable);
    }
}
