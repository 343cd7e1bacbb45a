/*
 * Error handler that prints a Throwable's stack trace and shows its message as a short toast over
 * the select-contact activity.
 */
package com.nd.module_im.search_v2.activity;

import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorToastAction2 implements Action1 {

    final SelectContactActivity activity;

    ErrorToastAction2(SelectContactActivity selectContactActivity) {
        this.activity = selectContactActivity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // A null argument is ignored, but any argument that is not a Throwable makes this cast
        // throw ClassCastException.
        Throwable e = (Throwable)o;
        if (e != null) {
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
