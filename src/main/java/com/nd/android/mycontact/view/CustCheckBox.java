/*
 * Image view that draws a three-state check box with the platform check box drawables. uncheck
 * shows the empty box, any other state shows the checked box, and soncheck draws it at half
 * opacity.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.android.mycontact.checkstate.CheckState;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A three-state check box: checked, unchecked, or some children checked (shown half faded).
 */
public class CustCheckBox extends ImageView {
    private CheckState mState = CheckState.uncheck;

    public CustCheckBox(Context context) {
        this(context, null);
    }

    public CustCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setState(CheckState.uncheck);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CheckState getState() {
        return mState;
    }

    public void setState(CheckState state) {
        mState = state;
        setImageResource(state == CheckState.uncheck ? android.R.drawable.checkbox_off_background
                : android.R.drawable.checkbox_on_background);
        // 128 out of 255 is half opacity; full alpha is set back for the other states, so a reused
        // view does not stay faded.
        setImageAlpha(state == CheckState.soncheck ? 128 : 255);
    }
}
