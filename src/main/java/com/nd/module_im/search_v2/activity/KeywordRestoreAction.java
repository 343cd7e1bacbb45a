package com.nd.module_im.search_v2.activity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Puts the saved keyword back into the search box after the screen is recreated.
 */
class KeywordRestoreAction implements Runnable {
    final SearchTypesActivity activity;
    final String keyword;

    KeywordRestoreAction(SearchTypesActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        if (keyword != null) {
            activity.searchView.setQuery(keyword, false);
        }
    }
}
