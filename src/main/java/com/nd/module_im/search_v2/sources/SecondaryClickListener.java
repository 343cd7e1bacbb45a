/*
 * Image click handler that hands the tapped view and the row's item to the provider's
 * onItemAction. The agent provider does nothing there, and the group provider forwards the click
 * to the item.
 */
package com.nd.module_im.search_v2.sources;

import android.view.View;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

class SecondaryClickListener implements View.OnClickListener {
    final BaseSearchProvider provider;
    final SearchResultItem2 item;

    SecondaryClickListener(BaseSearchProvider provider, SearchResultItem2 item) {
        this.provider = provider;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        provider.onItemAction(v, item);
    }
}
