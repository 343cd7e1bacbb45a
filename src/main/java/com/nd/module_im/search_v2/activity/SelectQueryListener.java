/*
 * Keeps the close button at zero width while the query is empty and sizes it to its content
 * otherwise, then forwards the text to the search fragment.
 */
package com.nd.module_im.search_v2.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

class SelectQueryListener implements SearchView.OnQueryTextListener {

    final SelectContactActivity activity;

    SelectQueryListener(SelectContactActivity selectContactActivity) {
        this.activity = selectContactActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        final int widthWhenClosed = 0;
        final int widthWhenOpen = ViewGroup.LayoutParams.WRAP_CONTENT;

        // TextUtils.isEmpty treats null like "", so typing "a" sets the width to WRAP_CONTENT and
        // deleting it sets the width back to 0.
        if (TextUtils.isEmpty(newText)) {
            activity.closeButton.getLayoutParams().width = widthWhenClosed;
        } else {
            activity.closeButton.getLayoutParams().width = widthWhenOpen;
        }
        // Changing LayoutParams alone does not re-measure the view, so a layout pass is requested
        // to apply the new width.
        activity.searchView.requestLayout();
        activity.searchFragment.search(newText);
        return false;
    }
}
