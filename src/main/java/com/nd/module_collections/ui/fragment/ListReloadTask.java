/*
 * Runnable that ends the list fragment's pull-to-refresh by calling its finishRefresh and does no
 * other work; it holds the fragment it was built with.
 */
package com.nd.module_collections.ui.fragment;

import com.nd.sdp.imapp.fix.Hack;

class ListReloadTask implements Runnable {

    final CollectionsListFragment listFragment;

    ListReloadTask(CollectionsListFragment listFragment) {
        this.listFragment = listFragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        listFragment.finishRefresh();
    }
}
