package com.nd.module_im.search_v2.fragment;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The organization the search is limited to shows while the search box has the focus, and folds
 * away with the focus.
 */
class QueryFocusChangeListener implements View.OnFocusChangeListener {
    final SearchFragment fragment;

    QueryFocusChangeListener(SearchFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (fragment.appBarLayout != null) {
            fragment.appBarLayout.setExpanded(hasFocus, true);
        }
    }
}
