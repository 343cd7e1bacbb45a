/*
 * Error callback for an RxJava subscription. It logs the Throwable's stack trace and shows its
 * message to the user as a short toast on the activity.
 */
package com.nd.module_im.search_v2.activity;

import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ErrorToastAction implements Action1 {

    final MultiSelectContactActivity activity;

    ErrorToastAction(MultiSelectContactActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void showError(Throwable e) {
        // A null Throwable is ignored completely, with no log and no toast.
        if (e != null) {
            e.printStackTrace();
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void call(Object o) {
        // Assumes the emitted object is a Throwable; anything else fails the cast.
        showError((Throwable) o);
    }
}
