/*
 * Row click handler that hands the tapped view and the row's bound item to the provider's
 * openItem, which each subclass defines.
 */
package com.nd.module_im.search_v2.sources;

import android.view.View;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

class PrimaryClickListener implements View.OnClickListener {
    final BaseSearchProvider provider;
    final SearchResultItem2 item;

    PrimaryClickListener(BaseSearchProvider provider, SearchResultItem2 item) {
        this.provider = provider;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        provider.openItem(v, item);
    }
}
