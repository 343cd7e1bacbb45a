package com.nd.paysdk.mvp.view;

import android.app.Dialog;
import android.content.Context;

import com.nd.paysdk.r.R;
import com.nd.sdp.imapp.fix.Hack;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        // The theme id comes from R, which looks it up by name at runtime, so R.init must have run
        // before any dialog is built.
        super(context, R.styleable.nd_dialog_default);
        setCancelable(false);
        // Never runs; only keeps a reference to Hack in this class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
