/*
 * Extends the skinned SearchView so that a keyboard submit can reach the query listener even with
 * empty text. At construction a separate editor-action listener is installed on the internal query
 * field. submitQuery reads that field and passes its text to the listener this class keeps a copy
 * of, checking only for null, so an empty string is submitted too. When no listener is set, or the
 * listener returns false, the keyboard is hidden and any suggestion drop-down is closed.
 */
package com.nd.sdp.android.common.search_widget.view;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nd.android.skin.compat.SkinSearchView;

public class SearchViewSupportEmptySubmit extends SkinSearchView {
    private final TextView.OnEditorActionListener editorActionListener;
    private SearchView.OnQueryTextListener queryTextListener;
    /**
     * The SearchView's own text field, found in the constructor through the appcompat id.
     */
    private final SearchView.SearchAutoComplete queryEditText;

    public SearchViewSupportEmptySubmit(Context context) {
        this(context, null);
    }

    public SearchViewSupportEmptySubmit(Context context, AttributeSet attrs) {
        this(context, attrs, com.nd.android.skin.R.attr.searchViewStyle);
    }

    public SearchViewSupportEmptySubmit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        editorActionListener = new EditorSubmitListener(this);

        queryEditText = (SearchView.SearchAutoComplete) findViewById(R.id.search_src_text);
        queryEditText.setOnEditorActionListener(editorActionListener);
    }

    final void submitQuery() {
        CharSequence query = queryEditText.getText();
        if (query != null) {
            // A true return means the listener handled the submit, so the keyboard and drop-down
            // stay as they are.
            if (queryTextListener == null || !queryTextListener.onQueryTextSubmit(query.toString())) {
                hideKeyboard();
                queryEditText.dismissDropDown();
            }
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    public void setOnQueryTextListener(OnQueryTextListener listener) {
        super.setOnQueryTextListener(listener);
        // Kept here because submitQuery must call the same listener the parent was given.
        queryTextListener = listener;
    }
}
