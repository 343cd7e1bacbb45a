/*
 * Receives the display name for one group-member row and writes it into the holder's name view. A
 * null or empty result shows the uid instead. When the lookup completes or fails it clears
 * holder.nameSubscription, so getView has nothing to cancel on reuse.
 */
package com.nd.module_im.group.adapter;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class NameSubscriber extends Subscriber {
    final GroupMemberAdapter owner;
    final GroupMemberAdapter.MemberViewHolder holder;
    final String uid;

    NameSubscriber(GroupMemberAdapter owner, GroupMemberAdapter.MemberViewHolder holder, String uid) {
        this.owner = owner;
        this.holder = holder;
        this.uid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setName(CharSequence charSequence) {
        String name = uid;

        if (!TextUtils.isEmpty(charSequence)) {
            name = charSequence.toString();
        }
        holder.nameView.setText(name);
    }

    @Override
    public void onCompleted() {
        holder.nameSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        holder.nameSubscription = null;
    }

    @Override
    public void onNext(Object t) {
        setName((CharSequence) t);
    }
}
