/*
 * Completion action for the contact search stream that empties the shared RecentCache once the
 * filtered contact results have all been emitted.
 */
package com.nd.module_im.search_v2.sources;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class ClearResultsOnComplete implements Action0 {
    final ChatItemHolder provider;

    ClearResultsOnComplete(ChatItemHolder provider) {
        this.provider = provider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        com.nd.module_im.search_v2.widget.RecentCache.INSTANCE.clear();
    }
}
