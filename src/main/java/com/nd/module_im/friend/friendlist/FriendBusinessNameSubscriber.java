/*
 * Receives the name for one friend row and sets the row's text to the spannable that
 * BusinessNickNameHelper builds. The helper gets the adapter's context, the name, the value 10 and
 * the name view's text size rounded to whole pixels.
 */
package com.nd.module_im.friend.friendlist;

import com.nd.sdp.android.ucx.BusinessNickNameHelper;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class FriendBusinessNameSubscriber extends Subscriber {
    final FriendListAdapter.FriendViewHolder holder;
    final FriendListAdapter outer;

    FriendBusinessNameSubscriber(FriendListAdapter adapter, FriendListAdapter.FriendViewHolder holder) {
        this.outer= adapter;
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The emitted name must be non-null, because toString is called on it.
     */
    public void showBusinessName(CharSequence name) {
        holder.nameView.setText(
                BusinessNickNameHelper.getBusinessNickNameSpannableString(
                        outer.context,
                        name.toString(),
                        10,
                        Math.round(holder.nameView.getTextSize() * 1f)
                )
        );
    }

    /**
     * Neither end of the stream clears holder.subscription. getView simply unsubscribes the
     * finished handle on the next bind.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    @SuppressWarnings("unchecked")
    public void onNext(Object aObject) {
        showBusinessName((CharSequence) aObject);
    }
}
