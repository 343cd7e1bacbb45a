/*
 * Enforces a length limit on an EditText. Before each edit it records the old text and during the
 * edit the new text; afterwards, if the new text exceeds the limit, it shows a toast and may
 * restore the old text with the cursor at the end. A disabled field or a limit of zero or less
 * turns the check off, and onLimit can be overridden to change the reaction.
 */
package com.nd.android.weiboui.utils.vote;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class VoteTextWatcher implements TextWatcher {
    private CharSequence temp;
    private String befText;
    private EditText edText;
    private Toast toast;
    private int limit;
    public VoteTextWatcher(EditText edText, int limit) {
        super();
        this.edText = edText;
        this.limit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reuses one Toast, so repeated overflows update its message instead of queuing new toasts.
     */
    private void showToast() {
        String format = edText.getContext().getResources()
                .getString(R.string.weibo_vote_create_edit_limit, limit);
        if (toast == null) {
            toast = Toast.makeText(edText.getContext(), format, Toast.LENGTH_SHORT);
        } else {
            toast.setText(format);
        }
        toast.show();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (edText.isEnabled() && limit > 0) {
            int befLength = befText.length();
            int curLength = temp.length();
            if (curLength > limit) {
                onLimit();
                // Only a growing edit is reverted, e.g. limit 10, old text 10 chars, new text 12
                // chars is restored; shortening text that is still over the limit keeps the edit
                // but still shows the toast.
                if (befLength < curLength) {
                    // setText calls this watcher again; when the restored text is within the
                    // limit, that second pass does nothing.
                    edText.setText(befText);
                    Editable editable = edText.getText();
                    if (editable != null) {
                        Selection.setSelection((Spannable) editable, editable.length());
                    }
                }
            }
        }
    }

    protected void onLimit() {
        showToast();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        befText = s.toString();
    }
    

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        temp = s;
    }

}
