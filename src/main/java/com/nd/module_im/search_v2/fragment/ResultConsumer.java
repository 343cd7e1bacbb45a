/*
 * Success handler of the query pipeline: for every section delivered it hides the progress bar and
 * appends the section to the adapter, which ignores sections without items.
 */
package com.nd.module_im.search_v2.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ResultConsumer implements Action1 {
    final SearchFragment2 fragment;

    ResultConsumer(SearchFragment2 fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void accept(SearchFragment2.SearchSection items) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.adapter.addSection(items);
    }

    public void call(Object sectionObject) {
        accept((SearchFragment2.SearchSection) sectionObject);
    }
}
