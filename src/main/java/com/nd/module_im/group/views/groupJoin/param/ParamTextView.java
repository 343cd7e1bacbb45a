/*
 * Builds a vertical editor for one join parameter: an optional label, then an EditText whose input
 * type, hint, starting value and length cap come from the constructor. After every change the
 * whole text goes to onInput, which each subclass implements to write into its own parameter, so
 * the parameter holds what the field shows.
 */
package com.nd.module_im.group.views.groupJoin.param;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

/**
 * A parameter edited as one line of text, with an optional label before it.
 */
public abstract class ParamTextView extends ParamBaseView {
    protected final EditText mInput;

    public ParamTextView(Context context, IParam param, Object data, CharSequence label, CharSequence hint,
                         String value, int inputType, int maxLength) {
        super(context, param, data);
        setOrientation(VERTICAL);
        if (label != null) {
            TextView labelView = new TextView(context);
            labelView.setText(label);
            addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mInput = new EditText(context);
        mInput.setInputType(inputType);
        mInput.setHint(hint);
        // A maxLength of 0 or below sets no cap; 6, for example, stops input at six characters.
        if (maxLength > 0) {
            mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // The value is filled in before the watcher is attached, so showing the current value does
        // not call onInput.
        if (value != null) {
            mInput.setText(value);
        }
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onInput(s.toString());
            }
        });
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Writes the entered text into the parameter.
     */
    protected abstract void onInput(String text);

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the EditText is switched as well, since disabling a layout does not disable its
        // children.
        mInput.setEnabled(enabled);
    }
}
