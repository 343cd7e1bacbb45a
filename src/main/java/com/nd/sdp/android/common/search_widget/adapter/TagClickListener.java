/*
 * Reports a tapped recommendation tag: it looks up the suggestion at the stored position when
 * clicked and hands it to the recommend adapter's listener, if one is set at that moment.
 */
package com.nd.sdp.android.common.search_widget.adapter;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final RecommendTagAdapter tagAdapter;
    final int position;

    {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

    TagClickListener(RecommendTagAdapter tagAdapter, int position) {
        this.tagAdapter = tagAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (tagAdapter.recommendAdapter.listener != null) {
            tagAdapter.recommendAdapter.listener.onSuggestClick(tagAdapter.recommendAdapter.suggestions.get(position));
        }
    }
}
