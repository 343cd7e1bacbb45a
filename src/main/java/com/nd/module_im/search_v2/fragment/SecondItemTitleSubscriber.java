/*
 * Receives the title text loaded for a section's second result and sets it as a spannable on the
 * holder's second item view, keeping styled spans. Completion and errors do nothing, so a failed
 * load leaves the text the view already had.
 */
package com.nd.module_im.search_v2.fragment;

import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class SecondItemTitleSubscriber extends Subscriber {
    final SearchFragment2.ResultAdapter adapter;
    final SearchFragment2.SectionViewHolder holder;

    SecondItemTitleSubscriber(SearchFragment2.ResultAdapter adapter, SearchFragment2.SectionViewHolder holder) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTitle(CharSequence value) {
        holder.item2.getTvTitle().setText(value, TextView.BufferType.SPANNABLE);
    }

    public void onCompleted() {
    }

    public void onError(Throwable e) {
    }

    public void onNext(Object charSequence) {
        setTitle((CharSequence) charSequence);
    }
}
