/*
 * Forwards taps on the select screen's list to the activity as data-row indexes.
 */
package com.nd.module_collections.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.nd.sdp.imapp.fix.Hack;

class SelectItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionsSelectActivity activity;

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has a header view, so positions are shifted by one
        this.activity.selectItem(position - 1);
    }

    SelectItemClickListener(final CollectionsSelectActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
