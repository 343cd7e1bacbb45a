/*
 * Forwards a tap on a contact row to the hosting SelectContactActivity. The tapped view and the
 * search item captured when the row was bound are passed along, so each row gets its own listener
 * instance.
 */
package com.nd.module_im.search_v2.activity;

import android.app.Activity;
import android.view.View;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Hands a tapped contact row to the picker screen.
 */
class ResultClickListener implements View.OnClickListener {
    final SelectContactActivity.ContactListAdapter adapter;
    final SearchResultItem2 item;

    ResultClickListener(SelectContactActivity.ContactListAdapter adapter, SearchResultItem2 item) {
        this.adapter = adapter;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The view's context may be a theme wrapper, so it is unwrapped to the underlying activity
        // before the type check.
        Activity activity = StyleUtils.contextThemeWrapperToActivity(v.getContext());
        // Taps in any other kind of host are ignored.
        if (activity instanceof SelectContactActivity) {
            ((SelectContactActivity) activity).onResultClick(v, item);
        }
    }
}
