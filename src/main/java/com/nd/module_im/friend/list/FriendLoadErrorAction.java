/*
 * Error handler for the name-resolution stream: it prints the stack trace, then shows the error
 * and hides the loading state on the view.
 */
package com.nd.module_im.friend.list;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class FriendLoadErrorAction implements Action1<Throwable> {

    final FriendListLoader loader;

    FriendLoadErrorAction(FriendListLoader loader) {
        this.loader = loader;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
        // Uses the view without a null check, unlike onLoadError.
        loader.view.showError(throwable);
        loader.view.showLoading(false);
    }
}
