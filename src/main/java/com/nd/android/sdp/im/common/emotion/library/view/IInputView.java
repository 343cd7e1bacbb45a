package com.nd.android.sdp.im.common.emotion.library.view;

import android.text.Editable;
import android.util.Pair;

/**
 * The text input that emotions are inserted into.
 */
public interface IInputView {
    int getSelectionStart();

    int getSelectionEnd();

    Editable getText();

    void setText(CharSequence text);

    void setSelection(Pair<Integer, Integer> selectPos);

    float getTextSize();

    void onBackSpace();
}
