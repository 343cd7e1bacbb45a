/*
 * Rx action that receives each query string emitted to it and runs it as a search on the fragment
 * through search(query), with no filtering or trimming here.
 */
package com.nd.module_collections.ui.fragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchQueryAction implements Action1<String> {

    final CollectionsSearchFragment searchFragment;

    SearchQueryAction(CollectionsSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void runSearch(String query) {
        searchFragment.search(query);
    }

    @Override
    public void call(String s) {
        runSearch(s);
    }
}
