/*
 * Attached to an input as its TextWatcher. On every text change it hides the given error view and,
 * when that view is a TextView, empties its text, so an old error does not stay up while the user
 * types; the before and after callbacks do nothing.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Hides a dialog's error tip as soon as the user edits the input again.
 */
public class IDialogTextWatch implements TextWatcher {
    private final View errorTipsView;

    public IDialogTextWatch(View errorTipsView) {
        this.errorTipsView = errorTipsView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With a null view, every change does nothing.
        if (errorTipsView != null) {
            errorTipsView.setVisibility(View.GONE);
            if (errorTipsView instanceof TextView) {
                ((TextView) errorTipsView).setText("");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
