/*
 * A switch whose checked state can change without telling its listener, both when the framework
 * restores saved state and when code calls setCheckedFromCode. The listener override keeps its own
 * copy of the listener, so these paths can detach it and put it back around the change.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

public class ExtendSwitchCompat extends SwitchCompat {

    private OnCheckedChangeListener checkedChangeListener;

    public ExtendSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Detaching first stops the restored checked state from reaching the listener as if the
        // user had toggled it.
        super.setOnCheckedChangeListener(null);
        super.onRestoreInstanceState(state);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Sets the state without firing the listener. The listener put back is the one last passed to
     * setOnCheckedChangeListener.
     */
    public void setCheckedFromCode(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        checkedChangeListener = listener;
    }

}
