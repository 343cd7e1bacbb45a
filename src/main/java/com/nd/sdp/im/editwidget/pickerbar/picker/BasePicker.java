/*
 * Base for picker bar buttons. The constructor inflates the subclass layout into the picker
 * itself, gives it an equal share of a horizontal bar and registers it as its own click listener,
 * leaving onClick to subclasses.
 */
package com.nd.sdp.im.editwidget.pickerbar.picker;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A button of the picker bar; a click starts picking.
 */
public abstract class BasePicker extends LinearLayout implements View.OnClickListener {
    protected Activity mActivity;

    public BasePicker(Context context) {
        super(context);
        // The context has to be an Activity; any other context fails this cast.
        mActivity = (Activity) context;
        // getLayoutId runs during construction, before subclass fields are assigned, so it must
        // return a constant.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        setOnClickListener(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();
}
