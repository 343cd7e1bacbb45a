/*
 * Forwards a click on a provider section's footer to that section's footer listener, along with
 * the provider's search source code; the listener is read at click time, so it can be set after
 * binding.
 */
package com.nd.sdp.android.common.search_widget.adapter;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final ProviderSectionAdapter owner;
    {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

    FooterClickListener(final ProviderSectionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.footerListener != null) {
            owner.footerListener.onFooterClick(v, owner.provider.getSearchSourceCode());
        }
    }
}
