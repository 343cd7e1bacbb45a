/*
 * Writes each text it receives into the title view of a SearchFragment.ResultViewHolder, as a
 * spannable so styled spans are kept. The field headerHolder holds the adapter and header holds
 * the view holder; completion and errors leave the title unchanged.
 */
package com.nd.module_im.search_v2.fragment;

import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class HeaderTextSubscriber extends Subscriber {
    final SearchFragment.ResultAdapter headerHolder;
    final SearchFragment.ResultViewHolder header;

    HeaderTextSubscriber(SearchFragment.ResultAdapter adapter, SearchFragment.ResultViewHolder holder) {
        super();
        headerHolder = adapter;
        header = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setHeaderText(CharSequence value) {
        header.title.setText(value, TextView.BufferType.SPANNABLE);
    }

    public void onCompleted() {
    }

    public void onError(Throwable e) {
    }

    public void onNext(Object charSequence) {
        setHeaderText((CharSequence) charSequence);
    }
}
