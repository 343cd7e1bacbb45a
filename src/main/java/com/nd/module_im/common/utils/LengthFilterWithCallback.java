package com.nd.module_im.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A length filter that also tells its listener whenever input had to be cut at the maximum.
 */
public class LengthFilterWithCallback extends InputFilter.LengthFilter {

    public interface OnLengthExceededListener {
        void onLengthExceeded(int max);
    }

    private final int mMax;
    private final OnLengthExceededListener mListener;

    public LengthFilterWithCallback(int max, OnLengthExceededListener listener) {
        super(max);
        mMax = max;
        mListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        // null keeps the input as typed; anything else means it was shortened or dropped
        if (result != null && mListener != null) {
            mListener.onLengthExceeded(mMax);
        }
        return result;
    }
}
