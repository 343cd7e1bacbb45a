/*
 * Receives each text a result item loads and writes it into the row's title as spannable text, so
 * spans in it are kept. Completion and errors are ignored, leaving the title as it was.
 */
package com.nd.module_im.search_v2.sources;

import android.widget.TextView;

import com.nd.module_im.search_v2.widget.holder.ItemViewHolder;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TitleSubscriber extends Subscriber{
    final BaseSearchProvider provider;
    final ItemViewHolder holder;

    TitleSubscriber(BaseSearchProvider provider, ItemViewHolder holder) {
        this.provider = provider;
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        // Each value must be a CharSequence; any other type throws ClassCastException.
        holder.title.setText((CharSequence) o, TextView.BufferType.SPANNABLE);
    }
}
