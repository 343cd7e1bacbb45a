/*
 * Main-thread side effect run for every sampled query before filtering. It removes the shown
 * sections and hides the empty view, then either hides the progress bar for an empty query or
 * shows the container and progress bar and records the query.
 */
package com.nd.module_im.search_v2.fragment;

import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class QueryDisplayAction implements Action1 {
    final QueryTransformer parent;

    QueryDisplayAction(QueryTransformer parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void applyQuery(String query) {
        parent.fragment.adapter.clearSections();
        parent.fragment.emptyView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(query)) {
            parent.fragment.progressBar.setVisibility(View.GONE);
            return;
        }
        parent.fragment.container.setVisibility(View.VISIBLE);
        parent.fragment.progressBar.setVisibility(View.VISIBLE);
        // ItemClickListener passes this keyword to SearchActivity when a more view is clicked.
        parent.fragment.keyword = query;
    }

    public void call(Object queryObject) {
        applyQuery((String) queryObject);
    }
}
