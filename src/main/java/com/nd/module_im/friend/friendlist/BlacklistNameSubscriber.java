/*
 * Receives the display name for one blacklist row and writes it to that row's name view. When the
 * name is null or empty, it shows the row's user id instead.
 */
package com.nd.module_im.friend.friendlist;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class BlacklistNameSubscriber extends Subscriber {
    final FriendBlacklistAdapter.BlacklistViewHolder holder;
    final FriendBlacklistAdapter adapter;
    final String userId;

    BlacklistNameSubscriber(FriendBlacklistAdapter adapter, FriendBlacklistAdapter.BlacklistViewHolder holder, String userId) {
        this.adapter = adapter;
        this.holder = holder;
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void showDisplayName(CharSequence name) {
        String displayName = userId;
        if (!TextUtils.isEmpty(name)) {
            displayName = name.toString();
        }
        holder.nameView.setText(displayName);
    }

    @Override
    public void onCompleted() {
        // Clearing the holder's handle when the lookup ends, whether it completes or fails, means
        // the next bind of this reused row finds nothing to unsubscribe.
        holder.subscription = null;
    }

    @Override
    public void onError(Throwable e) {
        holder.subscription = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object aObject) {
        // Each emitted item must be a CharSequence, or the cast fails.
        showDisplayName((CharSequence) aObject);
    }
}
