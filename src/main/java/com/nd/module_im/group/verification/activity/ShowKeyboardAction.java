/*
 * An RxJava Action1 that a delayed timer calls to show the soft keyboard for the request screen's
 * input field. The Long tick value is ignored.
 */
package com.nd.module_im.group.verification.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class ShowKeyboardAction implements Action1<Long> {

    final GroupVerificationReqMsgFileActivity activity;

    ShowKeyboardAction(GroupVerificationReqMsgFileActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void showKeyboard(Long aLong) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to show the keyboard even though the user did not
        // explicitly request it.
        imm.showSoftInput(activity.inputEdit, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void call(Long aLong) {
        showKeyboard(aLong);
    }
}
