package com.nd.sdp.android.common.search_widget.view;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Submits the query on the keyboard's action key even when the text is empty.
 */
class EditorSubmitListener implements TextView.OnEditorActionListener {
    final SearchViewSupportEmptySubmit searchView;

    {if(Boolean.FALSE) System.out.println(com.nd.sdp.imapp.fix.Hack.class);}

    EditorSubmitListener(SearchViewSupportEmptySubmit searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        searchView.submitQuery();
        return true;
    }
}
