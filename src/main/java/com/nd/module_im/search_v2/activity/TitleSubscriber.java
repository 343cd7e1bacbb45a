/*
 * Subscriber that writes each text value emitted by a contact item's title load into its holder's
 * title view. Errors and completion are ignored, so a failed load leaves whatever title was shown
 * before.
 */
package com.nd.module_im.search_v2.activity;

import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TitleSubscriber extends Subscriber {
    final SelectContactActivity.ContactListAdapter adapter;
    final SelectContactActivity.ContactViewHolder holder;

    TitleSubscriber(SelectContactActivity.ContactListAdapter adapter, SelectContactActivity.ContactViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTitle(CharSequence title) {
        // The `SPANNABLE` buffer type keeps any styling spans in the title and lets them be
        // changed later.
        holder.title.setText(title, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        // Each emission replaces the title, so the last value wins. Any value that is not a
        // CharSequence fails the cast.
        setTitle((CharSequence) o);
    }
}
