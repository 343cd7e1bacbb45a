/*
 * Subscriber that puts each emitted CharSequence, such as search text with highlight spans, into a
 * contact row's title view. Completion and errors are ignored, so a failed load leaves the title
 * unchanged.
 */
package com.nd.module_im.search_v2.activity;

import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 把带搜索高亮的文字显示到条目标题的TextView上
 */
class SpannableTextSubscriber extends Subscriber {
    final MultiSelectContactActivity.SearchResultAdapter adapter;
    final MultiSelectContactActivity.ContactViewHolder holder;

    SpannableTextSubscriber(MultiSelectContactActivity.SearchResultAdapter searchResultAdapter, MultiSelectContactActivity.ContactViewHolder holder) {
        adapter = searchResultAdapter;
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

    /**
     * Every emission must be a CharSequence or the cast throws, and each new value replaces the
     * text already shown.
     */
    @Override
    public void onNext(Object o) {
        showText((CharSequence)o);
    }

    public void showText(CharSequence spannable) {
        // BufferType.SPANNABLE keeps span styling such as highlights and allows those spans to be
        // changed later.
        holder.titleView.setText(spannable, TextView.BufferType.SPANNABLE);
    }
}
