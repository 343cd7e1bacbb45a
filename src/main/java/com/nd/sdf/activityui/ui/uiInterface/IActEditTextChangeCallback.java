package com.nd.sdf.activityui.ui.uiInterface;

import android.text.Editable;

/**
 * Passes on the text changes of an edit box.
 */
public interface IActEditTextChangeCallback {
    void beforeTextChanged(CharSequence s, int start, int count, int after);

    void onTextChanged(CharSequence s, int start, int before, int count);

    void afterTextChanged(Editable s);
}
