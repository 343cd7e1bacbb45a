/*
 * Receives the result of a blacklist removal started by
 * BaseBlacklistPresenter.removeFromBlacklist. It clears the pending removal, then tells the
 * listener the request finished and whether the user was removed.
 */
package com.nd.android.im.chatroom_ui.anonymous.profile;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.core.utils.ArrayUtils;

import rx.Subscriber;

class BlacklistRemoveSubscriber extends Subscriber<List<Boolean>> {
    final BaseBlacklistPresenter owner;
    final IChatUser user;

    BlacklistRemoveSubscriber(BaseBlacklistPresenter owner, IChatUser user) {
        this.owner = owner;
        this.user = user;
        // never runs; only references the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        owner.cancelRemove();
        if (owner.listener != null) {
            owner.listener.onFinished();
        }
    }

    @Override
    public void onError(Throwable e) {
        owner.cancelRemove();
        if (owner.listener != null) {
            owner.listener.onFinished();
            owner.listener.onRemoveError(e);
        }
    }

    @Override
    public void onNext(List<Boolean> results) {
        handleRemoveResult(results);
    }

    /**
     * Here an empty list, not just null, counts as failure, as does any false entry; both are
     * reported as onRemoveError(null). For example, [] or [true, false] gives an error, while
     * [true] gives onRemoved(user).
     */
    public void handleRemoveResult(List<Boolean> results) {
        // Clearing first lets a removal requested from inside a listener callback pass the
        // presenter's busy check.
        owner.cancelRemove();
        if (owner.listener != null) {
            owner.listener.onFinished();
            if (ArrayUtils.isEmpty(results) || results.contains(false)) {
                owner.listener.onRemoveError(null);
            } else {
                owner.listener.onRemoved(user);
            }
        }
    }
}
