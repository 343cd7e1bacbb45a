/*
 * Rx error handler for the search fragment's query stream: it only prints the throwable's stack
 * trace, so a failed search is logged and this code changes nothing on screen.
 */
package com.nd.module_collections.ui.fragment;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class SearchErrorAction implements Action1<Throwable> {

    final CollectionsSearchFragment searchFragment;

    SearchErrorAction(CollectionsSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void printError(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void call(Throwable throwable) {
        printError(throwable);
    }
}
