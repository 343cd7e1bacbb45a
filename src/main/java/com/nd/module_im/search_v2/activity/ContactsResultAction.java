/*
 * Takes the untyped result of the contact load, casts it to a list of search items and hands it to
 * the picker's adapter.
 */
package com.nd.module_im.search_v2.activity;

import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.functions.Action1;

/**
 * Shows the loaded contacts in the picker's list.
 */
class ContactsResultAction implements Action1<Object> {
    final SelectContactActivity activity;

    ContactsResultAction(SelectContactActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object o) {
        // A value of any other type fails here with a ClassCastException.
        activity.contactAdapter.setItems((List<? extends SearchResultItem2>) o);
        // The adapter is redrawn as a whole, so every row is rebound.
        activity.contactAdapter.notifyDataSetChanged();
    }
}
