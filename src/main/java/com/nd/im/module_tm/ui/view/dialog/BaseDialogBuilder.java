/*
 * Base for this module's dialog builders: a MaterialDialog.Builder that also keeps the Context it
 * was created with in a protected field for subclasses.
 */
package com.nd.im.module_tm.ui.view.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Dialog基类
 */
public abstract class BaseDialogBuilder extends MaterialDialog.Builder {

    protected Context context;

    public BaseDialogBuilder(Context context) {
        super(context);
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
