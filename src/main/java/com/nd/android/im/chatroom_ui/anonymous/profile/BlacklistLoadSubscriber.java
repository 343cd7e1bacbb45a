/*
 * Receives the blacklist fetched by BaseBlacklistPresenter.loadBlacklist and passes it to the
 * presenter's listener after clearing the pending load.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;

class BlacklistLoadSubscriber extends Subscriber<List<IChatUser>> {
    final BaseBlacklistPresenter owner;

    BlacklistLoadSubscriber(BaseBlacklistPresenter owner) {
        this.owner = owner;
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        owner.cancelLoad();
        if (owner.listener != null) {
            owner.listener.onFinished();
        }
    }

    @Override
    public void onError(Throwable e) {
        // On failure the listener gets onFinished first, then onLoadError with the original
        // throwable.
        owner.cancelLoad();
        if (owner.listener != null) {
            owner.listener.onFinished();
            owner.listener.onLoadError(e);
        }
    }

    @Override
    public void onNext(List<IChatUser> iChatUsers) {
        handleBlacklist(iChatUsers);
    }

    /**
     * Passes the list on unchanged, null included. It sends no onFinished here; onFinished comes
     * from onCompleted or onError.
     */
    public void handleBlacklist(List<IChatUser> list) {
        owner.cancelLoad();
        if (owner.listener != null) {
            owner.listener.onLoaded(list);
        }
    }
}
