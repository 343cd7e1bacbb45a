/*
 * Click handler for a section's more view. It opens SearchActivity with the SearchSource that
 * bindSection stored as that view's tag and the fragment's keyword, which QueryDisplayAction set
 * from the last non-blank query.
 */
package com.nd.module_im.search_v2.fragment;

import android.view.View;

import com.nd.module_im.search_v2.activity.SearchActivity;
import com.nd.module_im.search_v2.source2.SearchSource;
import com.nd.sdp.imapp.fix.Hack;

class ItemClickListener implements View.OnClickListener {
    final SearchFragment2.ResultAdapter adapter;

    ItemClickListener(SearchFragment2.ResultAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onClick(View v) {
        SearchActivity.start(adapter.fragment.getActivity(), (SearchSource) v.getTag(), adapter.fragment.keyword);
    }
}
