/*
 * Watches an EditText and, on every text change, writes a character-count tip into a separate
 * TextView and forwards the full text to an optional ChangeListener. setMaxSize both sets the
 * number shown in the tip and installs a length filter. setTipFormat supplies the format, which
 * receives the current length and then the maximum.
 */
package com.nd.sdf.activityui.ui.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public class EditViewTextWatch implements TextWatcher {
    protected EditText mEditText;
    protected TextView mTxtContentTip;
    protected int mMaxSize = 140;
    protected String mTipFormat = "";
    private ChangeListener mChangeListener;

    public interface ChangeListener {
        void onTextChanged(String text);
    }

    public EditViewTextWatch(EditText editText, TextView txtTip) {
        mEditText = editText;
        mTxtContentTip = txtTip;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces any filters already on the EditText. A zero or negative size installs nothing,
     * though setMaxSize still stores it for the tip.
     */
    private void setEditMaxSiz(int maxSize) {
        if (maxSize > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxSize)});
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        int length = mEditText.getText().toString().length();
        // For example, format "%d/%d" with 12 characters and the default maximum of 140 gives
        // "12/140".
        String tip = String.format(mTipFormat, length, mMaxSize);
        mTxtContentTip.setText(tip);
        if (mChangeListener != null) {
            mChangeListener.onTextChanged(mEditText.getText().toString());
        }
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.mChangeListener = changeListener;
    }

    public void setMaxSize(int maxSize) {
        this.mMaxSize = maxSize;
        setEditMaxSiz(maxSize);
    }

    public void setTipFormat(String tipFormat) {
        this.mTipFormat = tipFormat;
    }


}
