/*
 * Text watcher that, after each edit, writes into the activity's count view how many characters
 * are left out of a limit of 255.
 */
package com.nd.module_im.group.verification.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows how many of the 255 characters of the request message are left.
 */
class InputTextWatcher implements TextWatcher {
    final GroupVerificationBaseActivity activity;

    InputTextWatcher(GroupVerificationBaseActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count view may be absent; in that case edits are simply not counted.
        if (activity.countView != null) {
            // The count is clamped at zero: 200 characters show 55, and 260 characters show 0
            // rather than -5.
            activity.countView.setText(String.valueOf(Math.max(0, 255 - s.length())));
        }
    }
}
